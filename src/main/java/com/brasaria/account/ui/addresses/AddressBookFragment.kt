/*
 * Shows the user's saved addresses in a list and routes add, edit and delete actions. onCreate
 * injects the view model factory and starts an address sync request, then onActivityCreated
 * observes the activity-scoped view model's address data and passes each list to the recycler
 * view. Row taps reach this fragment through the recycler's delegate. Selecting a row opens the
 * edit screen with the address id, and deleting runs the view model's delete in a coroutine tied
 * to the view lifecycle.
 */
package com.brasaria.account.ui.addresses

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.brasaria.account.R
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ui.ErrorUI
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.address_book_fragment.view.*
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import retrofit2.HttpException
import javax.inject.Inject

class AddressBookFragment : Fragment(), AddressBookAdapter.Listener, ErrorUI {

    @Inject
    lateinit var viewModelFactory: AddressViewModelFactory

    private val viewModel by activityViewModels<AddressViewModel> {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so that viewModelFactory is set before the lazy
        // viewModel delegate can first read it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        UserRepository.initSyncAddressesRequest()
    }

    override fun onCreateView(
       inflater: LayoutInflater,
       container: ViewGroup?,
       savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.address_book_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        // The recycler relays adapter callbacks to its delegate, so without this assignment row
        // taps and deletes are dropped.
        view.address_book_recycler.delegate = this
        view.address_book_add_address_btn.setOnClickListener {
            // No address_id extra is passed here, unlike in onAddressSelected.
            NavHostFragment.findNavController(this).navigate(R.id.action_addressBookFragment_to_editAddressActivity)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is activity-scoped, so its data outlives this fragment's view, and
        // observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.addressBookData.observe(viewLifecycleOwner, addressesObserver)
    }

    /**
     * Every failure is logged, and every failure except an HTTP 404 shows a toast; a 404
     * stays silent.
     */
    private val deleteAddressExceptionHandler = object : AbstractCoroutineContextElement(
       CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            // For example, an HttpException with code 500 shows the toast, code 404 does not, and
            // a non-HTTP exception such as an IOException always shows it.
            if (exception !is HttpException || exception.code() != 404) {
                showErrorToast(requireContext(), getString(R.string.failed_to_delete_address_msg))
            }
        }
    }

    override fun onDeleteAddress(address: Address) {
        // The view lifecycle scope cancels an in-flight delete when the view is destroyed, and
        // uncaught failures go to deleteAddressExceptionHandler.
        viewLifecycleOwner.lifecycleScope.launch(deleteAddressExceptionHandler) {
            viewModel.deleteAddress(address)
        }
    }

    override fun onAddressSelected(address: Address) {
        // The destination receives the selected address's id under the key address_id.
        val extras = bundleOf("address_id" to address.id)
        NavHostFragment.findNavController(this).navigate(R.id.action_addressBookFragment_to_editAddressActivity, extras)
    }

    /**
     * The observer runs only while the view lifecycle is active, so requireView has a view to
     * return.
     */
    private val addressesObserver = Observer<List<Address>> { list ->
        requireView().address_book_recycler.setAddresses(list)
    }

    private fun setupToolbar() {
        val font = SpannableStringBuilder(getString(R.string.address_book_fragment_title))
        // The title is built as a spannable so that a typeface span can be applied to it.
        font.applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
        requireView().address_book_toolbar.title = font
        requireView().address_book_toolbar.setNavigationOnClickListener {
            // The navigation icon finishes the host activity instead of popping the navigation
            // stack.
            activity?.finish()
        }
    }
}
