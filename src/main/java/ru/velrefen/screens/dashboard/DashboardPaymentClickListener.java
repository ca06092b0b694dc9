/*
 * Adapts a pay click from a MainDebtInfoViewHolder row into the dashboard controller. The amount
 * passed to onPayClickListener is forwarded unchanged to onClickPaymentDebt on the operations
 * object given at construction.
 */
package ru.velrefen.screens.dashboard;

import ru.velrefen.screens.dashboard.view_holders.MainDebtInfoViewHolder;

/**
 * Платеж клик слушатель
 */
public final class DashboardPaymentClickListener implements MainDebtInfoViewHolder.OnPayClickListener {

    private final DashboardControllerOperations operations;

    public DashboardPaymentClickListener(DashboardControllerOperations operations) {
        this.operations = operations;
    }

    @Override
    public void onPayClickListener(double summa) {
        operations.onClickPaymentDebt(summa);
    }
}
