/*
 * Controller contract for the code screen: setPassword caches typed digits, auth submits them,
 * resetPassword clears them, and getConfirmationCodeAgain resends.
 */
package ru.velrefen.screens.login.confirm_code;

import ru.velrefen.mvc.MVC;

public interface ConfirmCodeControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setPassword(final String password);

    void resetPassword();

    void getConfirmationCodeAgain();

    void auth();
}
