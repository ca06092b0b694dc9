/*
 * Actions a login screen calls on its controller: store the phone, send it, and react to the
 * user-not-found button.
 */
package ru.velrefen.screens.login.login;

import ru.velrefen.mvc.MVC;

public interface LoginControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setPhone(String phone);

    void sendPhone();

    void userNotFoundButtonClicked();
}
