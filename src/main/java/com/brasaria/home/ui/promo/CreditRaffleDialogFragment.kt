/*
 * Shows a full-screen raffle dialog that loads the raffle from the view model, spins an image, and
 * switches between loading, error, spin and result pages in a ViewFlipper. After the view exists,
 * the fragment starts observing shop items and calls fetchraffle, which fills in the texts and
 * picks a page from the raffle status. The action button calls playRaffle, which runs validation
 * alongside a slowing spin and shows the result once the spin ends. Fetch failures go to the error
 * page, while validation failures re-enable the button and show a toast. spinAnimator is created
 * in onViewCreated, which must run before playRaffle or onDestroyView touch it.
 */
package com.brasaria.home.ui.promo

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.cloudinary.android.ResponsiveUrl
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.home.R

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.credit_raffle_dialog_fragment.view.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import retrofit2.HttpException

class CreditRaffleDialogFragment : DialogFragment(), CreditRaffleResultAdapter.Listener, ErrorUI {

    @Inject
    lateinit var viewModelFactory: CreditRaffleViewModelFactory
    /**
     * The factory is injected in onCreate, so this delegate must not be read before then.
     */
    private val viewModel: CreditRaffleViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so viewModelFactory is set before anything can
        // resolve viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog so the full-screen theme applies to the
        // dialog being built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    companion object {

        private const val AUTH_REQUEST_CODE = 1002

