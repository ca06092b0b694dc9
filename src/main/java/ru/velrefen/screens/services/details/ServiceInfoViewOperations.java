/*
 * Lists what the controller can make the service details screen do: show the service, the debt
 * notice and a slot calendar, open the time picker and images, and move to request, KPP, payment
 * and invoice screens. Two overloads of openNewRequestScreen open the form by numeric id or by
 * system name.
 */
package ru.velrefen.screens.services.details;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.TimeSlot;

interface ServiceInfoViewOperations extends MVC.ViewOperations {

    void openContractOffer(final String url);

    void showDebtInfo();

    /**
     * Receives the day in request format, the preselected slot as "from-to" and all days with
     * their slots.
     */
    void initCalendar(String dateRequest, String timeSlot, List<DatesTimeSlot> datesList);

    void showServiceInfo(Service service);

    void openRequestScreen(int ticketId);

    void openImage(final String file);

    void openNewRequestScreen(long serviceId, boolean animate);

    void openNewRequestScreen(String systemName, boolean animate);

    void openKppRequestScreen(final long serviceId, final ConfigurationItem configurationItem);

    void onFastRequestCreate(int ticketId);

    void openTimePicker(List<TimeSlot> timeSlots, TimeSlot selectedItem);

    void showPayScreen(final PaymentInfo paymentInfo, final Invoice invoice);

    void openSuccessInvoiceScreen(final long invoiceId);
}
