/*
 * Declares what the service details view may ask of its controller: setters that fix the service,
 * address and entry point before loading, day and time selection for calendar services, and
 * reactions to taps and payment results.
 */
package ru.velrefen.screens.services.details;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.TimeSlot;

interface ServiceInfoControllerOperations<V extends ServiceInfoViewOperations> extends MVC.ControllerOperations<V> {

    void setSource(final String source);

    void setAddress(final ConfigurationItem item);

    void setSelectedDate(int year, int month, int dayOfMonth);

    void clickTime();

    /**
     * Takes only a slot's start time; the date comes from the day currently shown.
     */
    void initTimeSlotForRequest(String from);

    void setSelectTime(TimeSlot timeSlot);

    void setServiceId(final long serviceId);

    void setSystemServiceName(final String serviceName);

    void onShowFullDescriptionClicked();

    Service getService();

    void onSuccessDialogShowRequestClicked();

    void onSuccessPayment();

    void onCreateRequestClicked(final int priceCount);

    void onContractOfferClicked();

    void onImageClicked(final AttachedFile attachedImage);
}
