package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.models.ReviewData;
import ru.velrefen.repository.models.Service;

/**
 * Service catalogue calls: popular services, per-account service trees, reviews and time slots.
 */
public interface ServiceModelOperations extends MVC.ModelOperations {
    interface PopularServicesListener{
        void onPopularServicesLoaded(List<Service> services);
    }

    interface ServicesListener{
        /**
         * Despite the plural name, a single Service arrives, holding the loaded set.
         */
        void onServicesLoaded(Service services);
    }

    interface ServiceFullInfoListener{
        void onServiceFullInfoLoaded(Service service);
    }

    interface ServiceListener{
        void onServiceLoaded(Service service);
    }

    interface SendReviewListener{
        void onReviewSent();
    }

    interface ConnectedConfigurationItemListener{
        void onConnectedConfigurationItemLoaded(ConfigurationItem item);
    }

    interface TimeSlotListener{
        void onTimeSlotLoaded(List<DatesTimeSlot> slots);
    }

    void getPopularServices(PopularServicesListener listener, OnErrorListener errorListener);
    void getSystemServiceInfo(String serviceName, final ServiceListener listener, final OnErrorListener errorListener);
    void getServices(final long accountId, final ServicesListener listener, final OnErrorListener errorListener);
    /**
     * This overload narrows the services to one category of the account.
     */
    void getServices(final long accountId, final long categoryId, final ServicesListener listener, final OnErrorListener errorListener);
    /**
     * Files and review data are sent together; success carries no data.
     */
    void addReview(List<AttachedFile> files, ReviewData reviewData, SendReviewListener listener, OnErrorListener errorListener);
    void getConnectedConfigurationItem(long serviceId, ConnectedConfigurationItemListener listener, OnErrorListener errorListener);
    void getServicesForUtilities(ServicesListener listener, OnErrorListener errorListener);
    /**
     * The id is a boxed Long and may be null at the call site. fromDate is a String, so the caller
     * supplies it already formatted. toDate, the end date, is passed along as given.
     */
    void getTimeSlots(Long serviceId, String fromDate, String toDate, TimeSlotListener listener, OnErrorListener errorListener);
    void getServiceFullInfo(long id, ServiceFullInfoListener listener, OnErrorListener errorListener);
}
