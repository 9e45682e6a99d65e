/*
 * A custom bottom bar that inflates its own children from a merge layout, tracks which tab button
 * is selected and runs two kinds of animation. Clicks on any direct child go through one shared
 * listener into setSelection, which marks the child with the matching id as selected and tells the
 * Listener the tab number that tabIndex derives from the view id. selectedTab converts between
 * TAB_ constants and button ids in both directions. A bookmark animation scales and slides an
 * image once it has loaded, then pulses the profile button, and a separate pulse on the refer
 * button marks a successful referral.
 */
package com.brasaria.home.ui.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.home.R
import com.brasaria.home.ui.NotificationDot

class BottomNavigationLayout : ConstraintLayout {

    var listener: Listener? = null

    /**
     * Holds a child view id, not a tab number; it is -1 only until the constructor selects
     * TAB_SHOP.
     */
    private var selectedViewId = -1

    /**
     * Reads as -1 when the selected id is not one of the five buttons. Setting it never calls
     * listener, and setting the tab already selected changes nothing.
     */
    var selectedTab: Int
        get() = tabIndex(selectedViewId)
        set(tab) {
            setSelection(viewIndex(tab))
        }

    private val tabClickListener = object : OnClickListener {

        override fun onClick(view: View?) {
            // setSelection returns false for a repeat tap on the selected view, so the listener
            // hears only real changes. Any child other than the five buttons also gets this
            // listener, becomes selected when clicked and reports -1.
            if (setSelection(view!!.id)) {
                listener?.onNavigationItemSelected(tabIndex(view.id))
            }
        }
    }

    /**
     * Order matters: children must be inflated before click listeners are attached and before the
     * animators look up their target views, and referAnimator, a val with no initializer, has to
     * be assigned in every constructor.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.merge_bottom_navigation, this, true)
        addClickListeners()
        selectedTab = TAB_SHOP
        val appearAnimator = buildAppearAnimator()
        val slideAnimator = buildSlideAnimator()
        val profileBtnAnimator = buildPulseAnimator(
                findViewById<Button>(R.id.homepage_nav_profile_btn)
        )
        configAnimatorSet(appearAnimator, slideAnimator, profileBtnAnimator)
        referAnimator = buildPulseAnimator(findViewById<Button>(R.id.homepage_nav_refer_btn))
    }

    /**
     * Same steps as the one-argument constructor; any change to one constructor has to be made in
     * all three.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merge_bottom_navigation, this, true)
        addClickListeners()
        selectedTab = TAB_SHOP
        val appearAnimator = buildAppearAnimator()
        val slideAnimator = buildSlideAnimator()
        val profileBtnAnimator = buildPulseAnimator(
                findViewById<Button>(R.id.homepage_nav_profile_btn)
        )
        configAnimatorSet(appearAnimator, slideAnimator, profileBtnAnimator)
        referAnimator = buildPulseAnimator(findViewById<Button>(R.id.homepage_nav_refer_btn))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.merge_bottom_navigation, this, true)
        addClickListeners()
        selectedTab = TAB_SHOP
        val appearAnimator = buildAppearAnimator()
        val slideAnimator = buildSlideAnimator()
        val profileBtnAnimator = buildPulseAnimator(
                findViewById<Button>(R.id.homepage_nav_profile_btn))
        configAnimatorSet(appearAnimator, slideAnimator, profileBtnAnimator)
        referAnimator = buildPulseAnimator(findViewById<Button>(R.id.homepage_nav_refer_btn))
    }

    fun setProfileNotificationCount(count: Int) {
        val notif = findViewById<NotificationDot>(R.id.homepage_nav_profile_notification_dot)
        notif.setCount(count)
    }

    /**
     * Built once and configured in the constructor; every bookmark animation restarts this same
     * set.
     */
    private val bookmarkAnimSet = AnimatorSet()
    private val referAnimator: ObjectAnimator

    fun runSuccessfulReferralAnimation() {
        // Cancelling a running pulse before starting gives each call a fresh full pulse.
        if (referAnimator.isRunning) {
            referAnimator.cancel()
        }
        referAnimator.start()
    }

