/*
 * Shows video reviews in a pager, one child player fragment per review, with a cube rotation
 * between pages. The hosting activity is finished on a swipe-away, an explicit close, or playing
 * past the last review. Reviews and the start index come from a ViewStoriesViewModel shared at
 * activity scope, and the pager's scroll offset is pushed back into it while pages move. Child
 * fragments drive navigation through the Listener callbacks. User drags that change the page are
 * tracked as skips or replays.
 */
package com.brasaria.stories.ui.viewstories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.stories.R
import com.gw.swipeback.SwipeBackLayout

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlin.math.max

import timber.log.Timber

@Suppress("TooManyFunctions")
class ViewStoriesFragment : Fragment(), SwipeBackLayout.OnSwipeBackListener, PlayerViewFragment.Listener {

    @Inject
    lateinit var viewModelFactory: ViewStoriesViewModelFactory

    @Inject
    lateinit var analytics: Analytics

    /**
     * This is activity-scoped, so it is the same instance other fragments of the activity get. The
     * factory is only read on first access, which must come after injection.
     */
    private val viewModel by activityViewModels<ViewStoriesViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so both injected fields are set before any later
        // lifecycle step can read them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_stories_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.VideoReviewsPlayer)
        // The layout's root is the SwipeBackLayout: dragging the stories down closes them.
        (view as SwipeBackLayout).setSwipeBackListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Timber.d("Activity created.")
        // The child fragment manager makes the player pages owned by, and restored with, this
        // fragment.
        requireView().findViewById<ViewPager>(R.id.video_player_view_pager).adapter =
            PlayerViewAdapter(childFragmentManager, requireContext(), viewModel.videoReviews)
        requireView().findViewById<ViewPager>(R.id.video_player_view_pager).setPageTransformer(false, CubePageTransformer())
        requireView().findViewById<ViewPager>(R.id.video_player_view_pager).currentItem = viewModel.startIndex
        // Keeps up to four pages on each side of the current one alive, so nearby players aren't
        // torn down when moving a few pages.
        requireView().findViewById<ViewPager>(R.id.video_player_view_pager).offscreenPageLimit = 4
        requireView().findViewById<ViewPager>(R.id.video_player_view_pager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            // Programmatic moves from the Listener callbacks never enter the dragging state, so
            // they leave userDrag false and aren't tracked. For example, a drag started on page 2
            // that selects page 3 counts as a skip, and one that selects page 1 counts as a
            // replay.
            override fun onPageSelected(position: Int) {
                Timber.i("Page selected: $position - state: $userDrag forwards ${userDragItem < position} backwards ${userDragItem > position}")
                if (userDrag) {
                    when {
                        userDragItem < position -> {
                            // Page was moved forwards by user.
                            analytics.track("Video review skipped")
                        }
                        userDragItem > position -> {
                            // Page was moved backwards by user.
                            analytics.track("Video review replayed")
                        }
                        else -> {
                            // Page was dragged back into original position
                        }
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Timber.d("Page scrolling, position: $position offset: $positionOffset")
                // The offset is between 0 and 1 while a page is partly scrolled, and 0 when a page
                // is settled.
                viewModel.setViewPagerAnimating(positionOffset)
            }

            // These fields live on the listener object so they persist across callbacks. A value
            // of -1 means no drag is in progress.
            var userDragItem = -1
            var userDrag = false
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        Timber.d("Idle")
                        userDrag = false
                        userDragItem = -1
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        Timber.d("dragging")
                        userDrag = true
                        // Records the page the finger started on, which onPageSelected compares
                        // against.
                        userDragItem = requireView().findViewById<ViewPager>(R.id.video_player_view_pager).currentItem
                    }
                    ViewPager.SCROLL_STATE_SETTLING -> Timber.d("settling")
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewSwipeFinished(mView: View, isEnd: Boolean) {
        // isEnd is false when the content slid back: the stories stay open then.
        if (isEnd) closeActivity()
    }

    override fun onViewPositionChanged(mView: View, swipeBackFraction: Float, swipeBackFactor: Float) {
    }

    override fun onClosePlayer() {
        closeActivity()
    }

    override fun onBeginningOfVideoReached(position: Int) {
        // For example, position 0 gives max(-1, 0) = 0, so the first page stays put, while
        // position 3 moves to page 2.
        val newPosition = max(position - 1, 0)
        val viewPager = requireView().findViewById<ViewPager>(R.id.video_player_view_pager)
        if (newPosition != viewPager.currentItem) {
            Timber.d("Beginning of video reached. Current index ${viewPager.currentItem} setting index to $newPosition")
            viewPager.currentItem = newPosition
        }
    }

    override fun onEndOfVideoReached(userEvent: Boolean, position: Int) {
        // For example, with 5 reviews, position 4 gives 5 >= 5 and the activity finishes, while
        // position 2 moves to page 3.
        val newPosition = position + 1
        val viewPager = requireView().findViewById<ViewPager>(R.id.video_player_view_pager)
        // A missing adapter counts as zero pages, so it also finishes the activity. This path
        // calls finish directly rather than closeActivity, so no exit event is tracked.
        if (newPosition >= viewPager.adapter?.count ?: 0) {
            // We are moving beyond the last video. Close the activity instead.
            activity?.finish()
        } else if (newPosition != viewPager.currentItem) {
            Timber.d("End of video reached. Current index: ${viewPager.currentItem} setting index to $newPosition")
            // If switching pages throws IllegalStateException, the error is printed and the pager
            // stays where it was.
            try {
                viewPager.currentItem = newPosition
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the shown page, and the other retained
     * pages are held at STARTED.
     */
    class PlayerViewAdapter(
        fragmentManager: FragmentManager,
        private val context: Context,
        private val videoReviews: List<VideoReview>
    ) : FragmentStatePagerAdapter(
        fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        override fun getItem(position: Int): Fragment {
            val review = videoReviews[position]
            Timber.d("Get item for position: $position. Review by ${review.user.displayName()}")
            // bundleOf throws for values a Bundle can't hold, so the review must be of a storable
            // type. The keys come from shared string resources, so the reader must use the same
            // ones.
            return PlayerViewFragment.newInstance(bundleOf(
                context.getString(com.brasaria.grapesgo.R.string.key_video_review) to review,
                context.getString(com.brasaria.grapesgo.R.string.key_position) to position
            ))
        }

        override fun getCount(): Int {
            return videoReviews.size
        }
    }

    /**
     * Tracks the exit event and then finishes. This is reached from a completed swipe-away and
     * from an explicit close request.
     */
    private fun closeActivity() {
        analytics.track("Video review exited")
        requireActivity().finish()
    }
}
