/*
 * Lists every ISO country by its display name, with the device's default country moved to the top,
 * and reports taps to a listener. Rows are built from one list of Locale objects that stays fixed
 * after init.
 */
package com.brasaria.account.ui.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.account.R
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.recycler_country.*

class CountryAdapter(private val listener: CountrySelectionListener) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    // Each country code becomes a Locale with an empty language, so displayCountry gives only the
    // country name in the default locale.
    private val countries = Locale.getISOCountries().map { Locale("", it) }.toMutableList()

    init {
        // Move the device's country to the top of the list
        val defaultLocale = Locale.getDefault()
        // For example, if the default country is DE, that entry is removed and inserted at index
        // 0. If no entry matches, the list keeps the order getISOCountries returned.
        countries.firstOrNull { it.country == defaultLocale.country }?.let {
            if (countries.remove(it)) countries.add(0, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_country, parent, false)
        return CountryViewHolder(view).also { holder ->
            holder.containerView.setOnClickListener {
                // The position is read when the tap happens, because the holder may have been
                // rebound since it was created. NO_POSITION means the item is no longer placed, so
                // the tap is ignored.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                listener.onCountrySelected(countries[holder.adapterPosition])
            }
        }
    }

    override fun getItemCount() = countries.size

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        holder.recycler_country_name.text = countries[holder.adapterPosition].displayCountry
    }

    interface CountrySelectionListener {
        fun onCountrySelected(locale: Locale)
    }

    // LayoutContainer lets the synthetic recycler_country_name lookup cache its view inside each
    // holder.
    class CountryViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
