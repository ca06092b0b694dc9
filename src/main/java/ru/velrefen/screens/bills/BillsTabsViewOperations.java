/*
 * View contract that lets the controller choose which bill tabs appear and pass the debtor flag.
 */
package ru.velrefen.screens.bills;

import ru.velrefen.base.pager.TabsViewOperations;

public interface BillsTabsViewOperations extends TabsViewOperations {
    void showTabs(boolean showAddresses, boolean showQr, boolean isDebtor);
}
