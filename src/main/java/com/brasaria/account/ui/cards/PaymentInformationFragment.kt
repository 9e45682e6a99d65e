/*
 * Collects a new payment card and its billing address, saves it through the activity-scoped view
 * model, then leaves the screen. Text watchers put the card number into dash-separated groups and
 * the expiry into month/year form, push the detected card network into the view model, and recheck
 * whether the save button may be enabled. LiveData observers registered in onActivityCreated write
 * the network icon, the chosen country, the shipping address and the selected billing address back
 * into the views. Because they call requireView, they must only run while the view exists. Saving
 * validates the number, builds a CreditCard from the fields and the selected address, and
 * navigates up.
 */
package com.brasaria.account.ui.cards

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.brasaria.account.R
import com.brasaria.account.ui.addresses.AddressListener
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.CreditCard
import com.brasaria.grapesgo.data.models.displayText
import com.brasaria.grapesgo.data.models.isComplete
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.interfaces.AddressSearchResult
import com.brasaria.grapesgo.util.CCValidator
import dagger.android.support.AndroidSupportInjection
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Reads every field through requireView().findViewById on each use, so its callbacks are only
 * valid between onViewCreated and onDestroyView.
 */
class PaymentInformationFragment : Fragment(), AddressListener {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var ccValidator: CCValidator

    @Inject
    lateinit var viewModelFactory: PaymentInformationViewModelFactory

    /**
     * Scoped to the activity, so the card network, country and shipping address held here survive
     * navigation to the country and address screens and back.
     */
    internal val viewModel: PaymentInformationViewModel by activityViewModels { viewModelFactory }

    /**
     * Built with NewInstanceFactory, so the view model needs a no-argument constructor; it holds
     * the billing address that save reads.
     */
    internal val paymentInfoAddressViewModel: PaymentInformationAddressViewModel by activityViewModels {
        ViewModelProvider.NewInstanceFactory()
    }

    /**
     * Set once in onCreate; while true, the expiry and CVV fields are shown before any card
     * network is recognised.
     */
    private var autoFillIsEnabled = false

    /**
     * Expiry and CVV are toggled on when autofill is on or a network was detected from the typed
     * number; the icon falls back to the unknown-card drawable for null or unlisted networks.
     */
    private val cardNetworkObserver = Observer<String?> { cardNetwork: String? ->
        requireView().findViewById<EditText>(R.id.payment_information_cc_expire)
             .togglePresence(autoFillIsEnabled || cardNetwork != null)
        requireView().findViewById<EditText>(R.id.payment_information_cc_cvv)
            .togglePresence(autoFillIsEnabled || cardNetwork != null)
        requireView().findViewById<ImageView>(R.id.iv_payment_information_card_network)
            .setImageResource(getCardTypeIconResId(cardNetwork))
    }

    /**
     * A null locale leaves the country text as it is; otherwise the locale's country code is
     * written into the field.
     */
    private val countryObserver = Observer<Locale?> { locale: Locale? ->
        locale?.let {
            requireView().findViewById<EditText>(R.id.payment_information_cc_country_text)
                .setText(it.country)
        }
    }

    /**
     * The switch is offered only for a non-null, complete shipping address; if it is already
     * checked, the new address is copied into the form again.
     */
    private val shippingAddressObserver = Observer<Address?> { address: Address? ->
        requireView().findViewById<SwitchCompat>(R.id.payment_info_address_switch)
            .togglePresence(address != null && address.isComplete())
        if (requireView().findViewById<SwitchCompat>(R.id.payment_info_address_switch).isChecked) {
            address?.let {
                applyDeliveryAddress(true)
            }
        }
    }

    /**
     * The button text is the address's display text, or the select-address prompt when there is no
     * address, no first line or no display text.
     */
    private val paymentInfoAddressObserver = Observer<Address?> { address: Address? ->
        requireView().findViewById<ConstraintLayout>(R.id.payment_information_content)
            .findViewById<Button>(R.id.address_selectAddress_btn).text = if (address != null) {
            if (address.address1 != null)
                address.displayText() ?: getString(R.string.account_select_address_btn)
            else getString(R.string.account_select_address_btn)
        } else {
            getString(R.string.account_select_address_btn)
        }
        // Button text has no text watcher, so the save-enabled check is rerun by hand here.
        saveBtnTextWatcher.afterTextChanged(null)
    }

