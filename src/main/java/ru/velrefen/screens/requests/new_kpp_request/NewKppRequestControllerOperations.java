/*
 * Declares what the KPP request view may call on its controller: setup of the source and of the
 * service id or system name, edits to the address, dates, visitors, transports, subject and
 * dynamic photos, and then createRequest. Editing a visitor or transport takes two steps: an
 * onEdit…Selected call picks the item, and the matching edit call applies the new values.
 */
package ru.velrefen.screens.requests.new_kpp_request;

import android.net.Uri;

import java.util.Date;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;

interface NewKppRequestControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setSource(String source);
    void setServiceId(long serviceId);
    void setSystemServiceName(String serviceName);

    void selectAddress(ConfigurationItem configurationItem);

    void onAddressInputClicked();

    Service getService();

    boolean canAddNewVisitor();

    void setWhenDate(Date date);

    void setFromDate(Date date);

    void setToDate(Date date);

    void setMultiUsed(boolean isChecked);

    void onEditVisitorSelected(Visitor visitor);

    void addVisitor(Visitor visitor);

    void editVisitor(Visitor visitor);

    void deleteVisitor(Visitor visitor);

    void onEditTransportSelected(Transport transport);

    void addTransport(Transport transport);

    void editTransport(Transport transport);

    void deleteTransport(Transport transport);

    void showAdvertisement();

    void setSubject(String subject);

    /**
     * The photo is attached to the field last passed to setLastClickedDynamicImage.
     */
    void addDynamicPhoto(Uri photoUri);

    void setLastClickedDynamicImage(ObjectDynamicField objectDynamicField);

    void removeDynamicImage(ObjectDynamicField objectDynamicField);

    void setNewPhotoPath(String path);

    String getNewPhotoPath();

    void createRequest();

}
