/*
 * Operations the verification screen calls on its controller: the three field setters, the Next
 * action and a validation refresh.
 */
package ru.velrefen.screens.verification;

import java.util.Date;

import ru.velrefen.mvc.MVC;

interface AuthUserVerificationControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setAccount(String account);

    void setReceiptPeriod(Date date);

    void setSum(String sum);

    void nextClicked();

    void updateErrorFields();

}
