/*
 * Callbacks the delivery settings controller makes on its view: showing the mode and email,
 * toggling the email error, opening the agreement screen and reporting a finished save.
 */
package ru.velrefen.screens.bills.finance_summary.bottom_delivery_settings;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;

interface DeliverySettingsBottomViewOperations extends MVC.ViewOperations {
    void onSettingsSaved();

    void showEmailAgreement(ConfigurationItem configurationItem, final String email);

    void showSetting(final boolean receiveReceiptByMail);

    void showEmail(final String receiptsEmail);

    void showEmailInputError();

    void hideEmailInputError();
}
