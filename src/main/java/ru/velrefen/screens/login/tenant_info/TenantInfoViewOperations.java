/*
 * Screen actions the tenant-name controller calls: toggle the next button, show the agreement, and
 * open code confirmation with the data.
 */
package ru.velrefen.screens.login.tenant_info;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.RegistrationData;

interface TenantInfoViewOperations extends MVC.ViewOperations {

    void setNextButtonEnabled(final boolean enabled);

    void showAgreementActivity(final RegistrationData registrationData);

    void confirm(final RegistrationData registrationData);
}
