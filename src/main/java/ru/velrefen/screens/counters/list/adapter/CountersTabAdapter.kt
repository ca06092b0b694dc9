/*
 * Shows a list of tab pages, each page holding its own nested RecyclerView of counter cards. The
 * two delegates pick a page by its item type: AllCountersTabItem pages use AllCountersAdapter and
 * InputCountersTabItem pages use InputCountersAdapter, both on the same layout and both given the
 * listener passed to this adapter. On every bind, the nested adapter is created once per view
 * holder, then given the page's list, refreshed and scrolled back to the top.
 */
package ru.velrefen.screens.counters.list.adapter

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.velrefen.R
import ru.velrefen.screens.counters.list.adapter.decorator.CountersItemDecoration
import ru.velrefen.screens.counters.list.data.AllCountersTabItem
import ru.velrefen.screens.counters.list.data.CounterTabItem
import ru.velrefen.screens.counters.list.data.InputCountersTabItem

class CountersTabAdapter(
    private val counterCardListener: OnCounterCardActionListener
) : AbsDelegationAdapter<List<CounterTabItem>>() {

    /**
     * Copied into AllCountersAdapter.homeless only while an all-counters page is being bound, so
     * pages already on screen keep the old value until they are bound again.
     */
    var isHomeless = false

    /**
     * A null items list counts as zero pages.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    init {
        // Each delegate's predicate matches only its own item subtype, so each gets its own view
        // type even though both inflate the same layout.
        delegatesManager = AdapterDelegatesManager(
            allCountersAdapterDelegate(),
            inputCountersAdapterDelegate()
        )
    }

    private fun allCountersAdapterDelegate(): AdapterDelegate<List<CounterTabItem>> =
        adapterDelegateLayoutContainer<AllCountersTabItem, CounterTabItem>(
            R.layout.item_adapter_counter_tab,
            { item, _, _ -> item is AllCountersTabItem },
            block = {
                bind {
                    val list: RecyclerView = containerView.findViewById(R.id.list)

                    // The adapter is null only on a holder's first bind, so the decoration and
                    // adapter are added once and do not stack up on rebinds.
                    if (list.adapter == null) {
                        containerView.findViewById<RecyclerView>(R.id.list).addItemDecoration(
                            CountersItemDecoration(
                                context
                            )
                        )
                        containerView.findViewById<RecyclerView>(R.id.list).adapter =
                            AllCountersAdapter(counterCardListener)
                    }
                    (containerView.findViewById<RecyclerView>(R.id.list).adapter as AllCountersAdapter).apply {
                        setItems(item.list)
                        // Set before the refresh below, so the cards are drawn with the current
                        // flag.
                        homeless = this@CountersTabAdapter.isHomeless
                    }
                    containerView.findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                    // Resets a reused holder so it does not keep the previous page's scroll
                    // offset.
                    containerView.findViewById<RecyclerView>(R.id.list).scrollToPosition(0)
                }
            },
            layoutInflater = { parent, layoutId ->
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            }
        )

    private fun inputCountersAdapterDelegate(): AdapterDelegate<List<CounterTabItem>> =
        adapterDelegateLayoutContainer<InputCountersTabItem, CounterTabItem>(
            R.layout.item_adapter_counter_tab,
            { item, _, _ -> item is InputCountersTabItem },
            block = {
                bind {
                    val list: RecyclerView = containerView.findViewById(R.id.list)

                    // Same once-per-holder setup as the all-counters page, using the input
                    // adapter.
                    if (list.adapter == null) {
                        containerView.findViewById<RecyclerView>(R.id.list).addItemDecoration(
                            CountersItemDecoration(
                                context
                            )
                        )
                        containerView.findViewById<RecyclerView>(R.id.list).adapter =
                            InputCountersAdapter(counterCardListener)
                    }
                    (containerView.findViewById<RecyclerView>(R.id.list).adapter as InputCountersAdapter).apply {
                        // This page passes on only the list; it uses no homeless flag.
                        setItems(item.list)
                    }
                    containerView.findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                    containerView.findViewById<RecyclerView>(R.id.list).scrollToPosition(0)

                }
            },
            layoutInflater = { parent, layoutId ->
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            }
        )
}
