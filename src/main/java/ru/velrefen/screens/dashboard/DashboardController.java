/*
 * Drives the dashboard screen. When a view is attached, it loads user info, checks the app
 * version, fetches unrated requests and requests configuration items. The user info load ends in
 * refresh whether it succeeds or fails. Refresh chains news, then debts, then popular services, so
 * the debt decision can read the stored user info. Model results reach the view only while it is
 * attached, and loading errors hide the spinner through onLoadingError. The paging flag and the
 * cached user info, adverts and services are fields shared between these callbacks.
 */
package ru.velrefen.screens.dashboard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import ru.velrefen.App;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.AdvertModelOperations;
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.AdvertModel;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.mvc.models.VersionModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.CheckVersionResult;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItems;
import ru.velrefen.repository.models.DebtorInfo;
import ru.velrefen.repository.models.DebtsList;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.user.UserInfo;

class DashboardController<V extends DashboardViewOperations> extends MainController<V> implements DashboardControllerOperations<V> {

    /**
     * Page size for the news request in updateNews; only the first three adverts, starting at
     * offset 0, are requested.
     */
    private static final int VISIBLE_ADVERTS_COUNT = 3;
    /**
     * Page size for each unrated request fetch.
     */
    private static final int UNRATED_REQUESTS_COUNT = 10;

    private final RequestModelOperations requestModel;
    private final AdvertModelOperations advertModel;
    private final ServiceModelOperations serviceModel;
    private final UserModelOperations userModel;
    private final PropertiesModelOperations propertiesModel;
    private final ConfigurationItemInfoModelOperations configurationItemInfoModel;

    /**
     * Set from the hasNext flag of the last unrated request page; decides whether
     * onUnratedRequestAllRated fetches again.
     */
    private boolean hasUnratedRequestsToLoad;
    /**
     * Null until loadUserInfo succeeds; the debt message and not-debt message decisions treat null
     * as no debtor data.
     */
    private UserInfo userInfo;
    private List<Advert> cachedAdverts;
    private List<Service> cachedServices;
    private ConfigurationItem configurationItem;
    /**
     * Static, so a value set through setFlagShowMesDebt is shared by every controller instance and
     * outlives any one screen; while false, the debt message is never shown and debts are always
     * loaded.
     */
    private static Boolean flagShowMesDebt = true;

    public DashboardController() {
        requestModel = new RequestModel();
        advertModel = new AdvertModel();
        serviceModel = new ServiceModel();
        userModel = new UserModel();
        propertiesModel = new PropertiesModel();
        configurationItemInfoModel = new ConfigurationItemInfoModel();
    }

    public void setFlagShowMesDebt(Boolean flag) {
        flagShowMesDebt = flag;
    }

    @Override
    public void onTakeView(final V view, final boolean restored) {
        // The parent must register the view first, since every request started below reports back
        // through isViewAttached and getView.
        super.onTakeView(view, restored);
        loadUserInfo();
        checkVersion();
        getUnratedRequests();
        // Configuration items are requested with empty callbacks, so the result and any error are
        // ignored here.
        configurationItemInfoModel.loadConfigurationItems((ConfigurationItems result) -> {
        }, (ModelError error) -> {
        });
    }

    private void loadUserInfo() {
        // Both callbacks end in refresh, so the dashboard loads whether or not user info arrives;
        // on failure userInfo keeps its previous value.
        userModel.getUserInfo(
                (UserInfo userInfo) -> {
                    this.userInfo = userInfo;
                    if (isViewAttached()){
                        getView().updateMenu();
                    }
                    // The debt check on news load reads the user info, so the dashboard loads after it.
                    refresh();
                },
                (ModelError error) -> refresh()
        );
    }

    @Override
    public void onUnratedRequestCloseClicked() {
        // Clearing the flag stops onUnratedRequestAllRated from loading another page after the
        // user dismissed the block.
        resetUnratedRequestsPagination();
    }

    @Override
    public void onUnratedRequestNeverAskClicked() {
        resetUnratedRequestsPagination();
        // Success needs no action; only a failure is reported, through onLoadingError.
        requestModel.disableUnratedRequestNotification(() -> {
        }, this::onLoadingError);
    }

    @Override
    public void onUnratedRequestAllRated() {
        // Example: with 10 requests shown and hasNext true, rating them all fetches page 0 again;
        // with hasNext false, nothing more is requested.
        if (hasUnratedRequestsToLoad)
            getUnratedRequests();
        else
            resetUnratedRequestsPagination();
    }

    @Override
    public void onServiceClicked(final Service service) {
        if (service == null) return;

        // The connected configuration item is fetched first; a null result means nothing is
        // opened.
        serviceModel.getConnectedConfigurationItem(
                service.getId(),
                (ConfigurationItem configurationItem) -> {
                    if (configurationItem != null) {
                        this.configurationItem = configurationItem;
                        showService(service, configurationItem);
                    }
                },
                this::onLoadingError);
    }

