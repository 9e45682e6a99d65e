package com.brasaria.grapesgo.ui.util

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * The DiffUtils ListUpdateCallback interface currently does not take into account adapters that
 * display a list of data that is shifted by an offset (e.g. by a single extra item).
 *
 * @property dataOffset the offset to apply to the position of data in this adapter.
 * @property adapter the adapter that will receive the item updates.
 */
class OffsetListUpdateCallback<T: RecyclerView.ViewHolder>(
        private val adapter: RecyclerView.Adapter<T>,
        val dataOffset: Int
): ListUpdateCallback {
    /**
     * DiffUtil reports data-list positions. Adding dataOffset turns them into adapter positions.
     * Example: with offset 1, data position 0 becomes adapter position 1.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        val writeOffsetPosition = writeOffsetPosition(position)
        adapter.notifyItemRangeChanged(writeOffsetPosition, count, payload)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(writeOffsetPosition(fromPosition), writeOffsetPosition(toPosition))
    }

    override fun onInserted(position: Int, count: Int) {
        // Also refresh the item at adapter position 1.
        adapter.notifyItemChanged(1)
        adapter.notifyItemRangeInserted(writeOffsetPosition(position), count)
    }

    override fun onRemoved(position: Int, count: Int) {
        // Position 1 is refreshed on removal too, matching onInserted.
        adapter.notifyItemChanged(1)
        adapter.notifyItemRangeRemoved(writeOffsetPosition(position), count)
    }

    private fun writeOffsetPosition(originalPosition: Int): Int {
        return originalPosition + dataOffset
    }

    /**
     * Reverses writeOffsetPosition. With offset 1, adapter position 3 gives data position 2.
     */
    fun readOffsetPosition(originalPosition: Int): Int {
        return originalPosition - dataOffset
    }
}
