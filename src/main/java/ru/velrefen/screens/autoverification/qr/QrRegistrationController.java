/*
 * Controller for the QR registration screen; each time it takes a view, after the base controller
 * attaches it, it sends a screen-opened event and a screen event.
 */
package ru.velrefen.screens.autoverification.qr;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;

class QrRegistrationController<V extends QrRegistrationViewOperations> extends MainController<V> implements QrRegistrationControllerOperations<V> {

    @Override
    public void onTakeView(final V view, final boolean pausedState) {
        super.onTakeView(view, pausedState);

        AnalyticsHelper.sendEvent("Регистрация", "registration: Открыт экран регистрации");
        AnalyticsHelper.sendScreenEvent("Регистрация: Сканировать код или ввести вручную");
    }
}
