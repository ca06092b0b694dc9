/*
 * Fetches the registration address list page by page, gathers the items into one list that it
 * publishes to observers, and keeps a current selection that falls back to the first loaded
 * address. Loading starts only when setRegistrationData is called, and each result page either
 * requests the next page or ends the loop. On continue, the selection and flat number are written
 * into the registration data, which is then either sent on or held back with a flat-required
 * signal.
 */
package ru.velrefen.screens.newregistration.address

import androidx.lifecycle.MutableLiveData
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings

class SelectingAddressViewModel : BaseViewModel() {

    /**
     * Zero-based page index sent with each request; setRegistrationData resets it to 0, and it
     * rises by one for each page that reports a next page.
     */
    private var pageAddressList = 0
    private var registrationSettings: RegistrationSettings? = null
    /**
     * setRegistrationData does not clear this, so a choice made earlier survives a reload.
     */
    private var selectedAddress: ConfigurationItem? = null

    val showAddressList = MutableLiveData<List<ConfigurationItem>>()
    val showFlatRequired = MutableLiveData<Boolean>()
    val showRegistrationScreen = MutableLiveData<RegistrationData>()

    private val loginModel = LoginModel
    private var registrationData = RegistrationData()
    private val addressList = mutableListOf<ConfigurationItem>()

    init {
        // The loading state stays on from creation until the first page or an error arrives.
        isLoading(true)
    }

    /**
     * A null registrationData keeps the current one. Each call reloads the list from the
     * first page.
     */
    fun setRegistrationData(registrationData: RegistrationData?, registrationSettings: RegistrationSettings?) {
        if (registrationData != null) {
            this.registrationData = registrationData
        }
        this.registrationSettings = registrationSettings
        addressList.clear()
        pageAddressList = 0
        loadAddressList()
    }

    private fun loadAddressList() {
        loginModel.getRegistrationAddresses(App.getContext().getString(R.string.router_secret), App.getRouterContext(), pageAddressList, 999,
            object : LoginModelOperations.OnRegistrationAddressesListener {
                override fun onRegistrationItemsLoaded(configurationItems: List<ConfigurationItem?>, hasNextPage: Boolean) {
                    addressList.addAll(configurationItems.filterNotNull())
                    // Posts the same growing list each time, so after the second page observers
                    // see the items of both pages together.
                    showAddressList.postValue(addressList)
                    if (selectedAddress == null && configurationItems.isNotEmpty()) {
                        selectedAddress = addressList[0]
                    }
                    // Keep requesting pages until the server reports there are no more
                    if (hasNextPage) {
                        pageAddressList++
                        loadAddressList()
                    }
                    // Runs after every page, including one that has just queued another request,
                    // so the indicator turns off before the last page arrives.
                    isLoading(false)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(responseError: ModelError) {
                    showResponseError(responseError)
                    isLoading(false)
                }
            })
    }

    fun selectAddress(configurationItem: ConfigurationItem) {
        selectedAddress = configurationItem
    }

    fun onContinue(flat: String?) {
        registrationData.configurationItem = selectedAddress
        registrationData.flatNumber = flat
        // Null settings count as not requiring a flat; with the flag on, a blank entry such as "
        // " stops here even though registrationData already holds it.
        if (registrationSettings?.isRequestFlatNumberEnable == true && flat.isNullOrBlank()) {
            showFlatRequired.postValue(true)
        } else {
            showRegistrationScreen.postValue(registrationData)
        }
    }

    fun onSkipStep(flat: String?) {
        // Throws if the last setRegistrationData call passed null settings.
        selectedAddress = registrationSettings!!.defaultConfigurationItem
        onContinue(flat)
    }
}
