/*
 * Model contract for creating a request from a NewKppRequestModel, which returns the created
 * Request, and for looking up Transport details by a number string.
 */
package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Transport;

public interface KppRequestModelOperations extends MVC.ModelOperations {
    void createRequest(NewKppRequestModel newKppRequestModel, CreateRequestListener createRequestListener, OnErrorListener onErrorListener);

    void getTransportInfo(String number, TransportInfoListener transportInfoListener, OnErrorListener onErrorListener);

    interface CreateRequestListener {
        void onCreated(Request request);
    }

    interface TransportInfoListener {
        void onLoaded(Transport transport);
    }
}
