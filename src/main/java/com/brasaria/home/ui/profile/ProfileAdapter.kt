/*
 * Feeds a profile screen list whose first row is a header with user details, option buttons and
 * stories, and whose second row is an empty-state placeholder for saved products. The remaining
 * rows are saved products from a paged list. Header data lives in four properties whose setters
 * each request a rebind of row 0. The paged list is diffed by AsyncPagedListDiffer, and its
 * updates are reported through an offset callback so they land after the two fixed rows. Header
 * click wiring is done once when the holder is created, while bound data is refreshed on each
 * bind.
 */
package com.brasaria.home.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.SavedProduct
import com.brasaria.grapesgo.data.models.AppCount
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.ReviewListener
import com.brasaria.grapesgo.ui.ToolTipTextView
import com.brasaria.grapesgo.ui.horizontalproducts.ProductCardView
import com.brasaria.grapesgo.ui.stories.StoryRecyclerView
import com.brasaria.grapesgo.ui.util.OffsetListUpdateCallback
import com.brasaria.home.BuildConfig
import com.brasaria.home.R as HomeR
import kotlinx.android.extensions.LayoutContainer

class ProfileAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    interface Listener : ToolTipTextView.OnClickListener, ReviewListener {
        fun onProfileAvatarClick(media: Media)
        fun onProfileAvatarEditClick()
        fun onHelpBtnClick()
    }

    /**
     * Each of the four header properties below calls notifyItemChanged(0) on every assignment,
     * even when the value is unchanged, so the header rebinds with the new value.
     */
    var user: User? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    var appCounts: List<AppCount> = emptyList()
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    var showProfileTooltip: Boolean = false
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    var showStoryTooltip: Boolean = false
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * Created with an offset of 2 for the header and empty-state rows. The adapter reads
     * dataOffset for the item count and uses readOffsetPosition to turn adapter positions back
     * into list indices.
     */
    private val callback = OffsetListUpdateCallback<ProfileViewHolder>(this, 2)
    private val differ = AsyncPagedListDiffer(callback, SavedProduct.ASYNC_DIFF_CONFIG)

    /**
     * Diffing runs asynchronously, so the item count and items may reflect a new list only once
     * the diff completes.
     */
    fun submitList(savedProducts: PagedList<SavedProduct>) {
        differ.submitList(savedProducts)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(HomeR.layout.recycler_profile_header_layout, parent, false)
                ProfileViewHolder(v).also {
                    // Stories recycler events go straight to the adapter's listener, and creating
                    // video reviews is enabled in this list.
                    it.containerView.findViewById<StoryRecyclerView>(HomeR.id.profile_stories_recycler).also { it.delegate = listener; it.canCreateVideoReviews(true) }
                    // Most option buttons navigate straight to a destination through Navigation
                    // actions; only help and avatar editing go through the listener.
                    it.containerView.findViewById<ProfileOptionButton>(HomeR.id.profile_button_orders).setOnClickListener(
                        Navigation.createNavigateOnClickListener(HomeR.id.action_profileFragment_to_orderDetailsActivity)
                    )

                    it.containerView.findViewById<ProfileOptionButton>(HomeR.id.profile_button_cards).also {
                        // Region check: cards are shown only for the "uk" region
                        it.togglePresence(BuildConfig.FLAVOR == "uk")
                    }
                    it.containerView.findViewById<ProfileOptionButton>(HomeR.id.profile_button_cards).setOnClickListener(
                        Navigation.createNavigateOnClickListener(HomeR.id.action_profileFragment_to_cardsActivity)
                    )
                    it.containerView.findViewById<ProfileOptionButton>(HomeR.id.profile_button_addresses).setOnClickListener(
                        Navigation.createNavigateOnClickListener(HomeR.id.action_profileFragment_to_addressBookActivity)
                    )
                    it.containerView.findViewById<ProfileOptionButton>(HomeR.id.profile_button_credit).setOnClickListener(
                        Navigation.createNavigateOnClickListener(HomeR.id.action_profileFragment_to_creditsActivity)
                    )
                    it.containerView.findViewById<ProfileOptionButton>(HomeR.id.profile_button_refer).setOnClickListener(
                        Navigation.createNavigateOnClickListener(HomeR.id.action_referFragment)
                    )
                    it.containerView.findViewById<ProfileOptionButton>(HomeR.id.profile_button_help).setOnClickListener {
                        listener.onHelpBtnClick()
                    }

                    it.containerView.findViewById<ImageButton>(HomeR.id.profile_avatar_edit_btn).setOnClickListener {
                        listener.onProfileAvatarEditClick()
                    }

                    // Both tooltips report clicks to the same listener; their visibility is set at
                    // bind time from showProfileTooltip and showStoryTooltip.
                    it.containerView.findViewById<ToolTipTextView>(HomeR.id.profile_avatar_tooltip)
                        .onClickListener = listener
                    it.containerView.findViewById<ToolTipTextView>(HomeR.id.story_recycler_new_story_tooltip)
                        .onClickListener = listener
                }
            }
            TYPE_SAVED_WINE -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_vertical_list_product_card, parent, false)
                ProfileViewHolder(
                    v
                )
            }
            TYPE_EMPTY_SAVED_WINES -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(HomeR.layout.recycler_empty_saved_wines_section, parent, false)
                ProfileViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_vertical_list_product_card, parent, false)
                ProfileViewHolder(v)
            }
        }
    }

    /**
     * Rows are the list size plus the fixed offset. With the offset of 2 given above, an empty or
     * not-yet-submitted list gives 2, and three saved products give 5.
     */
    override fun getItemCount(): Int {
        return (differ.currentList?.size ?: 0) + callback.dataOffset
    }

    /**
     * The type depends only on position, so position 1 is always the empty-state row, even when
     * saved products exist; in that case the row hides its empty view at bind time.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            1 -> TYPE_EMPTY_SAVED_WINES
            else -> TYPE_SAVED_WINE
        }
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> {
                // Name, avatar and tooltips are only touched when a user is set; with a null user
                // they keep whatever the recycled view last showed.
                user?.also { user ->
                    holder.containerView.findViewById<TextView>(HomeR.id.profile_name).also {
                        it.text = user.displayName()
                    }

                    holder.containerView.findViewById<ImageView>(HomeR.id.profile_avatar).also {
                        // The avatar click listener and image are set only when the user has image
                        // media.
                        user.media.imageMedia()?.let { profileImage ->
                            it.setOnClickListener {
                                listener.onProfileAvatarClick(profileImage)
                            }
                            it.loadCloudinaryImage(
                                profileImage,
                                "max"
                            )
                        }
                    }

                    holder.containerView.findViewById<ToolTipTextView>(HomeR.id.profile_avatar_tooltip).also {
                        it.togglePresence(showProfileTooltip)
                    }
                    holder.containerView.findViewById<ToolTipTextView>(HomeR.id.story_recycler_new_story_tooltip).also {
                        it.togglePresence(showStoryTooltip)
                    }
                }

                // Type 0 sets the refer button's badge and type 1 sets the help button's badge.
                // Other types are ignored, and for repeated types the last entry wins.
                appCounts.forEach { appCount ->
                    when (appCount.type) {
                        0 -> {
                            holder.containerView.findViewById<ProfileOptionButton>(HomeR.id.profile_button_refer).also {
                                it.setNotificationCount(appCount.count)
                            }
                        }
                        1 -> {
                            holder.containerView.findViewById<ProfileOptionButton>(HomeR.id.profile_button_help).also {
                                it.setNotificationCount(appCount.count)
                            }
                        }
                    }
                }
            }
            TYPE_SAVED_WINE -> {
                // Keeps the two fixed rows from reading the paged list. Later positions are
                // translated by readOffsetPosition, and a null item, such as an unloaded
                // placeholder, binds nothing.
                if (position < 2)
                    return
                differ.getItem(callback.readOffsetPosition(position))?.also { savedWine ->
                    holder.containerView.findViewById<ProductCardView>(R.id.product_card)?.also { productCardView ->
                        productCardView.bindProduct(savedWine.product)
                    }
                }
            }
            TYPE_EMPTY_SAVED_WINES -> {
                holder.containerView.findViewById<ConstraintLayout>(HomeR.id.saved_wines_empty_view).also {
                    // The placeholder is shown only when the current list exists and is empty; a
                    // null list before any submit leaves it hidden.
                    it.togglePresence(differ.currentList?.isEmpty() == true)
                }
            }
        }
    }

    /**
     * Implements LayoutContainer so the inflated row view is exposed as containerView for the
     * lookups above.
     */
    inner class ProfileViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_SAVED_WINE = 1
        const val TYPE_EMPTY_SAVED_WINES = 2
    }

}
