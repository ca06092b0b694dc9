/*
 * Screen callbacks: a wrong-code notice, showing the typed code, closing on success, and a resend
 * prompt that takes an error code.
 */
package ru.velrefen.screens.login.confirm_code;

import ru.velrefen.mvc.MVC;

public interface ConfirmCodeViewOperations extends MVC.ViewOperations {

    void showCodeIncorrect();

    void showPassword(final String password);

    void closeWithSuccess();

    void showResentCodeQuestion(int errorCode);

}
