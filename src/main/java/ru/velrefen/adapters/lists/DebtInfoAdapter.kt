/*
 * Lists account debts as a single row type, using the items and inflater of MainAdapter.
 */
package ru.velrefen.adapters.lists

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.repository.models.AccountDebt
import ru.velrefen.view_holders.DebtInfoViewHolder

class DebtInfoAdapter(inflater: LayoutInflater?) : MainAdapter(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        val types = FieldTypes.values()[viewType]
        when (types) {
            FieldTypes.DEBT_FOR_NUMBER -> holder = DebtInfoViewHolder(inflater, parent)
        }
        return holder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // items is read with !!, so binding before a list is set throws.
        val o = items!![position]
        val types = FieldTypes.values()[getItemViewType(position)]
        when (types) {
            FieldTypes.DEBT_FOR_NUMBER -> (holder as DebtInfoViewHolder).bind(o as AccountDebt)
        }
    }

    /**
     * Only AccountDebt items map to a type. Any other item yields -1, and FieldTypes.values()[-1]
     * then throws in both onCreateViewHolder and onBindViewHolder.
     */
    public override fun getItemViewType(position: Int): Int {
        val item = items!![position]
        return if (item is AccountDebt) {
            FieldTypes.DEBT_FOR_NUMBER.ordinal
        } else {
            -1
        }
    }

    enum class FieldTypes {
        DEBT_FOR_NUMBER
    }
}