    private void showService(final Service service,
                             final ConfigurationItem configurationItem) {
        // Categories and plain services send different analytics events and open different
        // screens.
        if (service.isCategory()) {
            AnalyticsHelper.sendEvent(
                    "Главный экран",
                    "main_popular: Переход на популярную категорию",
                    service.getName()
            );

            showCategory(service, configurationItem);
        } else {
            AnalyticsHelper.sendEvent(
                    "Главный экран",
                    "main_popular: Переход на популярную услугу",
                    service.getName()
            );

            if (getView() != null) {
                getView().showServiceInfo(service, configurationItem);
            }
        }
    }

    @Override
    public void onClickPaymentDebt(Double debt) {
        // The view opens payment of all debts regardless of the given amount.
        if (getView() != null) {
            getView().allDebtsPayment();
        }
    }

    private void showCategory(final Service category,
                              final ConfigurationItem connectedConfigurationItem) {
        // Only levels 1 to 3 are handled; any other level opens nothing.
        switch (category.getCategoryLevel()) {
            case 1:
                if (isViewAttached()) {
                    getView().showRootCategory(category, connectedConfigurationItem);
                }
                break;

            case 2:
                if (isViewAttached()) {
                    getView().showSecondLevelCategory(category, connectedConfigurationItem);
                }
                break;

            case 3:
                if (isViewAttached()) {
                    getView().showThirdLevelCategory(category, connectedConfigurationItem);
                }
                break;
        }
    }

    @Override
    public void updateNews() {
        // Requests offset 0 with size 3 and a null first argument; the fromCache flag is ignored,
        // so cached and fresh results are handled alike.
        advertModel.getNews(
                null,
                0,
                VISIBLE_ADVERTS_COUNT,
                (List<Advert> adverts, boolean fromCache) -> {
                    cachedAdverts = adverts;
                    onNewsLoaded();
                },
                this::onLoadedNewsError
        );
    }

    @Override
    public void updateServices() {
        // The spinner is hidden in showServices on success or in onLoadingError on failure.
        if (isViewAttached()) {
            getView().showLoading();
        }

        serviceModel.getPopularServices(
                (List<Service> services) -> {
                    cachedServices = services;
                    showServices();
                },
                this::onLoadingError);
    }

    @Override
    public void refresh() {
        // Only news is reloaded directly; debts and services follow from onNewsLoaded or
        // onLoadedNewsError.
        updateNews();
    }

    @Override
    public void pay(final @Nullable AccountPaymentStatus debt) {
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'",
                "fin_main: Оплата с главного экрана");

