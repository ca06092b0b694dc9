/*
 * Callbacks the controller uses to drive the address screen: filling fields, showing suggestions
 * and a default city, toggling the next button, warning about a missing flat, and opening either
 * follow-up screen.
 */
package ru.velrefen.screens.login.address_info;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.City;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.Street;

interface EnterAddressViewOperations extends MVC.ViewOperations {
    void showAutoCompletedStreets(List<Street> list);

    void showAutoCompletedCities(List<City> list);

    void showDefaultCity(City city);

    void setNextButtonEnabled(boolean enabled);

    void showNoFlatWarning();

    void showData(RegistrationData registrationData);

    void showAddAddressScreen(RegistrationData registrationData);

    void showTenantRegistrationScreen(RegistrationData registrationData);
}
