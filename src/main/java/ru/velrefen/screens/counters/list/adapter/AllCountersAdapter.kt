package ru.velrefen.screens.counters.list.adapter

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import kotlinx.android.synthetic.main.item_adapter_no_meters.view.*
import ru.velrefen.R
import ru.velrefen.screens.counters.list.data.CounterItem
import ru.velrefen.screens.counters.list.data.CounterNotAvailableItem

class AllCountersAdapter(counterCardListener: OnCounterCardActionListener) :
    AbsDelegationAdapter<List<CounterItem>>() {

    var homeless = false

    init {
        // Delegates get view types by position, so reordering them changes the view type numbers.
        delegatesManager = AdapterDelegatesManager(
            counterAdapterDelegate(counterCardListener),
            noMetersAdapterDelegate()
        )
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so the adapter can be attached before items are set.
        return items?.size ?: 0
    }

    // Shown for CounterNotAvailableItem entries (matched by the default type check)
    private fun noMetersAdapterDelegate(): AdapterDelegate<List<CounterItem>> {
        return adapterDelegateLayoutContainer<CounterNotAvailableItem, CounterItem>(R.layout.item_adapter_no_meters) {
            bind { _ ->
                containerView.empty_screen.setIcon(R.drawable.ic_no_counters)
                // Read at bind time, so changing homeless only updates rows that are bound again,
                // for example after notifyDataSetChanged.
                containerView.empty_screen.setTitle(getString(if (homeless) R.string.counter_screen_no_counters_homeless else R.string.counter_screen_no_counters))
                // Cleared on every bind because recycled views may keep a subtitle from an earlier
                // bind.
                containerView.empty_screen.setSubtitle(null)
            }
        }
    }

}
