/*
 * Actions the tenant-name screen calls on its controller: store each name part, continue to
 * registration, and open the agreement.
 */
package ru.velrefen.screens.login.tenant_info;

import ru.velrefen.mvc.MVC;

interface TenantInfoControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void nextClicked();

    void licenseClicked();

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setPatronymicName(String patronymicName);
}
