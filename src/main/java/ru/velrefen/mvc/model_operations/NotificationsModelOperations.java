package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.RequestsNotification;

/**
 * Notification counters and per-request notifications, each delivered asynchronously through its
 * listener.
 */
public interface NotificationsModelOperations extends MVC.ModelOperations {
    interface DebtsCountersListener{
        void onDebtsCountersLoaded(Debts debts);
    }

    interface RequestsNotificationListener{
        void onRequestsNotificationLoaded(List<RequestsNotification> notifications);
    }

    void getDebtsCounters(DebtsCountersListener listener, OnErrorListener errorListener);

    void getRequestsNotifications(RequestsNotificationListener listener, OnErrorListener errorListener);

    /**
     * The reset targets one notification by ticket id and notification type. Its listener is the
     * list listener, so the caller receives a notification list.
     */
    void resetRequestNotification(long ticketId, String notifyType, RequestsNotificationListener listener, OnErrorListener errorListener);
}
