/*
 * Operations the tenant controller uses to drive the screen: toggling Next and the agreement link,
 * pre-filling the fields, and opening the confirmation or agreement screen.
 */
package ru.velrefen.screens.autoverification.tenant_info;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.RegistrationData;

interface TenantInfoViewOperations extends MVC.ViewOperations {

    void setNextButtonEnabled(boolean enabled);

    void setLicenseVisible(boolean visible);

    void showConfirmationScreen(final RegistrationData data);

    void showAgreementActivity(final RegistrationData data);
    void showRegistrationData(final RegistrationData registrationData);
}
