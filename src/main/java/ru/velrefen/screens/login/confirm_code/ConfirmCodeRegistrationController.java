/*
 * Adds analytics around the base login flow: its own screen event, an event before each resend,
 * and an event after auth has started, sent whatever the login result is.
 */
package ru.velrefen.screens.login.confirm_code;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.RegistrationData;

public class ConfirmCodeRegistrationController<V extends ConfirmCodeViewOperations> extends ConfirmCodeController<V> {

    ConfirmCodeRegistrationController(RegistrationData registrationData) {
        super(registrationData);
    }

    @Override
    protected void sendStartScreenEvent() {
        AnalyticsHelper.sendScreenEvent("Авторизация: ввод смс-кода");
    }

    @Override
    public void getConfirmationCodeAgain() {
        AnalyticsHelper.sendEvent("Регистрация", "registration: Запрошен повторный код");
        super.getConfirmationCodeAgain();
    }

    @Override
    public void auth() {
        super.auth();
        AnalyticsHelper.sendEvent("Регистрация", "registration: Введен код");
    }
}
