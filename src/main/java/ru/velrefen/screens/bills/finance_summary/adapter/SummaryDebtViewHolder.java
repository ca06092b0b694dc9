/*
 * Shows one account debt row for either utilities or repair. The balance and the receipts flag
 * come from the configuration item's personal account. The sign of the balance picks the amount
 * colour and the pay-button label. If auto payment is on for that type, its next date is shown.
 * Every tap goes to an OnActionListener, which is checked for null only when the tap happens. With
 * no personal account, or a type other than UTILITIES or REPAIR, the sum stays 0 and receipts stay
 * off unless the holder was built with the non-default receipts flag.
 */
package ru.velrefen.screens.bills.finance_summary.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class SummaryDebtViewHolder extends SelfInflatingViewHolder {

    private final View topContainer;
    private final TextView debtType;
    private final TextView debtValue;
    private final View receiptsButton;
    private final View autoPaymentContainer;
    private final TextView autoPaymentInfo;
    private final Button payButton;
    private final View payIcon;
    private final TextView btnMindPayment;
    /**
     * Fixed at construction time. When true, it forces the receipts button to show whatever the
     * account reports.
     */
    private final boolean isNonDefaultConfigurationForReceipts;

    SummaryDebtViewHolder(LayoutInflater inflater, final ViewGroup parent, boolean isNonDefaultConfigurationForReceipts) {
        super(R.layout.item_summary_debt, inflater, parent);

        topContainer = itemView.findViewById(R.id.top_container);
        debtType = itemView.findViewById(R.id.debt_type);
        debtValue = itemView.findViewById(R.id.debt_value);
        receiptsButton = itemView.findViewById(R.id.receipts_button);
        autoPaymentContainer = itemView.findViewById(R.id.auto_bill_container);
        autoPaymentInfo = itemView.findViewById(R.id.auto_bill_info);
        payButton = itemView.findViewById(R.id.month_receipt);
        payIcon = itemView.findViewById(R.id.pay_icon);
        btnMindPayment = itemView.findViewById(R.id.btnMindPayment);

        this.isNonDefaultConfigurationForReceipts = isNonDefaultConfigurationForReceipts;
    }

    /**
     * Every bind sets visibility and listeners again, because the holder may be reused for another
     * item.
     */
    public void bind(final ConfigurationItem configurationItem, final PaymentInfo.Type type, final boolean isDebtor, OnActionListener onActionListener) {
        // These are the defaults used when the account is missing or the type is not handled: 0.00
        // is shown and no receipts button appears.
        double sum = 0;
        boolean hasReceipts = false;
        Context context = itemView.getContext();

        PersonalAccount personalAccount = configurationItem.getPersonalAccount();

        if (personalAccount != null) {
            switch (type) {
                case UTILITIES:
                    // The utilities label is hidden only when the flavour_moe string equals "NVS".
                    // In any other flavour it is visible.
                    if ("NVS".equals(context.getString(R.string.flavour_moe))) {
                        debtType.setVisibility(View.GONE);
                    } else {
                        debtType.setVisibility(View.VISIBLE);
                    }
                    debtType.setText(R.string.summary_screen_hcu_item);
                    sum = personalAccount.getUtilitiesBalance();
                    hasReceipts = personalAccount.isHasUtilitiesReceipts();
                    break;
                case REPAIR:
                    debtType.setText(R.string.summary_screen_repair_item);
                    sum = personalAccount.getRepairsBalance();
                    hasReceipts = personalAccount.isHasRepairsReceipts();
                    break;
            }
        }

        // The remind button follows the same flavour check as the hidden utilities label.
        btnMindPayment.setVisibility(("NVS".equals(context.getString(R.string.flavour_moe))) ? View.VISIBLE : View.GONE);

        AutoPayment autoPayment = null;
        PersonalAccount pa = configurationItem.getPersonalAccount();
        if (pa != null) {
            // getAutoPayment is keyed by the same type, so utilities and repair rows can each show
            // their own auto payment state.
            autoPayment = pa.getAutoPayment(type);
        }

        // The block appears only when an auto payment exists and is switched on. A null result,
        // such as when there is no account, hides it.
        boolean showAutoPayment = (autoPayment != null && autoPayment.isOn());
        autoPaymentContainer.setVisibility(showAutoPayment ? View.VISIBLE : View.GONE);

        if (showAutoPayment) {
            // The auto_payment_will string is a format template that takes the next pay date
            // written with its month as text.
            String text = String.format(itemView.getContext().getString(R.string.auto_payment_will),
                    DatesHelper.getFormattedDateWithTextMonth(autoPayment.getNextPayDate()));
            autoPaymentInfo.setText(text);
        }

        debtValue.setText(StringsHelper.getFormattedPrice(sum, "0.00", true));
        // A negative balance means a debt. For example, -320.00 gets the alert colour and the
        // "pay" label, while 0 or 150.00 gets the success colour and the "fill up" label.
        debtValue.setTextColor(ContextCompat.getColor(App.getContext(),
                (sum < 0) ? R.color.statuses_alert : R.color.statuses_success));

        payButton.setText(sum < 0 ? R.string.pay : R.string.fillup);

        hasReceipts |= isNonDefaultConfigurationForReceipts; //при нестандартной конфигурации квитанций кнопку показываем всегда

        receiptsButton.setVisibility(hasReceipts ? View.VISIBLE : View.GONE);
        // When the button is hidden, its click listener is cleared, so a listener from an earlier
        // bind cannot fire for the wrong item.
        if (hasReceipts)
            receiptsButton.setOnClickListener(view -> {
                if (onActionListener != null) onActionListener.onReceiptClickListener(configurationItem, type);
            });
        else
            receiptsButton.setOnClickListener(null);

        // The debtor tint needs both the debtor flag and a negative balance on this row.
        if (isDebtor && sum < 0) {
            payButton.setBackgroundTintList(ColorStateList.valueOf(payButton.getContext().getResources().getColor(R.color.message_for_debtor)));
        }
        payButton.setOnClickListener(view -> {
                    if (onActionListener != null)
                        onActionListener.onPayClickListener(configurationItem, type);
                }
        );
        // The pay icon, the remind button and the top container all open the auto payment info
        // callback, not the pay callback.
        payIcon.setOnClickListener(view -> clickListener(onActionListener, configurationItem, type));
        btnMindPayment.setOnClickListener(view -> clickListener(onActionListener, configurationItem, type));

        topContainer.setOnClickListener(view -> {
            if (onActionListener != null)
                onActionListener.onAutoPaymentInfoClickListener(configurationItem, type);
        });
    }

    /**
     * This shared helper gives the icon and the remind button the same null-checked dispatch.
     */
    private void clickListener(OnActionListener onActionListener, final ConfigurationItem configurationItem, final PaymentInfo.Type type) {
        if (onActionListener != null)
            onActionListener.onAutoPaymentInfoClickListener(configurationItem, type);
    }


    public interface OnActionListener {
        void onPayClickListener(final ConfigurationItem configurationItem, final PaymentInfo.Type type);

        void onReceiptClickListener(final ConfigurationItem configurationItem, final PaymentInfo.Type type);

        void onAutoPaymentInfoClickListener(final ConfigurationItem configurationItem, final PaymentInfo.Type type);
    }
}