    private val deliveryAddressSwitchListener =
        CompoundButton.OnCheckedChangeListener { button, isChecked ->
            applyDeliveryAddress(isChecked)
        }

    /**
     * Inserts a '-' after every fourth digit, for at most three separators. Each edit recomputes
     * the card network from the stripped number.
     */
    private val numberTextWatcher: TextWatcher = object : TextWatcher {
        private val space = '-'

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
            // Backspacing onto a separator removes it too. For example, deleting the 5 from
            // "1234-5" leaves "1234-", which has length 5 and ends in '-', so it becomes "1234".
            if (0 < s.length && s.length % 5 == 0 &&
                space == s[s.length - 1]) {
                s.delete(s.length - 1, s.length)
            }
            // Typing "12345" gives length 5 with a digit last and one group, so '-' goes before
            // the last digit: "1234-5". The insert fires this watcher again at length 6, which
            // matches neither check, so there is no loop. At "1234-5678-9012-34567" there are
            // already four groups, so nothing is inserted.
            if (0 < s.length && s.length % 5 == 0) {
                val c = s[s.length - 1]
                if (Character.isDigit(c) && TextUtils.split(s.toString(), space.toString()).size <= 3) {
                    s.insert(s.length - 1, space.toString())
                }
            }
            val cardNumber = getCardNumber()
            viewModel.setCardNetwork(ccValidator.getNetwork(cardNumber))
        }
    }

    /**
     * Turns "123" into "12/3". Backspacing from "12/3" to "12/" removes the slash as well, leaving
     * "12".
     */
    private val expireTextWatcher: TextWatcher = object : TextWatcher {
        private val space = '/'

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
            if (0 < s.length && s.length == 3 &&
                space == s[s.length - 1]) {
                s.delete(s.length - 1, s.length)
            }
            if (0 < s.length && s.length == 3) {
                val c = s[s.length - 1]
                // Splitting text with no '/' gives one piece, so the slash is added only once.
                if (Character.isDigit(c) && TextUtils.split(s.toString(), space.toString()).size < 2) {
                    s.insert(s.length - 1, space.toString())
                }
            }
        }
    }

    private val saveBtnTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        // This is attached to the number, expiry, CVV, name and phone fields, and is also run
        // whenever the address button text changes.
        override fun afterTextChanged(s: Editable?) {
            // Save is enabled only when number, expiry, CVV, name and phone are non-blank and the
            // address button shows something other than the select-address prompt.
            requireView().findViewById<Button>(R.id.payment_information_save_btn).also {
                it.isEnabled = !requireView().findViewById<EditText>(R.id.payment_information_cc_number).text.isNullOrBlank()
                        && !requireView().findViewById<EditText>(R.id.payment_information_cc_expire).text.isNullOrBlank()
                        && !requireView().findViewById<EditText>(R.id.payment_information_cc_cvv).text.isNullOrBlank()
                        && !requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<EditText>(R.id.address_user_full_name).text.isNullOrBlank()
                        && requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<Button>(R.id.address_selectAddress_btn).text.toString() != getString(R.string.account_select_address_btn)
                        && !requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<EditText>(R.id.address_phone_number).text.isNullOrBlank()
            }
        }
    }

    /**
     * Runs in the view lifecycle scope, so the work is cancelled if the view is destroyed before
     * it finishes.
     */
    private val saveBtnClickListener = View.OnClickListener {
        viewLifecycleOwner.lifecycleScope.launch(globalExceptionHandler) {
            requireView().findViewById<Button>(R.id.payment_information_save_btn).toggleVisibility(false)
            requireView().findViewById<ProgressBar>(R.id.payment_information_progress_bar).toggleVisibility(true)
            // A null result means the number failed validation. The progress bar and save button
            // are then swapped back so the user can edit and retry.
            val validator = ccValidator.validate(getCardNumber())
            if (null == validator) {
                Toast.makeText(context, "Card could NOT be validated", Toast.LENGTH_SHORT).show()
                requireView().findViewById<ProgressBar>(R.id.payment_information_progress_bar).toggleVisibility(false)
                requireView().findViewById<Button>(R.id.payment_information_save_btn).toggleVisibility(true)
                return@launch
            }

            // Split on the '/' inserted by expireTextWatcher: [0] is the month part, [1] the year
            // part. Text without a '/' is split after its first two characters.
            val expireText = requireView().findViewById<EditText>(R.id.payment_information_cc_expire).text.toString()
            // For example, "12/27" gives ["12", "27"] and "1227" gives ["12", "27"].
            val expire = if (expireText.contains("/")) expireText.split("/") else listOf(expireText.take(2), expireText.drop(2))
            // The second element of the validator result is taken as the card number to store.
            val cardNumber = validator.second as String
            val userName = requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<EditText>(R.id.address_user_full_name).text.toString()
            // Save requires a selected address with first line, city, state and postcode set. Any
            // of these being null throws inside the coroutine before the card is built.
            val address = paymentInfoAddressViewModel.selectedAddress.value!!
            val streetName = address.address1!!
            val addressLine2 = address.address2
            val city = address.city!!
            val region = address.state!!
            val postCode = address.postcode!!
            // The country chosen in the picker, else the billing address's own.
            val country = viewModel.cardAddressCountry.value?.country ?: address.country!!
            val creditCard = CreditCard(
                cardNumber.takeLast(4),
                ccValidator.getNetwork(cardNumber),
                cardNumber,
                requireView().findViewById<EditText>(R.id.payment_information_cc_cvv).text.toString(),
                expire[0],
                expire[1],
                userName,
                "",
                streetName,
                addressLine2,
                city,
                region,
                postCode,
                country,
                null,
                false,
                null,
                false,
                Date()
            )
            // After saving, go back. When there is nothing to pop, the hosting activity is
            // finished instead.
            viewModel.saveCard(creditCard)
            if (!findNavController().navigateUp()) {
                activity?.finish()
            }
        }
    }

    /**
     * Opens the country picker; its choice is read back through the activity-scoped
     * cardAddressCountry.
     */
    private val countryBtnClickListener = Navigation.createNavigateOnClickListener(R.id.action_paymentInformationFragment_to_paymentCountryFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("create")
        // Injection comes before super.onCreate and before any view model access, because the lazy
        // viewModel delegate needs viewModelFactory.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        autoFillIsEnabled = isAutoFillEnabled()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.payment_information_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("view created")
        requireActivity().also { analytics.trackScreen(it, Analytics.TrackerScreen.CardEditor) }
        // Asks for window insets to be dispatched to the newly created view.
        ViewCompat.requestApplyInsets(view)
        setupToolbar()
        setupSwitches()

        requireView().findViewById<EditText>(R.id.payment_information_cc_number).addTextChangedListener(numberTextWatcher)
        requireView().findViewById<EditText>(R.id.payment_information_cc_expire).addTextChangedListener(expireTextWatcher)
        requireView().findViewById<Button>(R.id.payment_information_save_btn).setOnClickListener(saveBtnClickListener)
        // saveBtnTextWatcher is added after the formatting watchers, so listeners run in that
        // order and the enable check sees the already formatted text.
        requireView().findViewById<EditText>(R.id.payment_information_cc_number).addTextChangedListener(saveBtnTextWatcher)
        requireView().findViewById<EditText>(R.id.payment_information_cc_expire).addTextChangedListener(saveBtnTextWatcher)
        requireView().findViewById<EditText>(R.id.payment_information_cc_cvv).addTextChangedListener(saveBtnTextWatcher)
        requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<EditText>(R.id.address_user_full_name).addTextChangedListener(saveBtnTextWatcher)
        requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<EditText>(R.id.address_phone_number).addTextChangedListener(saveBtnTextWatcher)

        // Expiry and CVV start hidden unless autofill is on; cardNetworkObserver shows them once a
        // network is recognised.
        requireView().findViewById<EditText>(R.id.payment_information_cc_expire).togglePresence(autoFillIsEnabled)
        requireView().findViewById<EditText>(R.id.payment_information_cc_cvv).togglePresence(autoFillIsEnabled)

        // Picking an address happens on the search screen; the result comes back through
        // paymentInfoAddressViewModel.selectedAddress.
        view.findViewById<Button>(R.id.address_selectAddress_btn).setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_to_searchAddressFragment))
        view.findViewById<EditText>(R.id.payment_information_cc_country_text).setOnClickListener(countryBtnClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("view destroyed")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("destroy")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("save instance")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Timber.d("view state restored : $savedInstanceState")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // All observers are tied to viewLifecycleOwner, so they stop before the view is destroyed
        // and their requireView calls stay valid.
        with(viewModel) {
            cardAddressCountry.observe(viewLifecycleOwner, countryObserver)
            shippingAddress.observe(viewLifecycleOwner, shippingAddressObserver)
            cardNetwork.observe(viewLifecycleOwner, cardNetworkObserver)
            paymentInfoAddressViewModel.selectedAddress.observe(viewLifecycleOwner, paymentInfoAddressObserver)
        }
    }

    /**
     * @return The entered card number, trimmed and with every "-" removed
     */
    internal fun getCardNumber(): String {
        // For example, " 1234-5678 " becomes "12345678".
        return requireView().findViewById<EditText>(R.id.payment_information_cc_number).text.toString()
            .trim().replace("-","")
    }

    private fun setupToolbar() {
        getString(R.string.payment_method_add_method_fragment_title)
            .let { SpannableStringBuilder(it) }
            .apply {
                applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
            }
    }

    private fun setupSwitches() {
        // Both switches get the same medium font; only the address switch has a listener.
        val typeface = ResourcesCompat.getFont(requireContext(), R.font.campton_medium)

        requireView().findViewById<SwitchCompat>(R.id.payment_info_address_switch).typeface = typeface
        requireView().findViewById<SwitchCompat>(R.id.payment_info_remember_card_switch).typeface = typeface

        requireView().findViewById<SwitchCompat>(R.id.payment_info_address_switch).setOnCheckedChangeListener(deliveryAddressSwitchListener)
    }

    private fun getCardTypeIconResId(cardNetwork: String?): Int {
        // Matching is exact and case-sensitive on the network string from CCValidator.getNetwork;
        // any other value, including null, gives the unknown icon.
        return when (cardNetwork) {
            "visa" -> R.drawable.ic_cc_visa
            "mastercard" -> R.drawable.ic_cc_mastercard
            "amex" -> R.drawable.ic_cc_amex
            "discover" -> R.drawable.ic_cc_discovery
            else -> R.drawable.ic_cc_unknown
        }
    }

    /**
     * @return True if the User has configured Autofill, on the Android O devices.
     * False on older API levels (no Autofill at all).
     */
    private fun isAutoFillEnabled(): Boolean {
        // AutofillManager exists only from API 26, hence the version guard; a missing service
        // counts as disabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().getSystemService(AutofillManager::class.java)?.isEnabled ?: false
        } else {
            false
        }
    }

    /**
     * If [isDeliveryAddress] is True, it will populate the fields with the available delivery address data
     * Otherwise it will clear all the delivery address data related fields
     */
    private fun applyDeliveryAddress(isDeliveryAddress: Boolean) {
        if (isDeliveryAddress) {
            // With no shipping address, the fields are left untouched, but the save check below
            // still runs.
            viewModel.shippingAddress.value?.let {
                // Save reads the billing address from this selection.
                paymentInfoAddressViewModel.setSelectedAddress(it)
                requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<EditText>(R.id.address_user_full_name).setText(it.name)
                // Any gender other than "male" or "female", including null, clears the radio
                // group.
                when (it.gender) {
                    "male" -> requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<RadioGroup>(R.id.address_user_gender_radioGroup).check(R.id.address_user_gender_male_radioBtn)
                    "female" -> requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<RadioGroup>(R.id.address_user_gender_radioGroup).check(R.id.address_user_gender_female_radioBtn)
                    else -> requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<RadioGroup>(R.id.address_user_gender_radioGroup).clearCheck()
                }
                requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<EditText>(R.id.address_phone_number).setText(it.phone)
                requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<Button>(R.id.address_selectAddress_btn).text = if (it.address1 != null)
                    (it.displayText() ?: getString(R.string.account_select_address_btn))
                else getString(R.string.account_select_address_btn)
                requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<EditText>(R.id.address_house_number).setText(it.address2)
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<EditText>(R.id.address_user_full_name).text.clear()
            requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<RadioGroup>(R.id.address_user_gender_radioGroup).clearCheck()
            requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<EditText>(R.id.address_phone_number).text.clear()
            // Restoring the prompt text makes the save check treat the address as missing, so save
            // becomes disabled.
            requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<Button>(R.id.address_selectAddress_btn).text = getString(R.string.account_select_address_btn)
            requireView().findViewById<ConstraintLayout>(R.id.payment_information_content).findViewById<EditText>(R.id.address_house_number).text.clear()
        }
        // Run in both branches, because setting button text does not trigger any text watcher.
        saveBtnTextWatcher.afterTextChanged(null)
    }

    override fun onAddressSelected(address: AddressSearchResult?) {

    }
}
