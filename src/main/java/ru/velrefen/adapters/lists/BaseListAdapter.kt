/*
 * Base for data-binding lists: ListAdapter diffs the submitted items, subclasses supply the
 * binding through createBinding, and bind stores each item in the layout variable.
 */
package ru.velrefen.adapters.lists

import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

abstract class BaseListAdapter<T, V : ViewDataBinding>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, ViewHolder<out V>>(diffCallback) {
    protected abstract fun createBinding(parent: ViewGroup): V

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<V> {
        val binding = createBinding(parent)
        return ViewHolder(binding)
    }

    /**
     * executePendingBindings applies the new item at once, so the row is filled before it is
     * measured rather than a frame later.
     */
    public override fun onBindViewHolder(holder: ViewHolder<out V>, position: Int) {
        bind(holder.binding, getItem(position))
        holder.binding.executePendingBindings()
    }

    /**
     * Overrides should call super so that the layout variable holds the item.
     */
    protected open fun bind(binding: V, item: T) {
        // 1 is the generated data binding id of the item variable
        binding.setVariable(1, item)
    }
}
