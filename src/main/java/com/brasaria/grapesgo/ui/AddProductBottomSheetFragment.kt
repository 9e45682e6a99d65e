/*
 * Shows one product's four size options (two glass, two bottle) as radio buttons and passes the
 * chosen variant to the host's ProductListener to add one unit to the basket. The product loads
 * asynchronously in onActivityCreated through the view model. onProduct then fills the views,
 * enables only the available variants and pre-checks the standard bottle when it can. In
 * onViewCreated, radio check changes become a flow: each pick updates the price and description at
 * once, and after a one-second pause the stock count is fetched, with a warning shown for low
 * stock. selectedOption is the state shared by the check listener, the flow, the pre-selection and
 * the basket button.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.models.formatDescription
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.products.ProductListener
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import javax.inject.Inject

/**
 * Add Product Bottom Sheet Fragment
 * 1. Shows a variant product picker and finalizes item addition to cart.
 * 2. Deligates product cart update to the ProductListener.
 */
class AddProductBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set by AndroidSupportInjection in onCreate before super.onCreate, so it is ready before the
     * lazy viewModels delegate first reads it.
     */
    @Inject
    lateinit var viewModelFactory: AddProductViewModelFactory
    /**
     * Assigned in onAttach by casting the host context, so a host that is not a ProductListener
     * fails there with a ClassCastException.
     */
    private lateinit var listener: ProductListener

    /**
     * The four option ids the check listener walks to uncheck every option except the one just
     * checked, so the buttons behave as one exclusive choice.
     */
    private val groupIds: Array<Int> = arrayOf(
        R.id.add_product_glass_option_1,
        R.id.add_product_glass_option_2,
        R.id.add_product_bottle_option_1,
        R.id.add_product_bottle_option_2
    )

    /**
     * Holds the checked option's view id, with -1 meaning nothing is chosen; the basket button
     * does nothing but show a toast while it is -1.
     */
    private var selectedOption: Int = -1

    /**
     * Assigned only in onProduct after the view model returns the product; the methods below that
     * read it rely on that having happened.
     */
    private lateinit var product: ProductCard
    internal val viewModel: AddProductViewModel by viewModels { viewModelFactory }
    companion object {
        /**
         * Delay in milliseconds: a new selection within this window replaces the pending stock
         * check, so only the last one is fetched.
         */
        private const val STOCK_CHECK_DEBOUNCE_LENGTH = 1000L
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as ProductListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.add_product_bottom_sheet_fragment, container, false)
    }

    /**
     * Adds exactly one unit (qtyDelta = 1) of the variant matching selectedOption through the
     * listener, then closes the sheet. dismissAllowingStateLoss still dismisses if the fragment's
     * state has already been saved.
     */
    private val addToBasketClickListener = View.OnClickListener {
        if (selectedOption == -1) {
            Toast.makeText(
                requireContext(),
                "Selected option not detected. Please try reselecting.",
                Toast.LENGTH_SHORT
            )
                .show()
            return@OnClickListener
        }
        listener.onAddItemToBasket(
            productId = product.id(),
            variant = getVariantFromSelected(product, selectedOption),
            qtyDelta = 1
        )
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Add the selected variant to the basket on button click.
        requireView().findViewById<Button>(R.id.add_product_to_basket_btn)
            .setOnClickListener(addToBasketClickListener)

        // channelFlow turns the radio callbacks into a flow of checked button ids, and awaitClose
        // keeps it open until the view lifecycle scope is cancelled. The price update in
        // onVariantSelected runs for every emission; only the stock fetch waits for the debounce.
        // For example, tapping small glass and then standard bottle within one second updates the
        // UI twice but fetches stock once, for the standard bottle. The final catch handles
        // failures from the other steps, which end the flow.
        channelFlow {
            setOnCheckedChangedListeners(this)
            awaitClose()
        }
            .map { onVariantSelected(selectedRadioButtonId = it) }
            .debounce(STOCK_CHECK_DEBOUNCE_LENGTH)
            .map { variantId ->
                try {
                    // CancellationException is rethrown so coroutine cancellation still
                    // propagates. Other failures show a toast and map to 0 instead of ending the
                    // flow, so later selections still get checked.
                    fetchStockCount(variantId = variantId)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    onStockCheckError(e)
                    // Only counts from 1 to 5 show a warning, so this 0 is dropped by the filter.
                    // A count of 3 shows the warning; a count of 0 or 6 does not.
                    0
                }
            }
            .filter { stockCount -> stockCount in 1..5 }
            .onEach { showStockWarning(it) }
            .catch { onStockCheckError(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads the product id from the arguments under a key taken from a string resource;
        // Bundle.getInt yields 0 when the key is absent. If getProduct returns null, onProduct
        // never runs and the sheet stays unfilled.
        arguments?.run {
            getInt(getString(R.string.key_product_id))
                .let { productId ->
                    Timber.d("Opening variant sheet for product ID: $productId")
                    viewLifecycleOwner.lifecycleScope.launch(globalExceptionHandler) {
                        viewModel.getProduct(productId = productId)?.let { onProduct(it) }
                    }
                }
        }
    }

    /**
     * Each option is enabled only when a variant with its slug exists and is available. The
     * standard bottle is checked exactly when it is enabled.
     */
    internal fun onProduct(it: ProductCard) {
        product = it
        product.media().imageMedia()?.let { media ->
            requireView()
                .findViewById<ImageView>(R.id.add_product_image)
                .loadCloudinaryImage(media = media, cornerRadius = resources.getDimension(R.dimen.cornerRadius))
        }
        requireView()
            .findViewById<TextView>(R.id.add_product_producer_name)
            .text = product.producer()
        requireView()
            .findViewById<TextView>(R.id.add_product_name)
            .text = product.name()

        // Set variant options and disable unavailable variants

        requireView()
            .findViewById<RadioButton>(R.id.add_product_glass_option_1)
            .isEnabled = isVariantAvailable("small-glass")

        requireView()
            .findViewById<RadioButton>(R.id.add_product_glass_option_2)
            .isEnabled = isVariantAvailable("large-glass")

        requireView()
            .findViewById<RadioButton>(R.id.add_product_bottle_option_1)
            .isEnabled = isVariantAvailable("half-bottle")

        requireView()
            .findViewById<RadioButton>(R.id.add_product_bottle_option_2)
            .isEnabled = isVariantAvailable("standard-bottle")


        // Pre-select the standard bottle when it is available.
        requireView()
            .findViewById<RadioButton>(R.id.add_product_bottle_option_2)
            .isChecked = requireView()
            .findViewById<RadioButton>(R.id.add_product_bottle_option_2)
            .isEnabled


        // When the standard bottle is unavailable, nothing is pre-selected and selectedOption
        // stays -1 until the user picks an option.
        if (requireView().findViewById<RadioButton>(R.id.add_product_bottle_option_2).isChecked) {
            selectedOption = R.id.add_product_bottle_option_2
            val selectedVariant = getVariantFromSelected(product, selectedOption)
            Timber.d("Selected variant: $selectedVariant")
            updateUiForSelectedVariant(selectedVariant)
        }
    }

    /**
     * Check if given variant is available.
     * @param variantSlug Slug of variant to check
     * @return Returns variant.isAvailable. Else false.
     */
    private fun isVariantAvailable(variantSlug: String): Boolean {
        // Returns false when the product has no variant with this slug, as well as when the
        // matching variant is not available.
        return product.variants().find { it.slug == variantSlug }?.let {
            it.isAvailable
        } ?: false
    }

    /**
     * Maps a radio id to its variant slug; any id other than the first three falls through to
     * "standard-bottle". first throws NoSuchElementException if the product lacks that slug.
     * Disabled options cannot be checked by the user, so user picks always have a matching
     * variant.
     */
    private fun getVariantFromSelected(
        productCard: ProductCard,
        selectedId: Int
    ): ProductVariant {
        val variantSlug =
            when {
                selectedId == R.id.add_product_glass_option_1 -> "small-glass"
                selectedId == R.id.add_product_glass_option_2 -> "large-glass"
                selectedId == R.id.add_product_bottle_option_1 -> "half-bottle"
                else -> "standard-bottle"
            }

        return productCard
            .variants().first { it.slug == variantSlug }
    }

    /**
     * The toast appears only while the fragment still has a context. Once it is detached, only the
     * stack trace is printed.
     */
    private fun onStockCheckError(t: Throwable) {
        t.printStackTrace()
        context?.run {
            Toast.makeText(
                this,
                getString(R.string.addProductDialog_fetchStockCountErrorMsg),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Records the selection for the basket button and refreshes the price and description. It
     * returns the variant's id so the debounced step can look up its stock.
     */
    internal suspend fun onVariantSelected(
        selectedRadioButtonId: Int
    ): String {
        selectedOption = selectedRadioButtonId
        val selectedVariant = getVariantFromSelected(product, selectedRadioButtonId)

        updateUiForSelectedVariant(selectedVariant)
        return selectedVariant.variantId
    }

    /**
     * Fetches the stock count of the given variant of the current product.
     * @param variantId The variant ID
     */
    internal suspend fun fetchStockCount(variantId: String): Int {
        // Always queries stock for the product currently held by this sheet.
        return viewModel.fetchStockCount(productId = product.id(), variantId = variantId)
    }

    /**
     * Puts the count into the warning text and shows it. The check listener hides it again on the
     * next selection change.
     */
    internal suspend fun showStockWarning(stockCount: Int) {
        requireView().findViewById<TextView>(R.id.add_product_qty_warning)
            .run {
                text = getString(R.string.wine_card_stock_warning, stockCount)
                toggleVisibility(true)
            }
    }

    /**
     * Set (channelflow) emissions on options being selected
     * @param scope The scope in which the emission is offered i.e. the channelFlow's scope.
     */
    private fun setOnCheckedChangedListeners(scope: ProducerScope<Int>) {

        // Hides the stock warning on every change, including the uncheck events its own loop
        // causes. Only a check unchecks the other three options and emits the id. Those unchecks
        // re-enter this listener with isChecked false and only hide the warning, so nothing loops.
        val checkChangedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            requireView()
                .findViewById<TextView>(R.id.add_product_qty_warning)
                .toggleVisibility(show = false)

            if (isChecked) {
                // Uncheck the other buttons so only one choice is selected
                groupIds
                    .filter { it != buttonView.id }
                    .forEach {
                        requireView()
                            .findViewById<ConstraintLayout>(R.id.add_product_root_layout)
                            .findViewById<RadioButton>(it)
                            .run {
                                this.isChecked = false
                            }
                    }
                // offer sends without suspending, because this callback runs on the UI thread
                // outside any coroutine.
                scope.offer(buttonView.id)
            }
        }

        requireView()
            .findViewById<RadioButton>(R.id.add_product_glass_option_1)
            .apply { setOnCheckedChangeListener(checkChangedListener) }

        requireView()
            .findViewById<RadioButton>(R.id.add_product_glass_option_2)
            .apply { setOnCheckedChangeListener(checkChangedListener) }

        requireView()
            .findViewById<RadioButton>(R.id.add_product_bottle_option_1)
            .apply { setOnCheckedChangeListener(checkChangedListener) }

        requireView()
            .findViewById<RadioButton>(R.id.add_product_bottle_option_2)
            .apply { setOnCheckedChangeListener(checkChangedListener) }
    }

    /**
     * Writes the formatted price and the variant description, inserted into the
     * all_variant_selected string.
     */
    private fun updateUiForSelectedVariant(selectedVariant: ProductVariant) {
        requireView()
            .findViewById<TextView>(R.id.add_product_price)
            .run {
                text = selectedVariant.price.format()
            }

        requireView()
            .findViewById<TextView>(R.id.add_product_selected_product)
            .run {
                text = getString(
                    R.string.all_variant_selected,
                    selectedVariant.formatDescription(context = requireContext())
                )
            }
    }
}
