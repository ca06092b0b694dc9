/*
 * Declares service-request operations. These cover paged lists of actual, archived and unrated
 * requests, single-request details, invoices and photos, creation, rating and quick orders. Every
 * method returns void and reports through a success listener plus the OnErrorListener inherited
 * from MVC.ModelOperations.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.DateRequest;
import ru.velrefen.repository.models.IdsResponse;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestIdFastOrder;

public interface RequestModelOperations extends MVC.ModelOperations {
    interface ArchivedRequestsListener {
        void onArchivedRequestsLoaded(List<Request> requests, boolean hasNext);
    }

    /**
     * Each of the three paged listeners pairs its list with a hasNext flag, and the step and count
     * in the matching get call choose the page.
     */
    interface ActualRequestsListener {
        void onActualRequestLoaded(List<Request> requests, boolean hasNext);
    }

    interface UnratedRequestsListener {
        void onUnratedRequestLoaded(List<Request> requests, boolean hasNext);
    }

    interface RequestInfoListener {
        void onRequestInfoLoaded(Request request);
    }

    interface CreateRequestListener{
        void onCreated(Request request);
    }

    /**
     * The quick paths report different payloads: fastCreateRequest gets an IdsResponse rather than
     * a Request, fastPayRequest gets one Invoice, and fastPayHcuServices gets a list of invoices
     * for its list of orders.
     */
    interface FastCreateRequestListener{
        void onCreated(IdsResponse ids);
    }

    interface FastPayRequestListener{
        void onCreated(Invoice invoice);
    }

    interface FastPayRequestsListener{
        void onCreated(List<Invoice> invoices);
    }

    interface SetRequestRatingListener{
        void onRatingSet(Request request);
    }

    interface SetNeverAskRatedRequestListener{
        void unratedRequestNotificationDisabled();
    }

    interface GetPhotosListener{
        void onLoad(List<AttachedFile> list);
    }

    interface RequestInvoicesListener{
        void onInvoicesLoaded(List<Invoice> items, boolean hasNext);
    }

    void getActualRequests(int step,int count, ActualRequestsListener listener, OnErrorListener errorListener);
    void getArchivedRequests(int step, int count, ArchivedRequestsListener listener, OnErrorListener errorListener);
    void getRequestInfo(long id, RequestInfoListener listener, OnErrorListener errorListener);
    void getRequestInvoices(long id, RequestInvoicesListener listener, OnErrorListener errorListener);
    void createRequest(Request formRequest, CreateRequestListener listener, OnErrorListener errorListener);
    void fastCreateRequest(long accountId, List<RequestIdFastOrder> orders, FastCreateRequestListener listener, OnErrorListener errorListener);
    void fastPayHcuServices(List<RequestIdFastOrder> services, FastPayRequestsListener listener, OnErrorListener errorListener);
    /**
     * Needs the service id, a product count and a DateRequest time slot, and reports exactly one
     * Invoice.
     */
    void fastPayRequest(long serviceId, int serviceProductCount, DateRequest timeSlot, FastPayRequestListener listener, OnErrorListener errorListener);
    void getUnratedRequests(int step, int count, UnratedRequestsListener listener, OnErrorListener errorListener);
    void setRequestRating(long id, RateInfo info, SetRequestRatingListener listener, OnErrorListener errorListener);
    /**
     * Takes no request id, and its listener callback carries no value.
     */
    void disableUnratedRequestNotification(SetNeverAskRatedRequestListener listener, OnErrorListener errorListener);
    void getPhotos(long requestId, GetPhotosListener listener, OnErrorListener errorListener);
}
