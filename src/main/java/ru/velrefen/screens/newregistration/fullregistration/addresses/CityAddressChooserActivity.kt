/*
 * Shows a searchable list of cities or streets and returns the one the user taps to the launching
 * screen. The city extra from the launch intent goes to the view model's init in onCreate: a null
 * or blank city means city mode, otherwise the screen lists streets of that city. Each change of
 * the search text is sent to the view model, and the city or street LiveData it posts replaces the
 * adapter's items. A tap ends the screen with RESULT_OK and an intent holding the mode flag and
 * the chosen name.
 */
package ru.velrefen.screens.newregistration.fullregistration.addresses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import ru.velrefen.R
import ru.velrefen.adapters.lists.LocalitySelectAdapter
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityCityAddressChooserBinding
import ru.velrefen.view_holders.LocalitySelectorViewHolder

class CityAddressChooserActivity : BaseActivity() {
    private lateinit var binding: ActivityCityAddressChooserBinding

    private val lazyViewModel: CityAddressChooserViewModel by viewModels()

    private lateinit var localityAdapter: LocalitySelectAdapter

    override val viewModel: CityAddressChooserViewModel
        get() = lazyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewModelData()
    }

    override fun setContentView() {
        binding = ActivityCityAddressChooserBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // While the search field is expanded, the back button and title are hidden so the field
        // can use the toolbar. The close listener below shows them again.
        binding.searchView.setOnSearchClickListener {
            binding.btnBack.visibility = View.GONE
            binding.toolbarTitle.visibility = View.GONE
        }

        binding.searchView.setOnCloseListener {
            binding.btnBack.visibility = View.VISIBLE
            binding.toolbarTitle.visibility = View.VISIBLE
            // Returning false lets SearchView run its default close handling, which clears and
            // collapses the field.
            false
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing and is marked as handled, because a search already runs on
            // every text change.
            override fun onQueryTextSubmit(query: String) = true
            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke is sent to the view model, which debounces it. The list is
                // refreshed only when a LiveData below posts new results.
                viewModel.getLocality(newText)
                return true
            }
        })

        initLocalityList()
    }

    override fun subscribeToViewModel() {
        viewModel.isCityChooser.observe(this) {
            if (it)
                binding.toolbarTitle.text = getString(R.string.select_city)
            else
                binding.toolbarTitle.text = getString(R.string.select_address)
        }

        // Only names reach the adapter. notifyDataSetChanged redraws every row, because the whole
        // list is replaced.
        viewModel.citiesList.observe(this) {
            localityAdapter.setItems(it.map { v -> v.name })
            localityAdapter.notifyDataSetChanged()
        }

        // Streets share the same adapter as cities, so the list shows whichever result was posted
        // last.
        viewModel.addressesList.observe(this) {
            localityAdapter.setItems(it.map { v -> v.name })
            localityAdapter.notifyDataSetChanged()
        }
    }

    private fun initLocalityList() {
        binding.cityAddressList
            .layoutManager = LinearLayoutManager(this)

        val inflater = layoutInflater
        // An unset chooser flag is treated as city selection
        localityAdapter = LocalitySelectAdapter(
            inflater,
            if (viewModel.isCityChooser.value != false)
                LocalitySelectAdapter.FieldTypes.CITY
            else
                LocalitySelectAdapter.FieldTypes.ADDRESS,
            object : LocalitySelectorViewHolder.OnLocalityClickedListener {
                // Tapping a row ends the screen through setResult below.
                override fun onLocalityClicked(selectedLocality: String) = setResult(selectedLocality)
            }
        )

        binding.cityAddressList
            .adapter = localityAdapter
    }

    private fun setViewModelData() {
        // The extra is null when the caller passed none, and the view model treats that as city
        // mode.
        val localityName = intent.getStringExtra(SELECTED_CITY)
        viewModel.init(localityName)
    }

    private fun setResult(selectedLocality: String) {
        val intent = Intent()
        // The caller uses this flag to tell whether the returned name is a city or a street.
        intent.putExtra(IS_CITY_LOCALITY_TYPE, viewModel.isCityChooser.value)
        intent.putExtra(LOCALITY_NAME, selectedLocality)
        // The data intent is attached with RESULT_OK, and finish then hands control back to the
        // caller.
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        const val SELECTED_CITY = "selected_city"
        const val IS_CITY_LOCALITY_TYPE = "is_city_locality_type"
        const val LOCALITY_NAME = "locality_name"

        @JvmStatic
        fun getIntent(context: Context, selectedCity: String?): Intent {
            val intent = Intent(context, CityAddressChooserActivity::class.java)
            intent.putExtra(SELECTED_CITY, selectedCity)
            return intent
        }
    }
}