        // The debt's type picks the flow: repair and utilities open single payment details, and
        // every other type opens bulk payment.
        PaymentInfo.Type type = debt.getType();
        final PaymentInfo inputData = new PaymentInfo();
        inputData.setServiceType(type);
        if (type == PaymentInfo.Type.REPAIR || type == PaymentInfo.Type.UTILITIES) {
            ConfigurationItem configurationItem = null;
            AutoPayment autoPayment = null;

            // Only the first configuration item is used, and it supplies the balance and auto
            // payment for this type; with no items, details open with a null item, a null auto
            // payment and no balance set.
            if (debt.getItems() != null && !debt.getItems().isEmpty())  {
                configurationItem = debt.getItems().get(0);
                PersonalAccount personalAccount = configurationItem.getPersonalAccount();
                if (personalAccount != null) {
                    inputData.setBalance(personalAccount.getBalance(type));
                    autoPayment = personalAccount.getAutoPayment(type);
                }
            }
            if (isViewAttached()) {
                getView().openSinglePaymentDetails(inputData, autoPayment, configurationItem);
            }
        } else {
            // Bulk payments take the balance straight from the debt sum and pass the terminal
            // commission on.
            inputData.setBalance(debt.getSum());
            PaymentTerminalCommission paymoInfo = debt.getPaymoInfo();
            if (isViewAttached()) {
                getView().openBulkPaymentDetails(inputData, paymoInfo);
            }
        }
    }

    @Override
    public void loadAppLink() {
        if (isViewAttached()) {
            // The dialog is hidden only in the success callback.
            getView().showLoadingDialog();
        }

        propertiesModel.getAppLink(appLink -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().shareAppUrl(appLink);
                    }
                },
                this::onLoadingError);
    }

    @Override
    public void onLoadingError(final ModelError modelError) {
        // After the parent handles the error, the list spinner is hidden so it does not stay on
        // screen.
        super.onLoadingError(modelError);
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

    private void onLoadedNewsError(final ModelError modelError) {
        // A failed news load skips the debt step but still shows the smart payment button and
        // loads services.
        onLoadingError(modelError);

        updateSmartButton();
        updateServices();
    }

    private void updateSmartButton() {
        if (isViewAttached()) {
            getView().showButtonSmartPayment();
        }
    }

    /**
     * Fetch errors are ignored; a non-empty page is copied into a new list before the view gets
     * it, and an empty page shows nothing.
     */
    private void getUnratedRequests() {
        // Rated requests leave the list, so the next ones are always on its first page.
        requestModel.getUnratedRequests(0, UNRATED_REQUESTS_COUNT, (List<Request> requests, boolean hasNext) -> {
            hasUnratedRequestsToLoad = hasNext;
            if (!requests.isEmpty() && isViewAttached()) {
                getView().showUnratedRequests(new ArrayList<>(requests));
            }
        }, (ModelError error) -> {
        });
    }

    private void updateDebts() {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // On failure the spinner is hidden and the error message is shown directly, without
        // onLoadingError.
        configurationItemInfoModel.getDebts(
                this::onDebtsLoaded,
                error -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showMessage(error.getMessage());
                    }
                });
    }

    private void onDebtsLoaded(@Nullable List<AccountPaymentStatus> debts) {
        if (isViewAttached()) {
            getView().hideLoading();
        }

        // An empty or null list shows the not-debt message unless user info marks the user as a
        // debtor; missing user info counts as not a debtor.
        if (debts == null || debts.isEmpty()) {
            if (userInfo != null) {
                final DebtorInfo debtorInfo = userInfo.getDebtorInfo();
                if (debtorInfo == null || (debtorInfo != null && !debtorInfo.isDebtor())) {
                    showMessageNotDebt();
                }
            } else {
                showMessageNotDebt();
            }
        } else {
            if (isViewAttached()) {
                getView().showDebts(new DebtsList(debts));
            }
        }
    }

    private void showMessageNotDebt() {
        if (getView() != null)
            getView().showMessageNotDebt();
    }

    private void onNewsLoaded() {
        if (isViewAttached()) {
            getView().showAdverts(cachedAdverts);

            updateSmartButton();
        }

        // Debts load unless checkDebtInfo just showed the debt message, and they always load when
        // isMoe is true; services load either way. Example: a verified debtor with one personal
        // account debt and the flag on gets the message and no debt list.
        if (!checkDebtInfo() || !flagShowMesDebt || LocalRepository.getInstance().isMoe()) {
            updateDebts();
        }
        updateServices();
    }

    private Boolean checkDebtInfo() {
        // Returns true only after showing the debt message, which needs user info with a user, a
        // debtor flag, the static flag on and isShowMessageDebt true.
        Boolean result = false;
        if (userInfo != null && userInfo.getUser() != null) {
            final DebtorInfo debtorInfo = userInfo.getDebtorInfo();
            final Boolean isVerified = userInfo.getUser().getIsVerified();

            if (debtorInfo != null && debtorInfo.isDebtor() && flagShowMesDebt && isShowMessageDebt(debtorInfo, isVerified)) {
                if (getView() != null) {
                    getView().showMessageDebt(debtorInfo);
                }
                result = true;
            }
        }
        return result;
    }

    private boolean isShowMessageDebt(DebtorInfo debtorInfo, Boolean isVerified) {
        // Example: verified, no personal account debts and an overall debt of 150.0 gives true; an
        // overall debt of 0 or null with no account debts gives false.
        return isVerified && (!debtorInfo.getPersonalAccountDebts().isEmpty() ||
                (debtorInfo.getServiceOverallDebt() != null && debtorInfo.getServiceOverallDebt() > 0.));
    }

    private void showServices() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showServices(cachedServices);

            // The rate and powered-by links depend on flags in LocalRepository and appear after
            // the service list.
            if (LocalRepository.getInstance().isShowRateAppButton()) {
                getView().showRateAppLink();
            }

            if (LocalRepository.getInstance().isPoweredByVisible()){
                getView().showPowered();
            }
        }
    }

    private void resetUnratedRequestsPagination() {
        // Page numbers are not tracked, since fetches always start at page 0; only the
        // more-to-load flag is reset.
        hasUnratedRequestsToLoad = false;
    }

    private void checkVersion() {
        try {
            Context context = App.getContext();
            // The check sends the installed version name, the fixed system type and the SDK level
            // as a string.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String systemType = "android";
            String systemVersion = String.valueOf(Build.VERSION.SDK_INT);
            new VersionModel().checkVersion(versionName, systemType, systemVersion, (CheckVersionResult checkVersionResult) -> {
                if (isViewAttached())
                    getView().showCheckVersionResult(checkVersionResult);
            }, (ModelError modelError) -> {
                        // чтобы не приходило сообщение
                    }
            );
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the stack trace is printed and no version check
            // is sent.
            e.printStackTrace();
        }

    }
}
