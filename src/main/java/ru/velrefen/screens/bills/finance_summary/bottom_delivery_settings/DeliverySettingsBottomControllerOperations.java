/*
 * Commands the delivery settings fragment sends to its controller: switching the delivery mode,
 * editing the email, saving, and confirming the email agreement.
 */
package ru.velrefen.screens.bills.finance_summary.bottom_delivery_settings;

import ru.velrefen.mvc.MVC;

public interface DeliverySettingsBottomControllerOperations<V extends DeliverySettingsBottomViewOperations> extends MVC.ControllerOperations<V> {

    void setReceiveReceiptByMail(final boolean receiveReceiptByMail);

    void setReceiptsEmail(String email);

    void saveSettings();

    void setEmail(String email);

    void agreementAccepted();
}
