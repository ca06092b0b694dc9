/*
 * Shows a horizontally scrolling, snapping strip of news adverts on the dashboard. bind hands the
 * list to the adapter. Tapping an item logs two analytics events with the advert's title and opens
 * the advert details screen, passing the advert id inside a nested bundle.
 */
package ru.velrefen.screens.dashboard.view_holders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.adapters.lists.AdvertDashboardAdapter
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.analytics.AppEvent
import ru.velrefen.repository.models.Advert
import ru.velrefen.screens.adverts.details.AdvertDetailsActivity
import ru.velrefen.view_holders.SelfInflatingViewHolder

class NewsBannerViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    fragment: Fragment
) : SelfInflatingViewHolder(R.layout.item_adverts_slider, inflater, parent) {

    /**
     * The click lambda receives the tapped advert; its id goes into a Bundle that is stored on the
     * Intent under ARG_NAVIGATION_BUNDLE, not directly on the Intent.
     */
    private val adapter =
        AdvertDashboardAdapter {
            AnalyticsHelper.sendEvent(
                "Главный экран",
                "main: Переход на страничку новости",
                it.title
            )
            AnalyticsHelper.trackEvent(AppEvent.MainNews(it.title))
            val args = Bundle()
            args.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", it.id)
            // requireActivity throws if the fragment is no longer attached when the item is
            // tapped.
            fragment.startActivity(
                Intent(fragment.requireActivity(), AdvertDetailsActivity::class.java).putExtra("ARG_NAVIGATION_BUNDLE", args)
            )
        }

    init {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.news)
        // Makes scrolling settle with the item nearest the center in place.
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    fun bind(adverts: List<Advert>) {
        adapter.submitList(adverts)
    }
}