        /**
         * These values are passed to moveToPage as displayedChild, so each one is a child position
         * in creditRaffle_viewFlipper.
         */
        const val PAGE_LOADING = 0
        const val PAGE_ERROR = 1
        const val PAGE_RAFFLE_SPIN = 2
        const val PAGE_RAFFLE_RESULT = 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.credit_raffle_dialog_fragment, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)

        requireView().creditRaffleResult_recyclerView.delegate = this

        requireView().creditRaffle_viewFlipper.setOutAnimation(requireContext(), R.anim.slide_out_left)
        requireView().creditRaffle_viewFlipper.setInAnimation(requireContext(), R.anim.slide_in_right)

        // Turns the image from 0 to 360 degrees once per second at constant speed, repeating
        // without end, until playRaffle or onDestroyView cancels it.
        spinAnimator = ObjectAnimator.ofFloat(requireView().creditRaffle_media_imageView, "rotation", 0f, 360f)
        spinAnimator.duration = 1000L
        spinAnimator.interpolator = LinearInterpolator()
        spinAnimator.repeatCount = ValueAnimator.INFINITE
        spinAnimator.repeatMode
        spinAnimator.start()

        requireView().creditRaffle_close_btn.setOnClickListener { dismissAllowingStateLoss() }
        requireView().creditRaffle_action_btn.setOnClickListener { playRaffle() }
        // Retry shows the loading page before fetching again, so the error page is not left on
        // screen while the request runs.
        requireView().creditRaffleError_retry_btn.setOnClickListener {
            moveToPage(PAGE_LOADING)
            fetchraffle()
        }

        requireView().creditRaffle_logIn_btn.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("lannorix-cn://auth")
            // The auth screen is opened through a custom URI, and its result comes back to
            // onActivityResult under AUTH_REQUEST_CODE.
            startActivityForResult(intent.putExtra("is_log_in", true), AUTH_REQUEST_CODE)
            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner ties updates to the view, so the observer stops when
        // the view is destroyed.
        viewModel.shopItems.observe(viewLifecycleOwner, shopItemsObserver)
        fetchraffle()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result code for the auth request reloads the raffle, so a cancelled login also
        // refetches.
        if (requestCode == AUTH_REQUEST_CODE) {
            moveToPage(PAGE_LOADING)
            fetchraffle()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        spinAnimator.cancel()
    }

    override fun onStart() {
        super.onStart()

        // The window is resized here because the dialog and its window exist by onStart, which
        // makes the dialog fill the screen.
        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT)

        // Full screen, laid out over the whole screen.
        dialog?.window?.addFlags(
            FLAG_FULLSCREEN or
            FLAG_LAYOUT_IN_SCREEN
        )
    }

    /**
     * A null list is ignored, so the recycler view keeps the products it last received.
     */
    private val shopItemsObserver = Observer<List<ProductAndLineItems>> { products ->
        if (products != null) {
            requireView().creditRaffleResult_recyclerView.setProducts(products)
        }
    }

    override fun onSpendRaffleCreditsNow() {
        dismissAllowingStateLoss()
    }

    /**
     * Any failure thrown inside fetchraffle ends up here and shows the error page. The isAdded
     * check skips the UI change after the fragment has been detached.
     */
    private val raffleExceptionHandler = CoroutineExceptionHandler { _, error ->
        error.printStackTrace()
        if (isAdded) {
            moveToPage(PAGE_ERROR)
        }
    }

    private val raffleValidationExceptionHandler = CoroutineExceptionHandler { _, error ->
        error.printStackTrace()
        if (isAdded) {
            requireView().creditRaffle_action_btn.isEnabled = true
        }
        // Only 401 and 422 show a toast; other errors just re-enable the action button. A 422 also
        // restarts the idle spin from zero.
        when (error) {
            is HttpException -> {
                when (error.code()) {
                    401 -> {
                        if (isAdded) {
                            showErrorToast(requireContext(), getString(R.string.creditRaffle_authErrorMsg))
                        }
                    }
                    422 -> {
                        if (isAdded) {
                            spinAnimator.start()
                            showErrorToast(
                                requireContext(),
                                getString(R.string.creditRaffleError_title)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * It runs in the view's lifecycle scope, so leaving the view cancels the request.
     */
    private fun fetchraffle() = viewLifecycleOwner.lifecycleScope.launch(raffleExceptionHandler) {

        val raffle = viewModel.getRaffle()
        requireView().creditRaffleResult_recyclerView.setRaffleStatus(raffle.status)
        requireView().creditRaffle_title.text = raffle.title
        requireView().creditRaffle_subtitle.text = raffle.subtitle
        requireView().creditRaffle_action_btn.text = raffle.action
        // Only the first media entry with type "image" is loaded; if none matches, the image view
        // keeps its current content.
        val media = raffle.media.find { it.type == "image" }
        media?.let {
            requireView().creditRaffle_media_imageView.loadCloudinaryImage(
                cloudinaryPublicId = media.publicId,
                preset = ResponsiveUrl.Preset.FIT
            )
        }

        // A status outside these five leaves the current page showing, for example the loading
        // page.
        when (raffle.status) {
            "valid" -> {
                configUiForAuthStatus(true)
                moveToPage(PAGE_RAFFLE_SPIN)
            }
            "invalid" -> moveToPage(PAGE_RAFFLE_RESULT)
            "duplicate" -> moveToPage(PAGE_RAFFLE_RESULT)
            "login_required" -> {
                configUiForAuthStatus(false)
                moveToPage(PAGE_RAFFLE_SPIN)
            }
            "ended" -> moveToPage(PAGE_RAFFLE_RESULT)
        }
    }


    /**
     * When logged out, the title and subtitle are dimmed to 20% alpha and the logged-out view is
     * shown; when logged in, the reverse applies.
     */
    private fun configUiForAuthStatus(userLoggedIn: Boolean) {
        requireView().creditRaffle_title.alpha = if (userLoggedIn) 1.0f else 0.2f
        requireView().creditRaffle_subtitle.alpha = if (userLoggedIn) 1.0f else 0.2f
        requireView().creditRaffle_loggedOut.togglePresence(!userLoggedIn)
    }

    private fun playRaffle() {
        // The button stays disabled after a successful play and is only re-enabled in
        // raffleValidationExceptionHandler, which blocks a second play.
        requireView().creditRaffle_action_btn.isEnabled = false
        // Validation starts before the spin so the request runs while the animation plays. If it
        // fails, await rethrows the error inside the launch in onAnimationEnd.
        val deferredRaffle = viewLifecycleOwner.lifecycleScope.async {
            viewModel.raffleValidate()
        }

        // The new spin starts from the current angle, so the image does not jump when the endless
        // spin is cancelled.
        val currentRotation = spinAnimator.animatedValue as Float
        spinAnimator.cancel()

        // It goes up to 1440 degrees over ten seconds while slowing down. For example, from 90
        // degrees it turns 1350 degrees, which is 3.75 turns.
        val slower = ObjectAnimator.ofFloat(requireView().creditRaffle_media_imageView, "rotation", currentRotation, 2 * 720f)
        slower.duration = 10000L
        slower.interpolator = DecelerateInterpolator()
        slower.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) = Unit

            override fun onAnimationEnd(animation: Animator?) {
                // The spin can end after the fragment has been detached, so the result is only
                // shown while isAdded holds.
                if (isAdded) {
                    viewLifecycleOwner.lifecycleScope.launch(raffleValidationExceptionHandler) {
                        val result = deferredRaffle.await()
                        // Confetti is shown only when the won credit value is above zero.
                        requireView().creditRaffle_confettiAnimation.togglePresence(result.credits.value > 0)
                        requireView().creditRaffleResult_recyclerView.setRaffleResult(result)
                        moveToPage(PAGE_RAFFLE_RESULT)
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
        slower.start()
    }

    private lateinit var spinAnimator: ObjectAnimator

    private fun moveToPage(page: Int) {
        requireView().creditRaffle_viewFlipper.displayedChild = page
    }

}
