/*
 * Drives the service details screen: when a view attaches it loads the user info, then an address,
 * then the service by numeric id or by system name, and, for calendar services, the time slots for
 * the next three months, before it either shows the service or sends the user straight to the new
 * request form. Each step starts the next only once its data is in a field, so a later attach
 * reuses the cached user, address and service. The chosen day and slot stay in fields and are read
 * when the user orders, which takes one of four paths: fast payment, fast request creation, the
 * KPP screen or the full request form.
 */
package ru.velrefen.screens.services.details;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.FileModelOperations;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.FileModel;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DateRequest;
import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.models.DebtorInfo;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.RequestIdFastOrder;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.TimeSlot;
import ru.velrefen.repository.models.user.UserInfo;

/**
 * State lives here across view attachments; setServiceId or setSystemServiceName must be called
 * before onTakeView, since loadService reads them to decide what to fetch.
 */
public class ServiceInfoController<V extends ServiceInfoViewOperations>
        extends MainController<V>
        implements ServiceInfoControllerOperations<V> {

    private String source;
    /**
     * -1 means no numeric id was given; loadService and openNewRequestScreen then fall back to
     * systemServiceName.
     */
    private long serviceId = -1;
    private String systemServiceName;
    private Service service;
    /**
     * Address the order is placed for; if still null when loading, the basic configuration item
     * from the model is used, and both fast paths do nothing while it is null.
     */
    private ConfigurationItem cachedConfigurationItem;
    /**
     * Id from the last successful fast create, opened by onSuccessDialogShowRequestClicked; it is
     * zero before that.
     */
    private int requestId;
    private UserInfo userInfo;
    /**
     * Start of the chosen slot as the day's date, then "T", then the slot's from time; while it is
     * null, fast create sends an order without a date.
     */
    private String timeSlot = null;
    /**
     * Days with their slots for the three-month window; currentDatesTimeSlot is the day shown in
     * the calendar and currentTimeSlot the slot within it, both read to build the DateRequest of a
     * fast order.
     */
    private List<DatesTimeSlot> timeSlots;
    private DatesTimeSlot currentDatesTimeSlot;
    private TimeSlot currentTimeSlot;
    /**
     * Invoice from the last fast payment, kept until onSuccessPayment opens its success screen and
     * clears it, so a repeated callback opens nothing.
     */
    private Invoice createdInvoice;
    private final FileModelOperations fileModel = new FileModel();
    private final RequestModelOperations requestModel = new RequestModel();
    private final UserModel mUserModel = new UserModel();
    private final ServiceModelOperations serviceModel = new ServiceModel();
    private final ConfigurationItemInfoModel configurationItemInfoModel = new ConfigurationItemInfoModel();

    ServiceInfoController() {

    }

    @Override
    public void onTakeView(V view, boolean isOrientationChange) {
        // User info is loaded once; later attaches, such as after an orientation change, go
        // straight to the address step.
        super.onTakeView(view, isOrientationChange);
        if (userInfo == null) {
            if (isViewAttached()) {
                // The dialog stays up through the whole load chain and is hidden in showService or
                // in loadService's error handlers.
                getView().showLoadingDialog();
            }
            mUserModel.getUserInfo(userInfo -> {
                this.userInfo = userInfo;
                loadConfigurationItems();
            }, this::onLoadingError);
        } else {
            loadConfigurationItems();
        }
    }

    @Override
    public void setSource(final String source) {
        this.source = source;
    }

    @Override
    public void setAddress(ConfigurationItem item) {
        this.cachedConfigurationItem = item;
    }

    @Override
    public void setSelectedDate(int year, int month, int dayOfMonth) {
        DatesHelper.getDateRequest(year, month, dayOfMonth);
        // Days are matched by the string DatesHelper.getSimple builds, so it must equal the dates
        // in timeSlots; a date with no match leaves the current day and slot unchanged.
        String dateStr = DatesHelper.getSimple(year, month, dayOfMonth);
        for (DatesTimeSlot item : timeSlots) {
            if (item.getDate().equals(dateStr)) {
                initCalendar(item);
                break;
            }
        }
    }

    @Override
    public void clickTime() {
        // Needs a day made current by initCalendar first; currentDatesTimeSlot is null until then.
        getView().openTimePicker(currentDatesTimeSlot.getTimes(), currentTimeSlot);
    }

    /**
     * Makes the day current and preselects its first slot, so a request time exists even if the
     * picker is never opened; the view gets the request-format date, the slot as "from-to" and the
     * full list.
     */
    private void initCalendar(DatesTimeSlot datesTimeSlot) {
        currentDatesTimeSlot = datesTimeSlot;
        String dateRequest = DatesHelper.getDateRequest(datesTimeSlot.getDate());
        TimeSlot item = datesTimeSlot.getTimes().get(0);
        initTimeSlotForRequest(item);
        String timeSlotStr = item.getFrom() + "-" + item.getTo();
        currentTimeSlot = item;
        getView().initCalendar(dateRequest, timeSlotStr, timeSlots);
    }


    @Override
    public void initTimeSlotForRequest(final String from) {
        // Replaces only the time part for the current day; unlike setSelectTime it leaves
        // currentTimeSlot as it was.
        timeSlot = currentDatesTimeSlot.getDate() + "T" + from;
    }

    @Override
    public void setSelectTime(TimeSlot timeSlot) {
        initTimeSlotForRequest(timeSlot.getFrom());
        currentTimeSlot = timeSlot;
    }

    private void initTimeSlotForRequest(TimeSlot timeSlot) {
        this.timeSlot = currentDatesTimeSlot.getDate() + "T" + timeSlot.getFrom();
    }

    @Override
    public void setServiceId(final long serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public void setSystemServiceName(final String serviceName) {
        this.systemServiceName = serviceName;
    }

    private void loadConfigurationItems() {
        // An address given through setAddress is kept; otherwise the basic one is fetched.
        if (cachedConfigurationItem == null) {
            configurationItemInfoModel.loadConfigurationItems(item -> {
                cachedConfigurationItem = item.getBasicConfigurationItem();
                loadService();
            }, this::onLoadingError);
        } else {
            loadService();
        }
    }

    private void loadService() {
        if (service == null) {
            // The numeric id wins over the system name; if neither is set, nothing is loaded.
            if (serviceId != -1) {
                serviceModel.getServiceFullInfo(serviceId, service -> {
                    ServiceInfoController.this.service = service;
                    checkCalendar(service);
                }, error -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showIconMessage(error.getMessage());
                    }
                });
            } else if (!TextUtils.isEmpty(systemServiceName)) {
                serviceModel.getSystemServiceInfo(systemServiceName, service -> {
                    ServiceInfoController.this.service = service;
                    checkCalendar(service);
                }, error -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showIconMessage(error.getMessage());
                    }
                });
            }
        } else {
            // A cached service still passes through checkCalendar, so slots are fetched again on
            // each attach.
            checkCalendar(service);
        }
    }

    private void checkCalendar(Service service) {
        if (service.isWithCalendar()) {
            // Uses the loaded service's own id, which is set even when it was loaded by system
            // name.
            getTimesSlots(service.getId());
        } else {
            showService();
        }
    }

    /**
     * Skips the details screen when the service lacks an important description or a description,
     * or is the common questions service matched by system name ignoring case; otherwise shows the
     * details and, for a debtor on a service blocked for debtors, the debt notice.
     */
    private void showService() {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
        }
        if (service != null) {
            final boolean isQuestionsService = App.getContext().getString(R.string.common_questions).equalsIgnoreCase(systemServiceName);
            if (!service.hasImportantDescription() || !service.hasDescription() || isQuestionsService) {
                // Opened without animation, unlike the form opened from onCreateRequestClicked.
                openNewRequestScreen(false);
            } else if (isViewAttached()) {
                getView().showServiceInfo(service);
                final DebtorInfo debtorInfo = userInfo.getDebtorInfo();
                if (debtorInfo != null && debtorInfo.isDebtor() && service.isBlockedForDebtors()) {
                    getView().showDebtInfo();
                }
            }
        }
    }

    /**
     * The window runs from now to the same moment three months later, for example from the 15th of
     * one month to the 15th of the third month after; both bounds are formatted by
     * DatesHelper.getDateForRequestDetail.
     */
    private void getTimesSlots(final Long service_id) {
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        endCal.add(Calendar.MONTH, 3);
        String startDate = DatesHelper.getDateForRequestDetail(startCal.getTime());
        String endDate = DatesHelper.getDateForRequestDetail(endCal.getTime());

        serviceModel.getTimeSlots(service_id, startDate, endDate, timeSlots -> {
            ServiceInfoController.this.timeSlots = timeSlots;
            // The service is shown first, then the first day with any slots becomes current; if no
            // day has slots, no calendar is set up.
            showService();
            for (DatesTimeSlot item : timeSlots) {
                if (!item.getTimes().isEmpty()) {
                    initCalendar(item);
                    break;
                }
            }
        }, this::onLoadingError);
    }

    @Override
    public void onShowFullDescriptionClicked() {
        if (service != null) {
            getView().showServiceInfo(service);
        }
    }

    @Override
    public Service getService() {
        return service;
    }

    @Override
    public void onCreateRequestClicked(final int priceCount) {
        if (service != null) {
            AnalyticsHelper.trackEvent(new AppEvent.ServiceAddToCard());
            // Branches are tried in order, so a service flagged for both fast payment and fast
            // creation takes the payment path.
            if (service.isFastPayment()) {
                ticketFastPay(priceCount);
            } else if (service.isFastTicketCreation()) {
                ticketFastCreate(priceCount);
            } else if (service.isKpp()) {
                getView().openKppRequestScreen(service.getId(), cachedConfigurationItem);
            } else {
                openNewRequestScreen(true);
            }
        }
    }

    private void openNewRequestScreen(final boolean animate) {
        if (isViewAttached()) {
            // Opens by numeric id when set, else by system name; with neither set nothing opens.
            if (serviceId != -1) {
                getView().openNewRequestScreen(serviceId, animate);
            } else if (!TextUtils.isEmpty(systemServiceName)) {
                getView().openNewRequestScreen(systemServiceName, animate);
            }
        }
    }

    private void ticketFastPay(final int priceCount) {
        if (cachedConfigurationItem != null) {
            if (isViewAttached()) {
                getView().showLoadingDialog();
            }
            sendOrderRequestToGA();
            // Without a calendar the order carries an all-null date; with one it takes the current
            // day and slot.
            DateRequest date = new DateRequest(null, null, null);
            if (service.isWithCalendar()) {
                date = new DateRequest(this.currentDatesTimeSlot.getDate(), this.currentTimeSlot.getFrom(), this.currentTimeSlot.getTo());
            }
            requestModel.fastPayRequest(service.getId(), priceCount, date, invoice -> {
                createdInvoice = invoice;
                // The invoice sum becomes the balance shown on the pay screen.
                PaymentInfo paymentInfo = new PaymentInfo();
                paymentInfo.setServiceType(PaymentInfo.Type.INVOICE);
                paymentInfo.setBalance(createdInvoice.getSum());
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                    getView().showPayScreen(paymentInfo, invoice);
                }
            }, this::onLoadingError);
        }
    }

    private void ticketFastCreate(final int priceCount) {
        // Needs both user info and an address; otherwise the click has no effect.
        if (userInfo != null && cachedConfigurationItem != null) {
            if (isViewAttached()) {
                getView().showLoadingDialog();
            }

            sendOrderRequestToGA();

            DateRequest date = new DateRequest(null, null, null);
            if (service.isWithCalendar()) {
                date = new DateRequest(this.currentDatesTimeSlot.getDate(), this.currentTimeSlot.getFrom(), this.currentTimeSlot.getTo());
            }

            List<RequestIdFastOrder> fastOrders = new ArrayList<>(1);

            // The dated form is used only once a slot was chosen, which initCalendar does for
            // calendar services.
            if (timeSlot != null) {
                fastOrders.add(new RequestIdFastOrder(service.getId(), priceCount, date));
            } else {
                fastOrders.add(new RequestIdFastOrder(service.getId(), priceCount));
            }

            requestModel.fastCreateRequest(cachedConfigurationItem.getId(), fastOrders, idsResponse -> {
                // A single order was sent, so only the first id is kept for the success dialog.
                requestId = idsResponse.getFirstId();
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                    getView().onFastRequestCreate(idsResponse.getFirstId());
                }
            }, this::onLoadingError);
        }
    }

    @Override
    public void onContractOfferClicked() {
        // The link opens only when the service asks for it.
        if (service != null && service.needsShowContractOfferLink()) {
            if (getView() != null) {
                getView().openContractOffer(service.getContractOffer());
            }
        }
    }

    @Override
    public void onImageClicked(final AttachedFile attachedImage) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        // Downloads the attachment to a file and opens it if the view is still attached.
        fileModel.downloadFile(attachedImage.getUrl(), attachedImage.getName(), imageFile -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().openImage(imageFile);
            }
        }, this::onLoadingError);
    }

    @Override
    public void onSuccessDialogShowRequestClicked() {
        if (getView() != null) {
            getView().openRequestScreen(requestId);
        }
    }

    @Override
    public void onSuccessPayment() {
        if (createdInvoice != null) {
            if (getView() != null) {
                getView().openSuccessInvoiceScreen(createdInvoice.getId());
            }
            createdInvoice = null;
        }
    }

    /**
     * Sends one event whose label depends on whether the price is above zero, then, when source is
     * one of four known values, a second event for that entry point; any other source adds
     * nothing.
     */
    private void sendOrderRequestToGA() {
        AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433", (service.getPrice() > 0
                ? "service_is_free: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0430 \u0437\u0430\u044f\u0432\u043a\u0430 \u043d\u0430 \u043f\u043b\u0430\u0442\u043d\u0443\u044e \u0443\u0441\u043b\u0443\u0433\u0443"
                : "service_is_free: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0430 \u0437\u0430\u044f\u0432\u043a\u0430 \u043d\u0430 \u0431\u0435\u0441\u043f\u043b\u0430\u0442\u043d\u0443\u044e \u0443\u0441\u043b\u0443\u0433\u0443"), service.getName());
        // A switch on a null String throws, so empty and null sources are filtered out first.
        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case "SOURCE_MAIN":
                    AnalyticsHelper.sendEvent("\u0413\u043b\u0430\u0432\u043d\u044b\u0439 \u044d\u043a\u0440\u0430\u043d", "main_popular: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435 \u043f\u043e\u043f\u0443\u043b\u044f\u0440\u043d\u043e\u0439 \u0443\u0441\u043b\u0443\u0433\u0438", service.getName());
                    break;
                case "SOURCE_NEWS":
                    AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u041d\u043e\u0432\u043e\u0441\u0442\u0438'", "news_additional: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0430 \u0437\u0430\u044f\u0432\u043a\u0430 \u043f\u043e \u0414\u0423", service.getName());
                    break;
                case "SOURCE_SEARCH":
                    AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433", "service_search: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435 \u0443\u0441\u043b\u0443\u0433\u0438 \u0438\u0437 \u043f\u043e\u0438\u0441\u043a\u0430", service.getName());
                    break;
                case "SOURCE_SERVICES_LIST":
                    AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433", "service_catalog: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435 \u0443\u0441\u043b\u0443\u0433\u0438 \u0438\u0437 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0430", service.getName());
                    break;
            }
        }
    }
}
