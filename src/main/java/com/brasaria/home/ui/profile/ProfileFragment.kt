/*
 * Shows the profile screen, switching between a logged-out layout with sign-up and log-in buttons
 * and a profile list fed by view-model LiveData. Observers registered in onActivityCreated push
 * the current user, saved wines and app counts into profile_recycler, which calls back into this
 * fragment through its Listener methods. Changing the avatar goes from a camera or gallery pick,
 * to a square crop, to an upload through the view model, with permission results routed through
 * permissionsHelper. The logout and delete-account menu items follow userLoggedIn, which the
 * current-user observer sets before it asks for the menu to be rebuilt.
 */
package com.brasaria.home.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList

import com.fastaccess.permission.base.PermissionFragmentHelper
import com.fastaccess.permission.base.callback.OnPermissionCallback
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.db.requests.SavedProduct
import com.brasaria.grapesgo.data.models.AppCount
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.asBitmap
import com.brasaria.grapesgo.ext.createImageFile
import com.brasaria.grapesgo.ext.performFileSearch
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ext.startCreateStory
import com.brasaria.grapesgo.network.responses.CurrentUserResponse
import com.brasaria.grapesgo.ui.ActiveInfoViewModel
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.dialogs.DefaultAlertDialogFragment
import com.brasaria.grapesgo.ui.viewmodels.Event
import com.brasaria.home.R
import com.theartofdev.edmodo.cropper.CropImage

import dagger.android.support.AndroidSupportInjection

import io.intercom.android.sdk.Intercom

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.profile_fragment.*
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Acts as the delegate for profile_recycler, the listener for the avatar-edit dialog and the
 * permission callback target. showErrorToast comes from ErrorUI.
 */
