/*
 * Fetches the debt counters and the request notifications, and resets one request notification.
 * Each method enqueues a single call, hands the body unchanged to its listener and forwards
 * ModelError failures to the error listener.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.NotificationsModelOperations;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.RequestsNotification;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class NotificationsModel implements NotificationsModelOperations {

    /**
     * The Debts body is passed as is, so a null body reaches the listener as null.
     */
    @Override
    public void getDebtsCounters(final DebtsCountersListener debtsCountersListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getDebtsCounters().enqueue(new RetrofitCallback<Debts>() {
            @Override
            public void onSuccess(final Call<Debts> call, final Response<Debts> response) {
                debtsCountersListener.onDebtsCountersLoaded(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Loads the current request notifications and delivers the list without filtering or sorting.
     */
    @Override
    public void getRequestsNotifications(final RequestsNotificationListener notificationListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getRequestsNotifications().enqueue(new RetrofitCallback<List<RequestsNotification>>() {
            @Override
            public void onSuccess(final Call<List<RequestsNotification>> call, final Response<List<RequestsNotification>> response) {
                notificationListener.onRequestsNotificationLoaded(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Resets one notification of a ticket, chosen by ticketId and notifyType, both sent unchanged;
     * the reply is a notification list that goes to the same onRequestsNotificationLoaded as
     * getRequestsNotifications, so one listener can refresh its list from either call.
     */
    @Override
    public void resetRequestNotification(final long ticketId,
                                         final String notifyType,
                                         final RequestsNotificationListener notificationListener,
                                         final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().resetRequestNotification(ticketId, notifyType).enqueue(new RetrofitCallback<List<RequestsNotification>>() {
            @Override
            public void onSuccess(final Call<List<RequestsNotification>> call, final Response<List<RequestsNotification>> response) {
                notificationListener.onRequestsNotificationLoaded(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
