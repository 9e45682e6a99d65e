/*
 * Self-configuring list for the raffle result. At inflation it installs its own result adapter, a
 * vertical linear layout and edge spacing, and its setters then forward products, status and
 * validation to that adapter. It is its own adapter listener and relays the spend-credits tap to
 * delegate.
 */
package com.brasaria.home.ui.promo

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.network.responses.RaffleValidateJson
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration

class CreditRaffleResultRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs), CreditRaffleResultAdapter.Listener {

    init {
        val creditEdgeSpacing = context.resources.getDimension(R.dimen.large)

        setAdapter(CreditRaffleResultAdapter(this))
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        addItemDecoration(LinearSpacingItemDecoration(creditEdgeSpacing.toInt()))
    }

    /**
     * Narrows the type so the setters can reach the adapter properties; throws ClassCastException
     * if a different adapter is set later.
     */
    override fun getAdapter(): CreditRaffleResultAdapter =
        super.getAdapter() as CreditRaffleResultAdapter

    fun setProducts(products: List<ProductAndLineItems>) {
        getAdapter().products = products
    }

    fun setRaffleStatus(status: String) {
        getAdapter().raffleStatus = status
    }

    fun setRaffleResult(json: RaffleValidateJson) {
        getAdapter().validation = json
    }

    /**
     * While null, taps on the won button are dropped.
     */
    var delegate: CreditRaffleResultAdapter.Listener? = null
    override fun onSpendRaffleCreditsNow() {
        delegate?.onSpendRaffleCreditsNow()
    }
}