class ProfileFragment : Fragment(),
    ProfileReyclerView.Listener,
    ProfileAvatarEditDialogFragment.Listener,
    OnPermissionCallback,
    ErrorUI {

    /**
     * The injected fields are filled by AndroidSupportInjection.inject in onCreate, so reading any
     * of them before that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var appPreferences: AppPreferences
    @Inject lateinit var intercom: Intercom
    @Inject lateinit var viewModelFactory: ProfileViewModelFactory
    @Inject lateinit var activeInfoViewModelFactory: ActiveInfoViewModelFactory

    /**
     * Scoped to this fragment, while activeInfoViewModel below is scoped to the host activity and
     * shared with other fragments there.
     */
    internal val viewModel by viewModels<ProfileViewModel> { viewModelFactory }
    private val activeInfoViewModel by activityViewModels<ActiveInfoViewModel> { activeInfoViewModelFactory }

    /**
     * Created in onCreate; system permission results reach it only because
     * onRequestPermissionsResult forwards them.
     */
    private lateinit var permissionsHelper: PermissionFragmentHelper

    /**
     * Both are set by openCamera just before the capture intent starts, then read when the
     * REQUEST_CODE_IMAGE_CAPTURE result comes back.
     */
    private var photoUri: Uri? = null
    private var currentPhotoPath: String? = null

    /**
     * Starts false, so logout and delete-account stay hidden until the first current-user
     * emission.
     */
    private var userLoggedIn: Boolean = false

    /**
     * A null user shows logged_out_layout and hides profile_recycler; a non-null user does the
     * reverse.
     */
    private val currentUserObserver = Observer<CurrentUser?> { currentUser ->
        userLoggedIn = currentUser != null
        // Makes onPrepareOptionsMenu run again so the menu reflects the new userLoggedIn value.
        activity?.invalidateOptionsMenu()

        logged_out_layout.toggleVisibility(!userLoggedIn)
        profile_recycler.toggleVisibility(userLoggedIn)

        currentUser?.let {
            profile_recycler.setCurrentUser(it.user)
        }

        currentUser?.let { user ->
            analytics.updateUserLifetimeAttributes(user)
            // The avatar tooltip is only shown for a placeholder picture that hasn't been
            // dismissed; for a real picture setShowProfileTooltip is not called at all, so the
            // recycler keeps its previous tooltip state.
            if (user.userInfo.isPlaceholderProfilePicture) {
                val tooltipDismissed = appPreferences.getBoolean("seen_profile_avatar_tooltip", false)
                profile_recycler.setShowProfileTooltip(!tooltipDismissed)
            }
        }
    }

    /**
     * Toasts only when getContentIfNotHandled yields a Throwable; a null localizedMessage becomes
     * an empty toast text.
     */
    private val errorsObserver = Observer<Event<Throwable>> { errorEvent ->
        errorEvent.getContentIfNotHandled()?.let {
            showErrorToast(requireContext(), it.localizedMessage ?: "")
        }
    }

    /**
     * Hands each new PagedList straight to the recycler, which does its own paging.
     */
    private val savedWinesObserver = Observer<PagedList<SavedProduct>> { pagedList ->
        profile_recycler.setSavedWines(pagedList)
    }

    private val appCountsObserver = Observer<List<AppCount>> { appCountList ->
        appCountList?.let {
            profile_recycler.setAppCounts(appCountList)
        }
    }

    /**
     * Only logs the response after an avatar upload; it updates no view.
     */
    private val profilePictureDataObserver = Observer<CurrentUserResponse> { response ->
        Timber.d("Got user after uploading avatar")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first, because everything after it and every later callback reads
        // injected fields.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        permissionsHelper = PermissionFragmentHelper.getInstance(this, this)
        // Without this call onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected
        // are never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.Profile)

        setupToolbar()
        // Both buttons open the same auth deep link; the Boolean only sets the is_log_in extra,
        // false for sign-up and true for log-in.
        logged_out_layout.findViewById<Button>(com.brasaria.grapesgo.R.id.sign_up_button)
            .setOnClickListener(createAuthClickListener(false))
        logged_out_layout.findViewById<Button>(com.brasaria.grapesgo.R.id.log_in_button)
            .setOnClickListener(createAuthClickListener(true))

        // From here on, recycler events such as avatar clicks, tooltip clicks and story actions
        // arrive in this fragment's Listener overrides.
        profile_recycler.delegate = this

        profile_toolbar.apply {
            title = ""
        }

        // Read every time the view is created, so the story tooltip stays visible until
        // tooltipClick stores the flag.
        val tooltipDismissed = appPreferences.getBoolean("seen_create_story_tooltip", false)
        profile_recycler.setShowStoryTooltip(!tooltipDismissed)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Using viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not collect duplicate observers writing to stale views.
        activeInfoViewModel.appCounts.observe(viewLifecycleOwner, appCountsObserver)
        viewModel.currentUser.observe(viewLifecycleOwner, currentUserObserver)
        viewModel.savedWines.observe(viewLifecycleOwner, savedWinesObserver)
        viewModel.profilePictureData.observe(viewLifecycleOwner, profilePictureDataObserver)
        viewModel.errors.observe(viewLifecycleOwner, errorsObserver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Terms and privacy open in whatever app handles ACTION_VIEW for the URL. These
            // branches don't return true, so the method returns super's result.
            R.id.menu_option_terms -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://vendor.example/user-terms.html")
                startActivity(intent)
            }
            R.id.menu_option_privacy -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://vendor.example/privacy-policy.html")
                startActivity(intent)
            }
            R.id.menu_option_logout -> {
                logOutUser()
                return true
            }
            R.id.menu_option_delete_account -> {
                val dialog = DefaultAlertDialogFragment.newInstance(
                    getString(com.brasaria.grapesgo.R.string.delete_account_dialog_title),
                    getString(R.string.delete_account_dialog_body),
                    getString(R.string.delete_account_dialog_confirmation_btn),
                    true
                )
                dialog.listener = object : DefaultAlertDialogFragment.OnDialogInteractionListener {
                    override fun onActionButtonClick() {
                        // logOutUser runs only after suspendAccount returns normally; if it
                        // throws, globalExceptionHandler receives the exception and the user stays
                        // logged in. The coroutine is cancelled if the fragment's view is
                        // destroyed first.
                        viewLifecycleOwner.lifecycleScope.launch(globalExceptionHandler) {
                            viewModel.suspendAccount()
                            logOutUser()
                        }
                    }
                }
                // The dialog is attached to parentFragmentManager, and its listener is set on the
                // instance itself.
                dialog.show(parentFragmentManager, DefaultAlertDialogFragment.TAG)
                return true
            }
            R.id.menu_option_qr_scanner -> {
                findNavController().navigate(R.id.action_homeActivity_to_qrReaderActivity)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs again after each invalidateOptionsMenu from the current-user observer; the ?. skips
     * items that aren't in the inflated menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        //update overflowmenu items visibility
        menu.findItem(R.id.menu_option_logout)?.isVisible = userLoggedIn
        menu.findItem(R.id.menu_option_delete_account)?.isVisible = userLoggedIn
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Styled titles are built first and assigned after inflation, replacing the plain titles
        // from the menu resource. Only delete-account also gets the red color span.
        val terms = SpannableStringBuilder(getString(R.string.terms))
        val privacy = SpannableStringBuilder(getString(R.string.privacy))
        val logOut = SpannableStringBuilder(getString(R.string.profile_log_out))
        val deleteAccount = SpannableStringBuilder(getString(R.string.profile_delete_account))
        terms.applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
        privacy.applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
        logOut.applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
        deleteAccount.applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
        deleteAccount.applyColorSpan(requireContext(), android.R.color.holo_red_dark)
        inflater.inflate(R.menu.menu_profile, menu)
        menu.findItem(R.id.menu_option_terms)?.title = terms
        menu.findItem(R.id.menu_option_privacy)?.title = privacy
        menu.findItem(R.id.menu_option_logout)?.title = logOut
        menu.findItem(R.id.menu_option_delete_account)?.title = deleteAccount
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A successful capture starts the crop from photoUri and also asks the media scanner
            // to index the saved file; a cancelled capture does neither.
            REQUEST_CODE_IMAGE_CAPTURE -> if (resultCode == Activity.RESULT_OK) {
                photoUri?.let { uri ->
                    startCropImageActivity(uri)
                }
                currentPhotoPath?.let { path ->
                    galleryAddPic(path)
                }
            }
            REQUEST_CODE_READ_FILE -> {
                // No resultCode check is made; a cancelled pick normally carries no data, so
                // nothing starts.
                data?.data?.let { uri ->
                    startCropImageActivity(uri)
                }
            }
            AUTH_REQUEST_CODE -> {
                // The saved-wines source is invalidated whatever the auth screen returned, so the
                // list reloads for a user who may now be logged in.
                viewModel.invalidateSavedWinesDatasource()
            }
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                // The result is read before the resultCode check; the else branch guards it with
                // ?. so a missing result does not throw there.
                val result = CropImage.getActivityResult(data)
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // A bitmap decode failure is only printed, and a null bitmap skips the
                        // upload, so the avatar stays unchanged either way.
                        try {
                            val bitmap = result.uri.asBitmap(requireContext())
                            bitmap?.let { viewModel.uploadProfilePicture(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        result?.error?.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        // The helper turns the raw result into the onPermissionGranted or onPermissionDeclined
        // style callbacks further down.
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onHelpBtnClick() {
        // The Support screen is tracked before the Intercom messenger opens.
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.Support)
        intercom.displayMessenger()
    }

    override fun onProfileAvatarEditClick() {
        // fragmentManager is null when the fragment is not attached, and then no dialog is shown.
        val fragmentManager = fragmentManager ?: return
        val dialog = ProfileAvatarEditDialogFragment()
        dialog.listener = this
        dialog.show(fragmentManager, ProfileAvatarEditDialogFragment.TAG)
    }

    override fun onProfileAvatarClick(media: Media) {
        val fragmentManager = fragmentManager ?: return
        // Only the media's publicId is passed to the dialog.
        val dialog = ProfileAvatarDialogFragment.newInstance(media.publicId)
        dialog.show(fragmentManager, ProfileAvatarDialogFragment.TAG)
    }

    override fun onCreateNewStory(wineId: Int?) {
        startCreateStory(wineId)
    }

    /**
     * Option 0 requests camera and storage access, and each granting path of the helper (granted,
     * pre-granted, none needed) ends in openCamera. Option 1 opens a picker limited to image MIME
     * types, and any other value is ignored.
     */
    override fun onProfileAvatarOptionSelected(option: Int) {
        when (option) {
            // camera
            0 -> {
                permissionsHelper.request(
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                )
            }
            // gallery
            1 -> {
                performFileSearch("image/*", REQUEST_CODE_READ_FILE)
            }
        }
    }

    override fun onPermissionPreGranted(permissionsName: String) {
        openCamera()
    }

    /**
     * Only the story tooltip's id is matched; every other viewId is treated as the avatar tooltip,
     * and each branch hides its tooltip and stores the seen flag so it stays hidden.
     */
    override fun tooltipClick(viewId: Int) {
        if (viewId == R.id.story_recycler_new_story_tooltip) {
            profile_recycler.setShowStoryTooltip(false)
            appPreferences.put("seen_create_story_tooltip", true)
            return
        }
        profile_recycler.setShowProfileTooltip(false)
        appPreferences.put("seen_profile_avatar_tooltip", true)
    }

    override fun onPermissionGranted(permissionName: Array<out String>) {
        openCamera()
    }

    override fun onPermissionNeedExplanation(permissionName: String) {
    }

    override fun onPermissionReallyDeclined(permissionName: String) {
    }

    override fun onNoPermissionNeeded() {
        openCamera()
    }

    override fun onPermissionDeclined(permissionName: Array<out String>) {
    }

    override fun onSendReview(review: String) {
        //no action
    }

    override fun onSeeMoreReviewsBtnClick() {
        //no action
    }

    override fun onDeleteReview() {
        //no action
    }

    override fun onViewStories(videoReviews: List<VideoReview>, startIndex: Int) {
        // The bundle keys come from string resources, so the receiving screen must read the same
        // resource strings. bundleOf throws IllegalArgumentException if VideoReview is neither
        // Parcelable nor Serializable.
        findNavController().navigate(
            R.id.action_homeActivity_to_viewStoriesActivity, bundleOf(
                getString(R.string.key_video_reviews) to videoReviews,
                getString(R.string.key_start_index) to startIndex
            )
        )
    }

    private fun openCamera() {
        //create intent for photo capture
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        activity?.let {
            // The method does nothing when no installed app handles ACTION_IMAGE_CAPTURE.
            if (takePictureIntent.resolveActivity(it.packageManager) != null) { //if intent handled by installed app
                // Create the File where the photo should go
                val photoFile: File? = try {
                    val storageDir =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    // currentPhotoPath is recorded as soon as the file exists. A null file or any
                    // exception skips the launch, so the capture never starts.
                    createImageFile(storageDir)?.apply {
                        currentPhotoPath = absolutePath
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority is the package name plus ".fileprovider", so it must match the
                    // FileProvider declared for this app. Passing it as EXTRA_OUTPUT makes the
                    // camera write the full image there, which is why the capture result reads
                    // photoUri instead of the returned data.
                    photoUri =
                        FileProvider.getUriForFile(requireContext(), "${activity?.packageName}.fileprovider", it)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivityForResult(takePictureIntent, REQUEST_CODE_IMAGE_CAPTURE)
                }
            }
        }
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(findViewById<Toolbar>(R.id.profile_toolbar))
        }
    }

    private fun startCropImageActivity(imageUri: Uri) {
        // Crops to a 1:1 ratio at up to AVATAR_MAX_PIXELS per side, for example 1080x1080. The
        // result comes back to this fragment under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
            .setRequestedSize(AVATAR_MAX_PIXELS, AVATAR_MAX_PIXELS)
            .setAspectRatio(1, 1)
            .start(requireContext(), this)
    }

    internal fun logOutUser() {
        // Clearing the quiz and intro-tour flags makes those flows show again on the next session.
        // Navigating to the splash screen and then finishing the host activity drops the logged-in
        // back stack.
        viewModel.onLogOutBtnClick()
        appPreferences.put("wine_quiz_completed", false)
        appPreferences.put("seen_intro_tour", false)
        findNavController().navigate(R.id.action_profileFragment_to_splashActivity)
        activity?.finish()
    }

    private fun galleryAddPic(filePath: String) {
        // The broadcast asks the media scanner to index the new photo so gallery apps can list it.
        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).also { mediaScanIntent ->
            val contentUri = Uri.fromFile(File(filePath))
            mediaScanIntent.data = contentUri
            activity?.sendBroadcast(mediaScanIntent)
        }
    }

    private fun createAuthClickListener(isLogIn: Boolean): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("lannorix-cn://auth")
                // The result returns under AUTH_REQUEST_CODE, and the custom transition applies to
                // the screen being opened.
                startActivityForResult(intent.putExtra("is_log_in", isLogIn), AUTH_REQUEST_CODE)
                activity?.overridePendingTransition(com.brasaria.grapesgo.R.anim.slide_in_right, com.brasaria.grapesgo.R.anim.slide_out_left)
            }
        }
    }

    companion object {
        /**
         * All request codes differ, so onActivityResult can route each result; they must also stay
         * clear of CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
         */
        private const val AUTH_REQUEST_CODE = 1002
        private const val AVATAR_MAX_PIXELS = 1080
        const val REQUEST_CODE_IMAGE_CAPTURE = 101
        const val REQUEST_CODE_READ_FILE = 102
    }
}
