/*
 * Calls the activity forwards to the controller: one setter per form field, sending the request,
 * and the flag that shows the email hint.
 */
package ru.velrefen.screens.login.add_address_request_form;

import ru.velrefen.mvc.MVC;

interface AddAddressRequestFormControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setFirstName(String value);

    void setLastName(String value);

    void setMiddleName(String value);

    void setPhoneNumber(String value);

    void setEmail(String value);

    void sendRequest();

    boolean isMoe();

}
