/*
 * Declares the calls that a view for creating a new request must accept: showing errors, closing
 * with the created Request, showing request details, dynamic fields, a required URL and addresses,
 * and opening editors for a transport or a visitor. It extends the shared view contract, so a view
 * handed to a controller must implement every one of these.
 */
package ru.velrefen.screens.requests.new_kpp_request;

import java.util.ArrayList;

import ru.velrefen.adapters.adapter_items.AddressSelector;
import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;

interface NewKppRequestViewOperations extends MVC.ViewOperations {
    void showErrorKppMessage();

    void showAddPhotoError();

    void closeWithSuccess(Request newRequest);

    void showRequestInfo(NewKppRequestModel newRequestModel);

    void updateObjectDynamicField(ObjectDynamicField objectDynamicField);

    void showMustUrl(String mustUrl);

    void showAddress(final AddressSelector addressSelector);

    void showSingleAddress(final ConfigurationItem item);

    void showDropDownAddressDialog(final ArrayList<ConfigurationItem> configs);

    void onEditTransportClickListener(final Transport transport);

    void onEditVisitorClickListener(final Visitor visitor);
}
