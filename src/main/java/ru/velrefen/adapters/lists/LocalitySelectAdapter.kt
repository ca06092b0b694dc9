/*
 * Lists locality names as plain strings, with every row using one holder class and the click
 * listener passed in.
 */
package ru.velrefen.adapters.lists

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.view_holders.LocalitySelectorViewHolder

class LocalitySelectAdapter(
    inflater: LayoutInflater,
    val type: FieldTypes,
    private val onLocalityClickedListener: LocalitySelectorViewHolder.OnLocalityClickedListener
) : MainAdapter(inflater) {
    enum class FieldTypes {
        CITY,
        ADDRESS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LocalitySelectorViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every item must be a String, because the cast fails on anything else.
        val o = items!![position]
        (holder as LocalitySelectorViewHolder).bind(o as String, onLocalityClickedListener)
    }

    /**
     * Every row reports the same view type, the ordinal of type: 0 for CITY and 1 for ADDRESS.
     * onCreateViewHolder ignores it, so the holder built is the same either way.
     */
    public override fun getItemViewType(position: Int): Int {
        return type.ordinal
    }
}
