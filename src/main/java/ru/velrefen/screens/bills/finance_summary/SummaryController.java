/*
 * Drives the finance summary screen. Once a view is attached it fetches user info, then server
 * properties, then the configuration item list, and turns that list into a mixed list of summary,
 * address and debt rows for the view. Property flags cached in fields decide whether repair rows
 * appear, whether receipts open a date picker or a list screen, and whether additional services
 * are fetched. A navigation bundle set before loading can ask for one item's receipts to open at
 * once, and it is consumed by the first successful address load. Payment actions build a
 * PaymentInfo and hand it to the view.
 */
package ru.velrefen.screens.bills.finance_summary;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AddressHcuDebt;
import ru.velrefen.adapters.adapter_items.AddressRepairDebt;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations;
import ru.velrefen.mvc.model_operations.PersonalProfileModelOperations;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.PersonalProfileModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.DebtorInfo;
import ru.velrefen.repository.models.HashAttachment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.SummaryAccountsStatus;
import ru.velrefen.repository.models.user.UserInfo;

public class SummaryController<V extends SummaryViewOperations> extends MainController<V> {

    private final PropertiesModelOperations propertiesModel = new PropertiesModel();
    private final ServiceModelOperations serviceModel = new ServiceModel();
    private final ConfigurationItemInfoModelOperations configurationItemInfoModel = new ConfigurationItemInfoModel();
    private final PersonalProfileModelOperations profileModel = new PersonalProfileModel();

    /**
     * Filled by loadUserInfo before refresh starts the properties and items chain; showAddresses
     * reads it without a null check, so that chain must not run before this is set.
     */
    private UserInfo userInfo;
    /**
     * The flags below stay false until the first successful properties load. If a later load fails
     * they keep their previous values, because the error path still loads the items.
     */
    private boolean isRepairAvailable;
    private boolean isAutoVerificationEnabled;
    private boolean isAccountSystemIntegrationEnable;
    private boolean isNonDefaultConfigurationForReceipts;
    private boolean isAutoUtilitiesCheck;

    /**
     * Set together with serviceType only when receipts take the date-picker path;
     * loadReceiptForPeriod reads both when a date is picked.
     */
    private ConfigurationItem lastSelectedConfigurationItem;
    private PaymentInfo.Type serviceType;
    /**
     * Optional deep-link data; showAddresses reads it once and then clears it.
     */
    private Bundle navigationBundle;

    SummaryController() {
    }

    @Override
    public void onTakeView(V view, boolean fromSaveInstanceState) {
        // Each attach reloads user info, which in turn re-runs the whole properties and items
        // chain.
        super.onTakeView(view, fromSaveInstanceState);
        loadUserInfo();
    }

