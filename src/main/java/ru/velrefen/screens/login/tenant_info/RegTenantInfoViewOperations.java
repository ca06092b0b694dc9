/*
 * View contract for the tenant-name step: toggle the next button, show the agreement, and move on
 * to confirmation with the collected data.
 */
package ru.velrefen.screens.login.tenant_info;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.RegistrationData;

interface RegTenantInfoViewOperations extends MVC.ViewOperations {

    void setNextButtonEnabled(final boolean enabled);

    void showAgreementActivity(final RegistrationData registrationData);

    void confirm(final RegistrationData registrationData);
}
