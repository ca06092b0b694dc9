/*
 * Keeps the address form's state in the RegistrationData it was built with, updating it from each
 * view setter and re-checking isAddressValid for the next button. Autocomplete and the address
 * check run asynchronously through the model objects, and their callbacks check isViewAttached
 * before touching the view. On attach without a city, it fetches every city and proposes a
 * default. Next checks for a flat number, then asks the login model about the address and opens
 * one of two screens or shows an error.
 */
package ru.velrefen.screens.login.address_info;

import android.text.TextUtils;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.AddressAutocompleteModelOperations;
import ru.velrefen.mvc.model_operations.LoginModelOperations;
import ru.velrefen.mvc.models.AddressAutocompleteModel;
import ru.velrefen.mvc.models.LoginModel;
import ru.velrefen.repository.models.CheckOwnerData;
import ru.velrefen.repository.models.City;
import ru.velrefen.repository.models.RegistrationData;

class EnterAddressController<V extends EnterAddressViewOperations>
        extends MainController<V> implements EnterAddressControllerOperations<V> {
    private final LoginModelOperations loginModel;
    private final AddressAutocompleteModelOperations addressAutocompleteModel;
    private final RegistrationData registrationData;

    EnterAddressController(final RegistrationData registrationData) {
        loginModel = LoginModel.INSTANCE;
        addressAutocompleteModel = new AddressAutocompleteModel();
        this.registrationData = registrationData;
    }

    @Override
    public void onTakeView(V view, boolean savedState) {
        super.onTakeView(view, savedState);
        getView().showData(registrationData);
        updateForm();

        // Only a blank city triggers a default, so data that already holds a city keeps it.
        if (TextUtils.isEmpty(registrationData.getCity())) {
            // An empty query asks for all cities. The pick is the first name containing the
            // default_city string but not "г. ", otherwise the first in the list; an empty list
            // proposes nothing. The error callback does nothing, so the city field simply stays
            // blank.
            addressAutocompleteModel.getCities("", (list) -> {
                String defaultTown = App.getContext().getString(R.string.default_city);
                City town = null;
                for (City t : list) {
                    if (!TextUtils.isEmpty(t.getName()) && t.getName().contains(defaultTown) && !t.getName().contains("г. ")) {
                        town = t;
                        break;
                    }
                }

                if (town == null && !list.isEmpty()) {
                    town = list.get(0);
                }

                if (town != null && isViewAttached()) {
                    getView().showDefaultCity(town);
                }
            }, (e) -> {
            });
        }

        AnalyticsHelper.sendEvent("Регистрация", "registration: Открыт экран регистрации");
    }

    @Override
    public void setCity(final String text) {
        registrationData.setCity(text);
        updateForm();
    }

    @Override
    public void setStreet(final String text) {
        registrationData.setStreet(text);
        updateForm();
    }

    @Override
    public void setHouse(final String text) {
        registrationData.setHouse(text);
        updateForm();
    }

    @Override
    public void setBuilding(final String text) {
        registrationData.setHousing(text);
        updateForm();
    }

    @Override
    public void setFlat(final String text) {
        registrationData.setNumber(text);
        updateForm();
    }

    @Override
    public void autoCompleteStreets(final String query) {
        // Streets are looked up within the city currently stored, which may still be only partly
        // typed.
        addressAutocompleteModel.getStreets(registrationData.getCity(), query, (list) -> {
            if (isViewAttached()) {
                getView().showAutoCompletedStreets(list);
            }
        }, (e) -> {
        });
    }

    @Override
    public void autoCompleteCities(final String query) {
        addressAutocompleteModel.getCities(query, (list) -> {
            if (isViewAttached()) {
                getView().showAutoCompletedCities(list);
            }
        }, (e) -> {
        });
    }

    private void updateForm() {
        getView().setNextButtonEnabled(registrationData.isAddressValid());
    }

    @Override
    public void nextClicked() {
        // A flat counts as missing when it is empty or starts with a space: "12" registers, while
        // "" and " 12" warn. The empty check runs first, so toCharArray()[0] is never evaluated on
        // an empty string.
        if (TextUtils.isEmpty(registrationData.getNumber()) || registrationData.getNumber().toCharArray()[0] == ' ') {
            showNoFlatWarning();
        } else {
            register();
        }
    }

    private void showNoFlatWarning() {
        if (isViewAttached()) {
            getView().showNoFlatWarning();
        }
    }

    @Override
    public void register() {
        getView().showLoadingDialog();

        // A configuration item means the address is known: it is stored and the tenant screen
        // opens. The argument-less callback opens the add-address request form, and an error shows
        // its message.
        loginModel.checkAddress(new CheckOwnerData(registrationData), (configurationItem) -> {
            registrationData.setConfigurationItem(configurationItem);

            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showTenantRegistrationScreen(registrationData);
            }
        }, () -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showAddAddressScreen(registrationData);
            }
        }, (modelError) -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showMessage(modelError.getMessage());
            }
        });
    }
}
