/*
 * A vertical list that installs a ProfileAdapter with itself as the adapter's listener and passes
 * the adapter's callbacks on to an optional delegate. Hosts feed data through setters that write
 * the user, saved products, app counts and tooltip flags into the adapter. The three review
 * callbacks have empty bodies, so those events stop here.
 */
package com.brasaria.home.ui.profile

import android.content.Context
import android.util.AttributeSet
import androidx.paging.PagedList
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.SavedProduct
import com.brasaria.grapesgo.data.models.AppCount
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration

class ProfileReyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs),
    ProfileAdapter.Listener {

    /**
     * Extends the adapter's interface so a host implements exactly the callbacks forwarded below.
     */
    interface Listener : ProfileAdapter.Listener

    /**
     * While null, each forwarded event is dropped.
     */
    var delegate: Listener? = null

    /**
     * Narrows the return type. The cast holds only because init installs a ProfileAdapter, so
     * setting any other adapter would make this throw ClassCastException.
     */
    override fun getAdapter(): ProfileAdapter = super.getAdapter() as ProfileAdapter

    init {
        val spacing = context.resources.getDimension(R.dimen.large).toInt()
        // Calls super directly and registers this view as the adapter's listener.
        super.setAdapter(ProfileAdapter(this))
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        // The large dimension is converted to whole pixels by truncation.
        addItemDecoration(LinearSpacingItemDecoration(spacing, orientation = RecyclerView.VERTICAL))
    }

    fun setCurrentUser(user: User) {
        getAdapter().user = user
    }

    fun setSavedWines(savedProducts: PagedList<SavedProduct>) {
        getAdapter().submitList(savedProducts)
    }

    // Intercept delegate methods
    override fun onHelpBtnClick() {
        delegate?.onHelpBtnClick()
    }

    override fun onProfileAvatarEditClick() {
        delegate?.onProfileAvatarEditClick()
    }

    override fun onProfileAvatarClick(media: Media) {
        delegate?.onProfileAvatarClick(media)
    }

    override fun tooltipClick(viewId: Int) {
        delegate?.tooltipClick(viewId)
    }

    override fun onCreateNewStory(wineId: Int?) {
        delegate?.onCreateNewStory(wineId)
    }

    override fun onViewStories(videoReviews: List<VideoReview>, startIndex: Int) {
        delegate?.onViewStories(videoReviews, startIndex)
    }

    fun setAppCounts(counts: List<AppCount>) {
        getAdapter().appCounts = counts
    }

    fun setShowProfileTooltip(show: Boolean) {
        getAdapter().showProfileTooltip = show
    }

    fun setShowStoryTooltip(show: Boolean) {
        getAdapter().showStoryTooltip = show
    }

    /**
     * Deliberately empty, so these events never reach the delegate.
     */
    override fun onDeleteReview() {}

    override fun onSeeMoreReviewsBtnClick() {}

    override fun onSendReview(review: String) {}
}
