/*
 * Lets the user long-press a row and drag it up or down to reorder it. Each move swaps the two
 * rows in a copy of the ListAdapter's current list and submits that copy. Swiping is turned off,
 * so onSwiped has nothing to handle.
 */
package com.briletec.enhouse.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

open class ItemReorderCallback(private val adapter: ListAdapter<*, *>) :
    ItemTouchHelper.Callback(){

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = let {
        // reorder the adapter's own list: its diff moves the row, and later binds and updates keep the new order
        (adapter as ListAdapter<Any?, *>).submitList(adapter.currentList.toMutableList<Any?>().also {
            // Only the two rows named by this move trade places, so a long drag reorders as a
            // series of neighbour swaps.
            Collections.swap(it, source.bindingAdapterPosition, target.bindingAdapterPosition)
        })
        // Returning true tells ItemTouchHelper that the move was applied.
        true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled(): Boolean = true

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Swipe flags are 0, so only vertical drags are accepted.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return makeMovementFlags(dragFlags, 0)
    }
}
