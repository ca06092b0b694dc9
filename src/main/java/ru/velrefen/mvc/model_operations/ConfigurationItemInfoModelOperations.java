/*
 * Model contract for account debts and configuration items. Items come in three shapes: a
 * ConfigurationItems wrapper, one ConfigurationItem by id, and a ConfigurationItemsList. The
 * receipt-by-mail setting of a personal account can also be changed. Each call reports through its
 * own listener or through OnErrorListener.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItems;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.ReceiveReceiptByMailData;

public interface ConfigurationItemInfoModelOperations extends MVC.ModelOperations {
    /**
     * Takes no filter; the listener gets one AccountPaymentStatus entry per item in the returned
     * list.
     */
    void getDebts(DebtsListener debtsListener, OnErrorListener onErrorListener);

    /**
     * loadConfigurationItems and loadConfigurationItemsList return different container types,
     * ConfigurationItems and ConfigurationItemsList, so pick the one whose listener matches what
     * the consumer needs.
     */
    void loadConfigurationItems(ConfigurationItemsListener configurationItemsListener, OnErrorListener onErrorListener);

    /**
     * Loads a single item by its id; the result comes back through ConfigurationItemInfoListener.
     */
    void loadConfigurationItemInfo(long configurationItemId, ConfigurationItemInfoListener configurationItemInfoListener, OnErrorListener onErrorListener);

    void loadConfigurationItemsList(ConfigurationItemsListListener configurationItemsListListener, OnErrorListener onErrorListener);

    /**
     * The change is applied to the personal account given by personalAccountId; the success
     * callback carries no data.
     */
    void changeReceiveReceiptByMail(long personalAccountId, ReceiveReceiptByMailData receiveReceiptByMailData, ChangeReceiveReceiptByMailListener changeReceiveReceiptByMailListener, OnErrorListener onErrorListener);

    interface DebtsListener {
        void onDebtsLoaded(List<AccountPaymentStatus> debtsInfo);
    }

    interface ConfigurationItemsListListener {
        void onConfigurationItemsListLoaded(ConfigurationItemsList configurationItemsList);
    }

    interface ConfigurationItemsListener {
        void onConfigurationItemsLoaded(ConfigurationItems configurationItems);
    }

    interface ConfigurationItemInfoListener {
        void onConfigurationItemInfoLoaded(ConfigurationItem configurationItem);
    }

    interface ChangeReceiveReceiptByMailListener {
        void onReceiveReceiptByMailChanged();
    }
}
