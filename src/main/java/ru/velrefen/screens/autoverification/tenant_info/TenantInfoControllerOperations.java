/*
 * Controller contract for the tenant screen: setters the view calls on each field change, isMoe
 * for the email hint, and the Next and agreement actions.
 */
package ru.velrefen.screens.autoverification.tenant_info;

import java.util.Date;

import ru.velrefen.mvc.MVC;

interface TenantInfoControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setFirstName(String firstName);
    void setLastName(String lastName);
    void setMiddleName(String middleName);
    void setBirthDate(Date birthDate);
    void setEmail(String email);
    boolean isMoe();

    void nextClicked();
    void licenseClicked();
}