    /**
     * The set starts only when the image resource is ready, so a failed load animates nothing.
     * Returning false from both callbacks lets Glide go on with its default handling, so the image
     * is still put into the view.
     */
    fun runBookmarkAnimation(imageMedia: Media) {
        findViewById<ImageView>(R.id.homepage_nav_bookmark_anim_imageview).loadCloudinaryImage(
                imageMedia,
                dpToPx(8),
                listener = object : RequestListener<Drawable> {

                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                    ): Boolean {
                        bookmarkAnimSet.start()
                        return false
                    }
                }
        )
    }

    private fun configAnimatorSet(
            appearAnimator: ObjectAnimator,
            slideAnimator: ObjectAnimator,
            profileButtonAnimator: ObjectAnimator) {
        // The slide container is shown for the whole set and hidden when it ends; the cancel
        // callback is empty, but an Android Animator also calls onAnimationEnd after a cancel, so
        // the container is hidden then too.
        bookmarkAnimSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                findViewById<FrameLayout>(R.id.homepage_nav_bookmark_anim_slide_container)
                        .togglePresence(false)
            }

            override fun onAnimationStart(animation: Animator) {
                findViewById<FrameLayout>(R.id.homepage_nav_bookmark_anim_slide_container)
                        .togglePresence(true)
            }
        })
        // Order is appear, then slide, then the profile pulse; each one starts only after the
        // previous one ends.
        bookmarkAnimSet.playSequentially(appearAnimator, slideAnimator, profileButtonAnimator)
    }

    private fun buildAppearAnimator(): ObjectAnimator {
        // Grows the bookmark image from zero to full size over 350 ms, speeding up as it goes.
        val scaleXValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
        val scaleYValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        return ObjectAnimator.ofPropertyValuesHolder(
                findViewById<ImageView>(R.id.homepage_nav_bookmark_anim_imageview),
                scaleXValuesHolder, scaleYValuesHolder)
                .apply {
                    duration = 350
                    interpolator = AccelerateInterpolator()
                }
    }

    private fun buildSlideAnimator(): ObjectAnimator {
        // Moves the image 100 dp below its laid-out position over 300 ms; the 350 ms start delay
        // counts from the moment the set starts this animator.
        val propertyHolder = PropertyValuesHolder.ofFloat("translationY", 0f, dpToPx(100f))
        return ObjectAnimator.ofPropertyValuesHolder(
                findViewById<ImageView>(R.id.homepage_nav_bookmark_anim_imageview),
                propertyHolder)
                .apply {
                    interpolator = DecelerateInterpolator()
                    duration = 300
                    startDelay = 350
                }
    }

    private fun buildPulseAnimator(view: View): ObjectAnimator {
        // With repeatCount 2 the animation runs three times, each 1 → 1.15 → 1 over 300 ms, so one
        // pulse lasts about 900 ms.
        val scaleXValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f, 1f)
        val scaleYValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f, 1f)
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleXValuesHolder, scaleYValuesHolder)
                .apply {
                    repeatCount = 2
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 300
                }
    }

    /**
     * Covers every direct child, not just the tab buttons, and so must run after inflation.
     */
    private fun addClickListeners() {
        (0 until childCount)
                .map { idx -> getChildAt(idx) }
                .forEach { child -> child?.setOnClickListener(tabClickListener) }
    }

    internal fun setSelection(viewId: Int): Boolean {
        // Returning false for the id that is already selected lets callers skip duplicate
        // notifications.
        if (selectedViewId == viewId) {
            return false
        }

        // In the loop below, only the child whose id equals viewId is marked selected and every
        // other child is cleared.
        selectedViewId = viewId

        (0 until childCount)
                .map { idx -> getChildAt(idx) }
                .forEach { child -> child?.isSelected = (child.id == viewId) }
        return true
    }

    /**
     * Maps a TAB_ constant to its button id; any other number gives -1.
     */
    private fun viewIndex(tab: Int) = when (tab) {
        TAB_SHOP -> R.id.homepage_nav_shop_btn
        TAB_EXPLORE -> R.id.homepage_nav_explore_btn
        TAB_CHAT -> R.id.homepage_nav_chat_btn
        TAB_REFER -> R.id.homepage_nav_refer_btn
        TAB_PROFILE -> R.id.homepage_nav_profile_btn
        else -> -1
    }

    /**
     * Inverse of viewIndex; an id that belongs to none of the five buttons gives -1.
     */
    internal fun tabIndex(viewId: Int) = when (viewId) {
        R.id.homepage_nav_shop_btn -> TAB_SHOP
        R.id.homepage_nav_explore_btn -> TAB_EXPLORE
        R.id.homepage_nav_chat_btn -> TAB_CHAT
        R.id.homepage_nav_refer_btn -> TAB_REFER
        R.id.homepage_nav_profile_btn -> TAB_PROFILE
        else -> -1
    }

    /**
     * Receives one of the TAB_ constants, or -1 when a child that is not a tab was clicked.
     */
    interface Listener {
        fun onNavigationItemSelected(itemSelected: Int)
    }

    /**
     * Tab numbers used by selectedTab and Listener; viewIndex and tabIndex pair each one with
     * exactly one button id.
     */
    companion object {
        const val TAB_SHOP = 0
        const val TAB_EXPLORE = 1
        const val TAB_CHAT = 2
        const val TAB_REFER = 3
        const val TAB_PROFILE = 4
    }
}
