/*
 * Shows CounterItem rows in a RecyclerView by delegation: an AdapterDelegatesManager asks each
 * registered delegate whether it handles an item, and that delegate inflates and binds the row.
 * Card actions go to the listener passed in.
 */
package ru.velrefen.screens.counters.list.adapter

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

import ru.velrefen.R
import ru.velrefen.screens.counters.list.data.CounterItem
import ru.velrefen.screens.counters.list.data.CounterNotAvailableItem
import ru.velrefen.widgets.EmptyScreenWidget

class InputCountersAdapter(
    counterCardListener: OnCounterCardActionListener
) : AbsDelegationAdapter<List<CounterItem>>() {

    /**
     * The manager must be set before the RecyclerView asks for view types. The empty-screen
     * delegate claims only CounterNotAvailableItem rows.
     */
    init {
        delegatesManager = AdapterDelegatesManager(
            counterAdapterDelegate(counterCardListener),
            noMetersAdapterDelegate()
        )
    }

    /**
     * Returns 0 while items is still null, so an adapter with no list assigned shows no rows.
     */
    override fun getItemCount() = items?.size ?: 0

    private fun noMetersAdapterDelegate(): AdapterDelegate<List<CounterItem>> =
        adapterDelegateLayoutContainer<CounterNotAvailableItem, CounterItem>(
            R.layout.item_adapter_no_meters
        ) {
            bind {
                containerView.findViewById<EmptyScreenWidget>(R.id.empty_screen)
                    .setIcon(R.drawable.ic_meter)

                containerView.findViewById<EmptyScreenWidget>(R.id.empty_screen)
                    .setTitle(getString(R.string.counter_screen_input_empty_title))

                containerView.findViewById<EmptyScreenWidget>(R.id.empty_screen)
                    .setSubtitle(getString(R.string.counter_screen_input_empty_description))
            }
        }
}
