/*
 * Keeps the state of the address entry step of registration. Chooser results fill the city or the
 * street. Two mediators enable the street field once the city is non-blank, and the later fields
 * once the street is non-blank. checkAddress flags the first empty required field, or it stores
 * the address in registrationData and asks LoginModel whether the address is known. The answer
 * leads to the next screen, a connection request prompt or an error message.
 */
package ru.velrefen.screens.newregistration.fullregistration.addresses

import android.content.Intent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.CheckAddressData
import ru.velrefen.repository.models.RegistrationData

/**
 * <p>
 * Набор данных адреса
 */
class  AddressEnterViewModel : BaseViewModel(){

    val selectedCity = MutableLiveData<String>()
    val selectedStreet = MutableLiveData<String>()
    val isStreetEnabled = MediatorLiveData<Boolean>()
    val isAddressEnabled = MediatorLiveData<Boolean>()
    // Сообщения об ошибках
    val cityError = MutableLiveData<Boolean>()
    val streetError = MutableLiveData<Boolean>()
    val houseError = MutableLiveData<Boolean>()
    val apartmentEmpty = MutableLiveData<Boolean>()
    // переход на следующий этап
    val showNextScreen = MutableLiveData<RegistrationData>()
    // показать сообщение о переходе на заявку
    val showRequestConnection = MutableLiveData<Boolean>()
    val setEmail = MutableLiveData<String>()
    val registrationData = RegistrationData()

    init {
        isStreetEnabled.addSource(selectedCity) {
            if (it.isNotBlank()) {
                isStreetEnabled.postValue(true)
            } else {
                isStreetEnabled.postValue(false)
            }
        }
        isAddressEnabled.addSource(selectedStreet) {
            if (it.isNotBlank()) {
                isAddressEnabled.postValue(true)
            } else {
                isAddressEnabled.postValue(false)
            }
        }
    }

    fun setCityAddressChooserData(intent: Intent?) {
        val localityName = intent?.getStringExtra("locality_name")
        val isCityLocalityType = intent?.getBooleanExtra("is_city_locality_type", true)
        // A missing intent or a missing flag counts as a city pick, and only an explicit false
        // means a street. Choosing a city clears the street, so an old street is not kept with a
        // new city.
        if (isCityLocalityType != false) {
            selectedCity.postValue(localityName)
            cityError.postValue(false)
            selectedStreet.postValue("")
        } else {
            streetError.postValue(false)
            selectedStreet.postValue(localityName)
        }
    }

    /**
     * поверка адреса
     */
    fun checkAddress(city: String?, street: String?, house: String?, housing: String?, apartment: String?) {
        // Only the first empty required field gets an error flag, checked in the order city,
        // street, house, apartment. Housing may be empty.
        if (city.isNullOrBlank()) {
            cityError.postValue(true)
        } else if (street.isNullOrBlank()) {
            streetError.postValue(true)
        } else if (house.isNullOrBlank()) {
            houseError.postValue(true)
        } else if (apartment.isNullOrBlank()) {
            apartmentEmpty.postValue(true)
        } else {
            // The fields are stored before the remote check, so they stay in registrationData even
            // when the check fails.
            registrationData.city = city
            registrationData.street = street
            registrationData.house = house
            registrationData.housing = housing
            registrationData.flatNumber = apartment
            checkAddress(CheckAddressData(city, street, house, housing, apartment))
        }
    }

    private fun checkAddress(checkAddressData: CheckAddressData) {
        // Each of the three outcomes below turns loading off again.
        isLoading(true)
        LoginModel.checkAddress(checkAddressData, LoginModelOperations.CheckOwnerListener { item ->
            registrationData.configurationItem = item
            // For a known address, the request prompt is hidden and the filled registrationData is
            // passed on to the next screen.
            showRequestConnection.postValue(false)
            showNextScreen.postValue(registrationData)
            isLoading(false)
        }, LoginModelOperations.ItemNotFoundListener {
            // For an address that is not found, the user is offered a connection request instead.
            showRequestConnection.postValue(true)
            isLoading(false)
        }, MVC.ModelOperations.OnErrorListener { e ->
            showIconMessage(e.errorMessage)
            isLoading(false)
        })
    }

    /**
     * This value is read from LocalRepository on every access and is not kept here.
     */
    val isMoe: Boolean
        get() {
            return LocalRepository.getInstance().isMoe
        }
}
