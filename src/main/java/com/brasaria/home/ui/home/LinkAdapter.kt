/*
 * Feeds a vertical list of links in which the first row uses a cover layout and every other row a
 * plain image-and-header layout. Replacing links redraws every row. Click listeners are attached
 * once per view holder and look up the link by the holder's adapter position at tap time, so
 * recycled rows report the link they now show. Each tap is passed to the LinkClickListener given
 * at construction.
 */
package com.brasaria.home.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.Link
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.home.R

import kotlinx.android.extensions.LayoutContainer

class LinkAdapter(private val listener: LinkClickListener) : RecyclerView.Adapter<LinkAdapter.LinkViewHolder>() {
    class LinkViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    var links: List<Link> = emptyList()
    set(value) {
        field = value

        // Redraws all rows, since no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): LinkViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(
            if (type == TYPE_COVER_LINK) {
                R.layout.recycler_cover_link
            } else {
                R.layout.recycler_link
            }, parent,  false
        )

        val holder = LinkViewHolder(rootView)
        if (type == TYPE_COVER_LINK) {
            val clickListener = View.OnClickListener {
                // A holder that is not bound to any position reports -1, which getOrNull turns
                // into null, so the tap is ignored.
                val link = links.getOrNull(holder.adapterPosition) ?: return@OnClickListener
                listener.onLinkClicked(link.link)
            }
            rootView.findViewById<Button>(R.id.cover_link_action_btn).setOnClickListener(clickListener)
            // The action button and the whole cover row share this listener, so either one opens
            // the same link.
            rootView.setOnClickListener(clickListener)
        } else {
            rootView.findViewById<ConstraintLayout>(R.id.link_adapter_link).setOnClickListener {
                val link = links.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
                listener.onLinkClicked(link.link)
            }
        }

        return holder
    }

    override fun getItemCount(): Int {
        return links.size
    }

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        // Guard for an invalid position; it ends the bind before links is indexed.
        if (position == -1) {
            return
        }

        val link = links[position]

        when (getItemViewType(position)) {
            TYPE_LINK -> {
                val rootView = holder.containerView
                // Only the first media item of type "image" is shown. If there is none, the view
                // is cleared.
                when (val media = link.media.firstOrNull { it.type == "image" }) {
                    null -> rootView.findViewById<ImageView>(R.id.link_image).setImageDrawable(null)
                    else -> {
                        val linkImage = rootView.findViewById<ImageView>(R.id.link_image)
                        linkImage.loadCloudinaryImage(
                            media,
                            linkImage.dpToPx(8)
                        )
                    }
                }
                rootView.findViewById<TextView>(R.id.link_header).text = link.header
            }
            TYPE_COVER_LINK -> {
                val rootView = holder.containerView
                rootView.findViewById<CoverLinkLayout>(R.id.cover_section_cover_link_layout).bindLink(link)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is a cover; with three links, rows 1 and 2 use the plain layout.
        if (position == 0) return TYPE_COVER_LINK
        return TYPE_LINK
    }

    companion object {
        /**
         * These values are returned by getItemViewType and compared in onCreateViewHolder to pick
         * the layout.
         */
        const val TYPE_COVER_LINK = 0
        const val TYPE_LINK = 1
    }
}
