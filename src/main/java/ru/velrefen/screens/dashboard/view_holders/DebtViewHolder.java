/*
 * Fills one debt card from an AccountPaymentStatus. The status type decides which balance, header
 * suffix and address line are shown. The sign of the balance then sets the paid or unpaid prefix,
 * the balance colour and the pay button label. Clicking pay hands the same status back to the
 * listener, and the optional details button is shown according to flavour and forwards to its own
 * listener. The holder serves both the single-debt dashboard row and each card of the multi-debt
 * list, so the details button may be absent from the layout.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.App;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * Долг вью холдер
 */
public class DebtViewHolder extends SelfInflatingViewHolder {

    private TextView headerTextView;
    private TextView addressTextView;
    private TextView balanceTextView;
    private Button payButton;
    private TextView detailsButton;

    /**
     * Header and address ids come from ru.velrefen.nvs.android.R, and the rest from ru.velrefen.R.
     * Every view except detailsButton is used without a null check, so the layout must contain
     * them.
     */
    DebtViewHolder(final int itemLayout, final LayoutInflater layoutInflater, final ViewGroup parent) {
        super(itemLayout, layoutInflater, parent);
        headerTextView = itemView.findViewById(R.id.header);
        addressTextView = itemView.findViewById(R.id.address);
        balanceTextView = itemView.findViewById(ru.velrefen.R.id.balance);
        payButton = itemView.findViewById(ru.velrefen.R.id.pay_button);
        detailsButton = itemView.findViewById(ru.velrefen.R.id.details_button);
    }

    public void bind(final AccountPaymentStatus accountPaymentStatus, final OnPayClickListener onPayClickListener, final OnDetailsClickListener onDetailsClickListener) {

        // The button is visible only when the flavour_moe string resource, read through the item
        // view's context, equals "NVS".
        if (detailsButton != null) {
            String flavour = itemView.getContext().getString(ru.velrefen.R.string.flavour_moe);
            if ("NVS".equals(flavour)) {
                detailsButton.setVisibility(View.VISIBLE);
            } else {
                detailsButton.setVisibility(View.GONE);
            }
        }

        final Context context = App.getContext();

        // These defaults apply for a null status, an unhandled type or missing items: empty texts
        // and a balance of 0, which renders as the paid state.
        String text = "";
        String address = "";
        double balance = 0;

        if (accountPaymentStatus != null) {
            switch (accountPaymentStatus.getType()) {
                case UTILITIES:
                    // Only the first item is used. If it has no PersonalAccount, the balance stays
                    // 0 and the header suffix stays empty, but the address is still set.
                    if (accountPaymentStatus.getItems() != null && !accountPaymentStatus.getItems().isEmpty()) {
                        PersonalAccount personalAccount = accountPaymentStatus.getItems().get(0).getPersonalAccount();
                        if (personalAccount != null) {
                            balance = personalAccount.getUtilitiesBalance();
                            text = context.getString(ru.velrefen.R.string.summary_screen_header_suffix_hcu);
                        }

                        // Flavour resources are checked in the order las, meta, sajva. The first
                        // one equal to "NVS" picks the matching StringsHelper formatter; if none
                        // matches, the raw item name is shown.
                        if ("NVS".equals(context.getString(ru.velrefen.R.string.flavour_las))) {
                            address = StringsHelper.getLasAddress(accountPaymentStatus.getItems().get(0).getName());
                        } else if ("NVS".equals(context.getString(ru.velrefen.R.string.flavour_meta))) {
                            address = StringsHelper.getMetaAddress(accountPaymentStatus.getItems().get(0).getName());
                        } else if ("NVS".equals(context.getString(ru.velrefen.R.string.flavour_sajva))) {
                            address = StringsHelper.getSajvaAddress(accountPaymentStatus.getItems().get(0).getName());
                        } else {
                            address = accountPaymentStatus.getItems().get(0).getName();
                        }
                    }
                    break;
                case REPAIR:
                    if (accountPaymentStatus.getItems() != null && !accountPaymentStatus.getItems().isEmpty()) {
                        PersonalAccount personalAccount = accountPaymentStatus.getItems().get(0).getPersonalAccount();
                        if (personalAccount != null) {
                            balance = personalAccount.getRepairsBalance();
                            text = context.getString(ru.velrefen.R.string.summary_screen_header_suffix_repair);
                        }
                        address = accountPaymentStatus.getItems().get(0).getName();
                    }
                    break;
                // Bulk types take the sum from the status itself. The total type leaves text
                // empty, so its header is just the prefix followed by a space.
                case BULK_TOTAL_PAYMENT:
                    balance = accountPaymentStatus.getSum();
                    address = context.getString(ru.velrefen.R.string.summary_screen_header_suffix_total);
                    break;
                case BULK_UTILITIES_PAYMENT:
                    balance = accountPaymentStatus.getSum();
                    text = context.getString(ru.velrefen.R.string.summary_screen_header_suffix_hcu_total);
                    address = context.getString(ru.velrefen.R.string.summary_screen_header_suffix_total);
                    break;
                case BULK_REPAIR_PAYMENT:
                    balance = accountPaymentStatus.getSum();
                    text = context.getString(ru.velrefen.R.string.summary_screen_header_suffix_repair_total);
                    address = context.getString(ru.velrefen.R.string.summary_screen_header_suffix_total);
                    break;
            }
        }

        // Zero counts as paid. For example, a balance of -1500.5 gives the unpaid prefix, the
        // alert colour and the pay label, while 0 gives the paid prefix, the success colour and
        // the fillup label.
        String balanceStatus = balance >= 0 ? context.getString(ru.velrefen.R.string.summary_screen_header_paid_prefix) :
                context.getString(ru.velrefen.R.string.summary_screen_header_unpaid_prefix);

        headerTextView.setText(String.format("%s %s", balanceStatus, text));
        addressTextView.setText(address);
        balanceTextView.setTextColor(ContextCompat.getColor(context, balance >= 0 ? ru.velrefen.R.color.statuses_success : ru.velrefen.R.color.statuses_alert));
        balanceTextView.setText(StringsHelper.getFormattedPrice(balance, "0.00", true));

        payButton.setText(balance >= 0 ? ru.velrefen.R.string.fillup : ru.velrefen.R.string.pay);
        // The listener receives the status exactly as it was passed to bind, which is null when
        // bind got null.
        payButton.setOnClickListener((view) -> {
            if (onPayClickListener != null) {
                onPayClickListener.onPayClickListener(accountPaymentStatus);
            }
        });

        // A new click handler is set on each bind, so a recycled holder never calls the previous
        // row's listener.
        if (detailsButton != null) {
            detailsButton.setOnClickListener((view) -> {
                if (onDetailsClickListener != null) {
                    onDetailsClickListener.onDetailsClickListener();
                }
            });
        }
    }

    public interface OnPayClickListener {
        void onPayClickListener(final AccountPaymentStatus accountPaymentStatus);
    }

    public interface OnDetailsClickListener {
        void onDetailsClickListener();
    }
}
