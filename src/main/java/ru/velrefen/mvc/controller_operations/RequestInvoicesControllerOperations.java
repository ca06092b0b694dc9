/*
 * Controller contract for a single request's screen: load its details, reload its invoices, set
 * which request to show, and hold the path of a photo being taken.
 */
package ru.velrefen.mvc.controller_operations;

import ru.velrefen.mvc.MVC;

public interface RequestInvoicesControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void getRequestInfo(final boolean showLoading);

    void reloadInvoices();

    /**
     * Must be called before details are loaded, since loading uses this id.
     */
    void setRequestId(final long requestId);

    void setNewPhotoPath(final String newPhotoPath);

    String getNewPhotoPath();

}
