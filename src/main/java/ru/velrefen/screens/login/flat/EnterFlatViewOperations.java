/*
 * Screen actions the flat controller calls: fill in stored data, open the tenant-info step, or
 * warn that no flat was entered.
 */
package ru.velrefen.screens.login.flat;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.RegistrationData;

interface EnterFlatViewOperations extends MVC.ViewOperations {

    void showData(final RegistrationData registrationData);

    void showTenantRegistrationScreen(final RegistrationData registrationData);

    void showNoFlatWarning();
}
