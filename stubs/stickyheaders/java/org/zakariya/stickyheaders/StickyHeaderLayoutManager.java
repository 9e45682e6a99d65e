// Stand-in for StickyHeaders' org.zakariya.stickyheaders.StickyHeaderLayoutManager (the library is not served
// by any registry here): lays the rows of a SectioningAdapter out in one vertical, scrolling column and keeps
// the header of the top section pinned at the top of the list (drawn over it), pushed up by the next header.
package org.zakariya.stickyheaders;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    private final PinnedHeader pinnedHeader = new PinnedHeader();

    public StickyHeaderLayoutManager() {
        super(null, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(pinnedHeader);
        view.addItemDecoration(pinnedHeader);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(pinnedHeader);
    }

    /** Draws a bound copy of the top section's header while that section's own header row is scrolled away. */
    private final class PinnedHeader extends RecyclerView.ItemDecoration {
        private SectioningAdapter adapter;
        private RecyclerView.ViewHolder holder;
        private int holderViewType;
        private int boundPosition = RecyclerView.NO_POSITION;
        private int boundGeneration;

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (!(parent.getAdapter() instanceof SectioningAdapter)) return;
            SectioningAdapter sections = (SectioningAdapter) parent.getAdapter();
            int first = findFirstVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION) return;
            int headerPosition = sections.getAdapterPositionForSectionHeader(sections.getSectionForAdapterPosition(first));
            if (headerPosition == RecyclerView.NO_POSITION) return;
            View firstView = findViewByPosition(first);
            if (first == headerPosition && firstView != null && firstView.getTop() >= parent.getPaddingTop()) return;

            View header = bind(parent, sections, headerPosition);
            int top = parent.getPaddingTop();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position > headerPosition && sections.isHeaderPosition(position)) {
                    top = Math.min(top, child.getTop() - header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            // The pinned header is only drawn over the list, so taps on it reach the rows beneath.
            // In StickyHeaders the layout manager lays the header out as a real child view at the
            // top, so it can take touches.
            header.draw(canvas);
            canvas.restore();
        }

        private View bind(RecyclerView parent, SectioningAdapter sections, int headerPosition) {
            int viewType = sections.getItemViewType(headerPosition);
            if (holder == null || adapter != sections || holderViewType != viewType) {
                holder = sections.createViewHolder(parent, viewType);
                adapter = sections;
                holderViewType = viewType;
                boundPosition = RecyclerView.NO_POSITION;
            }
            if (boundPosition != headerPosition || boundGeneration != sections.getGeneration()) {
                sections.bindViewHolder((SectioningAdapter.ViewHolder) holder, headerPosition);
                boundPosition = headerPosition;
                boundGeneration = sections.getGeneration();
            }
            View header = holder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            return header;
        }
    }
}