    private void loadUserInfo() {
        // On success the user info is stored first, so the debtor check and the later
        // showAddresses can read it. Only after that does refresh start.
        new UserModel().getUserInfo(userInfo -> {
                    this.userInfo = userInfo;

                    if (!LocalRepository.getInstance().isMoe())
                        checkDebtInfo();

                    refresh();
                },
                e -> {
                    // A failure here stops the chain, so neither properties nor items are loaded.
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(e.getMessage());
                    }
                });
    }

    private void checkDebtInfo() {
        DebtorInfo debtorInfo = userInfo.getDebtorInfo();
        Boolean isVerified = userInfo.getUser().getIsVerified();
        // debtorInfo is null-checked before use, but isVerified is a Boolean that gets unboxed, so
        // it must be non-null when debtorInfo is present.
        if (debtorInfo != null && isVerified && debtorInfo.isDebtor() && isViewAttached())
            getView().showMessageForDebtor();
    }

    /**
     * Reloads only properties and then items; userInfo stays as cached from the last attach.
     */
    public void refresh() {
        loadProperties();
    }

    public void setNavigationBundle(Bundle navigationBundle) {
        this.navigationBundle = navigationBundle;
    }

    void onBulkPay(AccountPaymentStatus accountPaymentStatus, PaymentInfo.Type type) {
        PaymentInfo info = new PaymentInfo();
        info.setServiceType(type);
        // The amount to pay is the status sum as given, with no per-account breakdown.
        info.setBalance(accountPaymentStatus.getSum());
        // Only the three bulk types record the extra pay-all event; any other type gets only the
        // sendEvent call below.
        switch (type) {
            case BULK_TOTAL_PAYMENT:
            case BULK_UTILITIES_PAYMENT:
            case BULK_REPAIR_PAYMENT:
                AnalyticsHelper.trackEvent(new AppEvent.PaymentsPayAll());
                break;
        }

        AnalyticsHelper.sendEvent(
                "\u041c\u0435\u043d\u044e '\u0424\u0438\u043d\u0430\u043d\u0441\u044b'-'\u0410\u0434\u0440\u0435\u0441\u0430'",
                "fin_addresses_by_ci: \u041d\u0430\u0436\u0430\u0442\u0430 \u043a\u043d\u043e\u043f\u043a\u0430 '\u041e\u043f\u043b\u0430\u0442\u0438\u0442\u044c'",
                App.getContext().getString(type.getDescriptionResId())
        );

        // The terminal commission info goes to the view alongside the payment info, without being
        // copied into it.
        PaymentTerminalCommission paymoInfo = accountPaymentStatus.getPaymoInfo();

        if (isViewAttached()) {
            getView().openBulkPaymentDetails(info, paymoInfo);
        }
    }

    void loadAvailableFastRequestServiceList() {
        // Exits when additional services are hidden. Otherwise it exits when isMoe is false and
        // the auto utilities check is off. With isMoe true, services load whatever the check flag
        // says.
        if (LocalRepository.getInstance().getIsHideAdditionalServices()) return;
        if (
                !LocalRepository.getInstance().isMoe()
                        && !isAutoUtilitiesCheck
        ) return;

        serviceModel.getServicesForUtilities(
                this::onAvailableFastRequestServiceListLoad,
                e -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                    }
                }
        );
    }

    void loadReceiptForPeriod(Date date) {
        // Does nothing until showConfigurationItemReceipts has taken the picker path and stored a
        // service type.
        if (serviceType != null) {
            PersonalAccountReceipt receipt = new PersonalAccountReceipt();
            HashAttachment attachment = new HashAttachment();
            attachment.setFileHash("");
            // The file name is the picked month and four-digit year, in "MM yyyy" form with a
            // Russian locale, followed by ".pdf".
            attachment.setName(new SimpleDateFormat("MM yyyy", new Locale("ru")).format(date) + ".pdf");
            // The URL combines the endpoint, the selected item's account id, the server-formatted
            // date and the enum name of serviceType.
            attachment.setAbsoluteUrl(
                    LocalRepository.getInstance().getEndpoint() + "/api/api/personal_account/receipts_by_period/"
                            + lastSelectedConfigurationItem.getPersonalAccount().getId()
                            + "?date=" + DatesHelper.getFormattedServerDate(date)
                            + "&serviceType=" + serviceType);
            receipt.setReceiptFile(attachment);
            if (isViewAttached()) {
                getView().showReceipt(receipt);
            }
        }
    }

    void showConfigurationItemReceipts(ConfigurationItem configurationItem, PaymentInfo.Type type) {
        // Only REPAIR and UTILITIES send an analytics event; other types open receipts without
        // one.
        switch (type) {
            case REPAIR:
                AnalyticsHelper.sendEvent(
                        "\u041c\u0435\u043d\u044e '\u0424\u0438\u043d\u0430\u043d\u0441\u044b'-'\u0410\u0434\u0440\u0435\u0441\u0430'",
                        "fin_addresses: \u041e\u0442\u043a\u0440\u044b\u0442\u044b \u043a\u0432\u0438\u0442\u0430\u043d\u0446\u0438\u0438",
                        App.getContext().getString(R.string.payment_type_repair));
                break;
            case UTILITIES:
                AnalyticsHelper.sendEvent(
                        "\u041c\u0435\u043d\u044e '\u0424\u0438\u043d\u0430\u043d\u0441\u044b'-'\u0410\u0434\u0440\u0435\u0441\u0430'",
                        "fin_addresses: \u041e\u0442\u043a\u0440\u044b\u0442\u044b \u043a\u0432\u0438\u0442\u0430\u043d\u0446\u0438\u0438",
                        App.getContext().getString(R.string.payment_type_utilities));
                break;
        }

        if (isViewAttached()) {
            // When receipts come from a non-default source, the item and type are kept for
            // loadReceiptForPeriod and the user picks a period first. Otherwise the standard
            // receipts list opens directly.
            if (isNonDefaultConfigurationForReceipts) {
                lastSelectedConfigurationItem = configurationItem;
                serviceType = type;
                getView().showDatePicker();
            } else {
                getView().openReceiptsListScreen(configurationItem, type);
            }
        }
    }

    void onSinglePay(ConfigurationItem configurationItem, PaymentInfo.Type type) {
        PaymentInfo info = new PaymentInfo();
        info.setServiceType(type);
        PersonalAccount personalAccount = configurationItem.getPersonalAccount();
        // With no personal account, info has no balance set and the view gets a null auto payment.
        AutoPayment autoPayment = null;
        if (personalAccount != null) {
            info.setBalance(personalAccount.getBalance(type));
            autoPayment = personalAccount.getAutoPayment(type);
        }

        if (isViewAttached()) {
            getView().openSinglePaymentDetails(info, autoPayment, configurationItem);
        }
    }

    void resendEmailForReceipts(PersonalAccount personalAccount) {
        if (isViewAttached()) {
            // Success only hides the dialog, and errors go to onLoadingError from the base
            // controller. Both callbacks return Unit because the model takes Kotlin functions.
            getView().showLoadingDialog();
        }

        profileModel.resendEmailForReceipts(
                personalAccount.getId(),
                personalAccount.getNewNotConfirmedReceiptsEmail(),
                () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                    }

                    return Unit.INSTANCE;
                },
                (e) -> {
                    onLoadingError(e);

                    return Unit.INSTANCE;
                });
    }

    private void onAvailableFastRequestServiceListLoad(Service rootService) {
        // hideLoading runs whenever the view is attached, even if the flattened list is empty and
        // nothing is shown.
        if (isViewAttached()) {
            List<Service> list = getList(rootService);
            if (list != null && !list.isEmpty()) {
                if (isViewAttached()) {
                    getView().showAdditionalServices(list);
                }
            }

            getView().hideLoading();
        }
    }

    // Flattens the service tree into its leaf services
    private List<Service> getList(Service rootService) {
        // Depth-first, keeping child order. For example, root with children A (children a1, a2)
        // and B (no children) gives [a1, a2, B]. A root without children returns a list holding
        // only itself.
        List<Service> list = new ArrayList<>();
        if (rootService.getChildren() != null && !rootService.getChildren().isEmpty()) {
            for (Service service : rootService.getChildren()) {
                list.addAll(getList(service));
            }
        } else {
            list.add(rootService);
        }

        return list;
    }

    private void loadProperties() {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // A properties failure still goes on to load items, using whatever flags were set before.
        this.propertiesModel.getProperties(properties -> {
                isRepairAvailable = properties.isRepairActive();
                isAutoVerificationEnabled = properties.isAccountSystemIntegrationEnable();
                isAccountSystemIntegrationEnable = properties.isAccountSystemIntegrationEnable();
                // Receipts use the date-picker path if either external receipts or account system
                // integration is enabled.
                isNonDefaultConfigurationForReceipts = properties.isAccountReceiptExternalEnable() || properties.isAccountSystemIntegrationEnable();
                isAutoUtilitiesCheck = properties.getAutoUtilitiesCheck();

                if (isViewAttached()) {
                    getView().setIntegrationSettings(isAccountSystemIntegrationEnable, isNonDefaultConfigurationForReceipts);
                }

                loadConfigurationItemsList();
            },
            e -> loadConfigurationItemsList());
    }

    private void loadConfigurationItemsList() {
        if (isViewAttached()) {
            getView().showLoading();
        }

        configurationItemInfoModel.loadConfigurationItemsList(
                this::onConfigurationItemsLoaded,
                e -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(e.getMessage());
                    }
                }
        );
    }

    private void onConfigurationItemsLoaded(ConfigurationItemsList configurationItems) {
        // An unverified list replaces the address screen with the verification screen, passing the
        // auto-verification flag.
        if (configurationItems.isVerified()) {
            showAddresses(configurationItems);
        } else {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showVerificationScreen(isAutoVerificationEnabled);
            }
        }
    }

    private long getEntityId() {
        // -1 means no entity was requested; showAddresses treats any negative id as none.
        if (navigationBundle != null) {
            return navigationBundle.getLong(
                    "MainActivity.ENTITY_ID_TO_OPEN_EXTRA", -1L
            );
        }
        return -1L;
    }

    private PaymentInfo.Type getPaymentType() {
        if (navigationBundle != null) {
            // The stored int is a PaymentInfo.Type ordinal, so it must match the enum's
            // declaration order. A missing value or -1 falls back to UTILITIES.
            int ordinal = navigationBundle.getInt(
                    "MainActivity.INNER_SECTION_NAVIGATION_EXTRA", -1
            );

            if (ordinal != -1) {
                return PaymentInfo.Type.values()[ordinal];
            }
        }

        return PaymentInfo.Type.UTILITIES;
    }

    private void showAddresses(ConfigurationItemsList configurationItems) {
        long entityId = getEntityId();
        PaymentInfo.Type paymentType = getPaymentType();
        // Both values are read before the bundle is cleared, so later refreshes do not reopen the
        // same item's receipts.
        navigationBundle = null;

        // The first item whose id matches opens its receipts, before the address list is shown. If
        // nothing matches, nothing opens.
        if (entityId >= 0) {
            for (int i = 0; i < configurationItems.getConfigurationItems().size(); i++) {
                ConfigurationItem item = configurationItems.getConfigurationItems().get(i);
                if (item.getId() == entityId) {
                    showConfigurationItemReceipts(item, paymentType);
                    break;
                }
            }
        }

        if (configurationItems.getConfigurationItems().isEmpty()) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showEmptyScreen();
            }
        } else {
            List<Object> list = new ArrayList<>();
            SummaryAccountsStatus summary = configurationItems.getSummary();
            // Debtor state on the summary comes from the cached user info and is false when there
            // is no debtor info.
            if (userInfo.getDebtorInfo() != null) {
                summary.addInfoDebtor(userInfo.getDebtorInfo().isDebtor());
            } else {
                summary.addInfoDebtor(false);
            }

            // The summary row is added only if at least one kind of debt exists.
            if (summary.hasTotalDebt() || summary.hasUtilitiesDebt() || summary.hasRepairDebt()) {
                list.add(summary);
            }

            // Each item is followed by its utilities debt row and, if repair is available, its
            // repair debt row, but only when it has a personal account. With repair on and two
            // items where only the first has an account, the rows are item1, utilities debt 1,
            // repair debt 1, item2.
            for (ConfigurationItem item : configurationItems.getConfigurationItems()) {
                list.add(item);
                if (item.getPersonalAccount() != null) {
                    list.add(new AddressHcuDebt(item));
                    if (isRepairAvailable)
                        list.add(new AddressRepairDebt(item));
                }
            }

            if (isViewAttached()) {
                getView().hideLoading();
                getView().showAddresses(list);
            }
        }
    }

    public boolean isDebtor() {
        // Returns false until user info has loaded, and also when it has no debtor info.
        return userInfo != null && userInfo.getDebtorInfo() != null ?
                userInfo.getDebtorInfo().isDebtor()
                : false;
    }
}
