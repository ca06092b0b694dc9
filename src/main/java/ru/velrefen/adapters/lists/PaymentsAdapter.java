/*
 * Builds the payments screen from a mixed list of address blocks, payments, an empty-payments
 * placeholder and auto-payment cards. getItemViewType maps each item's class to a FieldTypes
 * ordinal, and auto-payment cards are split further into an on and an off variant by the state of
 * their AutoPayment. onCreateViewHolder turns that ordinal back into a FieldTypes value to build
 * the holder, and onBindViewHolder recomputes it to cast the holder and the item and pass in the
 * matching listener. The five listener fields and the debtor flag are read at bind time.
 */
package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AddressPaymentInfo;
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo;
import ru.velrefen.adapters.adapter_items.NoPayments;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.view_holders.AutoPaymentOffViewHolder;
import ru.velrefen.view_holders.AutoPaymentOnViewHolder;
import ru.velrefen.view_holders.NoAccountPaymentsViewHolder;
import ru.velrefen.view_holders.PaymentViewHolder;
import ru.velrefen.view_holders.PaymentsAddressViewHolder;

public class PaymentsAdapter extends MainAdapter {

    /**
     * Listeners are split by holder: the on and off auto-payment cards each get their own
     * state-change listener, and only the on card receives the e-mail listener.
     */
    private PaymentsAddressViewHolder.OnPayClickListener mOnPayClickListener;
    private AutoPaymentOnViewHolder.OnStateChangeListener onStateOnChangeListener;
    private AutoPaymentOffViewHolder.OnStateChangeListener onStateOffChangeListener;
    private PaymentViewHolder.OnRepeatPaymentClickListener mOnRepeatPaymentClickListener;
    private AutoPaymentOnViewHolder.OnSetEmailAutoPayment onSetEmailListener;

    /**
     * View-type ints are these ordinals, from ADDRESS 0 to AUTO_PAYMENT_OFF 4; both directions go
     * through values(), so creation and binding always agree on the mapping.
     */
    enum FieldTypes {
        ADDRESS,
        PAYMENT,
        NO_PAYMENTS,
        AUTO_PAYMENT_ON,
        AUTO_PAYMENT_OFF,
    }

    /**
     * Boxed Boolean given at construction and passed unchanged to every address block when it is
     * bound.
     */
    private Boolean isDebtor;

    public PaymentsAdapter(final LayoutInflater inflater, Boolean isDebtor) {
        super(inflater);
        this.isDebtor = isDebtor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        FieldTypes fieldType = FieldTypes.values()[viewType];
        RecyclerView.ViewHolder viewHolder = null;
        switch (fieldType) {
            case ADDRESS:
                viewHolder = new PaymentsAddressViewHolder(getInflater(), parent);
                break;
            case PAYMENT:
                // Payment rows are inflated here from item_payment through the inherited inflater
                // field, while the other holders are given getInflater() and the parent instead.
                viewHolder = new PaymentViewHolder(inflater.inflate(R.layout.item_payment, parent, false));
                break;
            case NO_PAYMENTS:
                viewHolder = new NoAccountPaymentsViewHolder(getInflater(), parent);
                break;
            case AUTO_PAYMENT_ON:
                viewHolder = new AutoPaymentOnViewHolder(getInflater(), parent);
                break;
            case AUTO_PAYMENT_OFF:
                viewHolder = new AutoPaymentOffViewHolder(getInflater(), parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Object item = getItems().get(position);
        FieldTypes fieldType = FieldTypes.values()[getItemViewType(position)];
        switch (fieldType) {
            case ADDRESS:
                ((PaymentsAddressViewHolder) holder).bind((AddressPaymentInfo) item, isDebtor, mOnPayClickListener);
                break;
            case PAYMENT:
                ((PaymentViewHolder) holder).bind((Payment) item, mOnRepeatPaymentClickListener);
                break;
            case NO_PAYMENTS:
                ((NoAccountPaymentsViewHolder) holder).bind(((NoPayments) item).getServiceType());
                break;
            case AUTO_PAYMENT_ON:
                ((AutoPaymentOnViewHolder) holder).bind((AutoPaymentInfo) item, onStateOnChangeListener, onSetEmailListener);
                break;
            case AUTO_PAYMENT_OFF:
                ((AutoPaymentOffViewHolder) holder).bind((AutoPaymentInfo) item, onStateOffChangeListener);
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        Object item = getItems().get(position);
        if (item instanceof AddressPaymentInfo) {
            return FieldTypes.ADDRESS.ordinal();
        } else if (item instanceof Payment) {
            return FieldTypes.PAYMENT.ordinal();
        } else if (item instanceof NoPayments) {
            return FieldTypes.NO_PAYMENTS.ordinal();
        } else if (item instanceof AutoPaymentInfo) {
            // Example: a card whose AutoPayment is null, or present with isOn false, gets the off
            // holder; only a present AutoPayment with isOn true gets the on holder. Because the
            // type is recomputed for each bind, a card whose state changes switches holder once
            // the list is notified again.
            AutoPayment autoPayment = ((AutoPaymentInfo) item).getAutoPayment();
            if (autoPayment != null && autoPayment.isOn()) {
                return FieldTypes.AUTO_PAYMENT_ON.ordinal();
            } else {
                return FieldTypes.AUTO_PAYMENT_OFF.ordinal();
            }
        }
        return -1;
    }

    public void setOnPayClickListener(final PaymentsAddressViewHolder.OnPayClickListener onPayClickListener) {
        mOnPayClickListener = onPayClickListener;
    }

    public void setOnStateOnChangeListener(final AutoPaymentOnViewHolder.OnStateChangeListener onStateOnChangeListener) {
        this.onStateOnChangeListener = onStateOnChangeListener;
    }

    public void setOnStateOffChangeListener(AutoPaymentOffViewHolder.OnStateChangeListener onStateOffChangeListener) {
        this.onStateOffChangeListener = onStateOffChangeListener;
    }

    public void setOnRepeatPaymentClickListener(final PaymentViewHolder.OnRepeatPaymentClickListener onRepeatPaymentClickListener) {
        this.mOnRepeatPaymentClickListener = onRepeatPaymentClickListener;
    }

    public void setOnSetEmailListener(final AutoPaymentOnViewHolder.OnSetEmailAutoPayment onSetEmailListener) {
        this.onSetEmailListener = onSetEmailListener;
    }
}
