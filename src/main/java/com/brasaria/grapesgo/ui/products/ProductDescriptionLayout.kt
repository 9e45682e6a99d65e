/*
 * Binds a description section with a title, optional body text and an optional action button that
 * forwards a deep link to the host. The host Context must implement DeepLinkListener, since it is
 * cast when the view is built.
 */
package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.ProductItem
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.interfaces.DeepLinkListener

class ProductDescriptionLayout(context: Context, attrs: AttributeSet)
  : ConstraintLayout(context, attrs) {

  init {
    inflate(context, R.layout.merge_product_description, this)
  }

  /**
   * Initialized after the init block has inflated the layout; construction fails with
   * ClassCastException if the Context isn't a DeepLinkListener.
   */
  private val deepLinkListener = context as DeepLinkListener

  fun bindProductDescription(description: ProductItem.Description) {

    setBackgroundColor(if (description.isAlternateApperance) {
      ContextCompat.getColor(context, R.color.bg2_5alpha)
    } else {
      Color.WHITE
    })

    findViewById<TextView>(R.id.productDescription_title)
      .text = description.title

    findViewById<TextView>(R.id.productDescription_body)
      .apply {
        text = description.text
        togglePresence(description.text != null)
      }

    findViewById<Button>(R.id.productDescription_action_btn)
      .apply {
        text = description.action.title
        // The click listener below is attached even when a null title hides the button.
        togglePresence(description.action.title != null)
      }
      .setOnClickListener {
        // A null link makes the click do nothing; otherwise the parsed Uri is passed to the host
        // listener.
        description.action.link?.let { link ->
          Uri.parse(link)?.let { uri -> deepLinkListener.onDeepLinkUri(uri) }
      }
    }
  }
}
