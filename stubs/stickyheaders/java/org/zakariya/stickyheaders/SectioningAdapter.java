// Stand-in for StickyHeaders' org.zakariya.stickyheaders.SectioningAdapter (the library is not served by any
// registry here): a RecyclerView adapter over sections, each an optional header followed by its items.
// Subclasses give the section and item counts and view types; this class maps them to adapter positions.
// Headers are ordinary rows; StickyHeaderLayoutManager pins a copy of the top section's header over the list,
// so no ghost header rows are made.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    /** Base view types; the user type of a row is packed above them (see getItemViewType). */
    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;
    private static final int TYPE_BITS = 8;
    private static final int TYPE_MASK = (1 << TYPE_BITS) - 1;

    /** One row of the flattened list. */
    private static final class Row {
        final int section;
        final int baseType;
        final int itemIndex;

        Row(int section, int baseType, int itemIndex) {
            this.section = section;
            this.baseType = baseType;
            this.itemIndex = itemIndex;
        }
    }

    private List<Row> rows;
    /** Counts the rebuilds of the section map, so a pinned header copy knows when to bind again. */
    private int generation;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private int positionInSection;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /** Index of the item within its section (the header has -1), as of the last bind. */
        public int getPositionInSection() {
            return positionInSection;
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Placeholder for a pinned header's place in the list (not used: headers are not pinned here). */
    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        View ghost = new View(parent.getContext());
        ghost.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new GhostHeaderViewHolder(ghost);
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    /** Rebuilds the section map from the subclass's counts and redraws every row. */
    public void notifyAllSectionsDataSetChanged() {
        rows = null;
        generation++;
        notifyDataSetChanged();
    }

    int getGeneration() {
        return generation;
    }

    /** Section of the row at an adapter position, or -1 outside the list. */
    int getSectionForAdapterPosition(int adapterPosition) {
        List<Row> all = rows();
        return adapterPosition >= 0 && adapterPosition < all.size() ? all.get(adapterPosition).section : -1;
    }

    /** Adapter position of a section's header, or -1 when the section has none. */
    int getAdapterPositionForSectionHeader(int sectionIndex) {
        List<Row> all = rows();
        for (int i = 0; i < all.size(); i++) {
            Row row = all.get(i);
            if (row.section == sectionIndex && row.baseType == TYPE_HEADER) return i;
        }
        return -1;
    }

    boolean isHeaderPosition(int adapterPosition) {
        List<Row> all = rows();
        return adapterPosition >= 0 && adapterPosition < all.size() && all.get(adapterPosition).baseType == TYPE_HEADER;
    }

    /** Sections in order; each gives its header (when it has one), then its items. */
    private List<Row> rows() {
        if (rows == null) {
            List<Row> built = new ArrayList<>();
            int sections = getNumberOfSections();
            for (int section = 0; section < sections; section++) {
                if (doesSectionHaveHeader(section)) {
                    built.add(new Row(section, TYPE_HEADER, -1));
                }
                int items = getNumberOfItemsInSection(section);
                for (int item = 0; item < items; item++) {
                    built.add(new Row(section, TYPE_ITEM, item));
                }
            }
            rows = built;
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        Row row = rows().get(position);
        int userType = row.baseType == TYPE_HEADER
            ? getSectionHeaderUserType(row.section)
            : getSectionItemUserType(row.section, row.itemIndex);
        return (userType << TYPE_BITS) | row.baseType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int userType = viewType >> TYPE_BITS;
        if ((viewType & TYPE_MASK) == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, userType);
        }
        return onCreateItemViewHolder(parent, userType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Row row = rows().get(position);
        holder.positionInSection = row.itemIndex;
        if (row.baseType == TYPE_HEADER) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, row.section, getSectionHeaderUserType(row.section));
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, row.section, row.itemIndex,
                getSectionItemUserType(row.section, row.itemIndex));
        }
    }
}
