/*
 * Loads the user's debtor flag, then asks the attached view to build the bill tabs from locally
 * stored properties, and sends analytics when the user switches tabs. Each time a view is taken,
 * user info is fetched. Success and failure both end in showBillTabs; failure also shows the error
 * message and treats the user as not a debtor. Tab switches map the pager position back to a Tabs
 * value, shifted by one when the addresses tab is hidden.
 */
package ru.velrefen.screens.bills;

import ru.velrefen.base.pager.TabsControllerOperations;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.controllers.TabsController;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Properties;

public class BillTabsController<V extends BillsTabsViewOperations> extends TabsController<V> implements TabsControllerOperations<V> {
    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);
        // This runs on every take, including restored ones, so the tabs are rebuilt each time a
        // view is attached.
        loadUserInfo();
    }

    private void loadUserInfo() {
        new UserModel().getUserInfo(userInfo -> {
            // A missing debtor info object counts as not a debtor.
            boolean isDebtor = userInfo.getDebtorInfo() != null ? userInfo.getDebtorInfo().isDebtor() : false;
            showBillTabs(isDebtor);
        }, error -> {
            if (isViewAttached())
                getView().showIconMessage(error.getMessage());
            // Failure still builds the tabs, with the debtor flag false.
            showBillTabs(false);
        });
    }

    private void showBillTabs(boolean isDebtor) {
        Properties properties = LocalRepository.getInstance().getProperties();
        // Without stored properties no tabs are shown. The addresses flag drives the SUMMARY tab
        // and the open requisite flag drives the QR tab.
        if (properties != null) {
            if (isViewAttached())
                getView().showTabs(properties.isAddressesActive(), properties.isOpenRequisiteActive(), isDebtor);
        }
    }

    @Override
    public void setCurrentTab(int position) {
        super.setCurrentTab(position);
        // With SUMMARY hidden, pager position 0 is BILLS.
        Properties properties = LocalRepository.getInstance().getProperties();
        // With addresses inactive, position 1 becomes index 2, which is QR. When properties are
        // null, the position is used as the ordinal unchanged.
        switch (BillsTabFragment.Tabs.values()[properties != null && !properties.isAddressesActive() ? position + 1 : position]) {
            case SUMMARY:
                AnalyticsHelper.trackEvent(new AppEvent.PaymentsAddresses());
                AnalyticsHelper.sendScreenEvent("Адреса");
                AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_addresses: Переход на страницу Адреса");
                break;
            case BILLS:
                AnalyticsHelper.trackEvent(new AppEvent.PaymentsServiceBills());
                AnalyticsHelper.sendScreenEvent("Список счетов");
                AnalyticsHelper.sendEvent("Меню 'Финансы'-'Услуги'", "fin_additional: Переход на страницу \"Дополнительные услуги\"");
                break;
            case QR:
                AnalyticsHelper.trackEvent(new AppEvent.PaymentsScanQR());
                AnalyticsHelper.sendScreenEvent("Вкладка QR");
                AnalyticsHelper.sendEvent("Меню 'Финансы'-'QR'", "fin_qr: Переход на вкладку QR");
                break;
        }
    }
}
