/*
 * Builds the dashboard list from a mixed list of model objects and picks a row kind from each
 * item's class. getItemViewType maps an item to a FieldTypes ordinal, and onCreateViewHolder turns
 * that ordinal back into the matching view holder. onBindViewHolder computes the ordinal again,
 * casts the holder and the item to match, and binds them. Click listeners are kept in fields set
 * by the setters and are handed to holders only at bind time, so a listener set after rows are
 * bound reaches those rows only when they are bound again. The fragment from the constructor goes
 * to the debt message and news banner rows.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.DashboardAdverts;
import ru.velrefen.adapters.adapter_items.DebtsExtraButton;
import ru.velrefen.adapters.adapter_items.ExtraButton;
import ru.velrefen.adapters.adapter_items.NewsExtraButton;
import ru.velrefen.adapters.adapter_items.Powered;
import ru.velrefen.adapters.adapter_items.RateAppData;
import ru.velrefen.adapters.adapter_items.ServiceExtraButton;
import ru.velrefen.adapters.adapter_items.SmartPaymentButton;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.DebtorInfo;
import ru.velrefen.repository.models.DebtsList;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.services.list.view_holders.ExtraButtonViewHolder;
import ru.velrefen.screens.services.list.view_holders.SmartPaymentViewHolder;
import ru.velrefen.view_holders.PoweredViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * Дашборд адаптер
 */
public class DashboardAdapter extends MainAdapter {

    /**
     * Listeners for each row kind. Any of them stays null if its setter was never called, and each
     * is passed to its holder's bind as it is.
     */
    private RateAppViewHolder.OnRateClickListener mOnRateClickListener;
    private ExtraButtonViewHolder.OnExtraClickListener onMoreNewsClickListener;
    private ExtraButtonViewHolder.OnExtraClickListener onMoreDebtsClickListener;
    private ExtraButtonViewHolder.OnExtraClickListener onMoreServicesClickListener;
    private DebtViewHolder.OnPayClickListener debtPayClickListener;
    private DebtViewHolder.OnDetailsClickListener onDetailsClickListener;
    private SmartPaymentViewHolder.OnSmartPaymentClickListener onSmartPaymentClickListener;
    private PoweredViewHolder.OnPoweredClickListener onPoweredClickListener;
    private PopularServiceViewHolder.OnServiceClickListener onServiceClickListener;
    private LayoutInflater layoutInflater;

    private Fragment fragment;
    /**
     * Boxed flag that stays null until setFlagShowMesDebt is called. It is passed unchanged to the
     * debt message row on every bind.
     */
    private Boolean flagShowMesDebt;

    /**
     * Pay and close listeners for the debt message row, set through setOnPayDebtClicked and
     * setClosePayDebtClicked.
     */
    private MainDebtInfoViewHolder.OnPayClickListener onPayClickListener;
    private MainDebtInfoViewHolder.OnCloseClickListener onCloseClickListener;

    /**
     * The inflater goes to MainAdapter, and every holder gets it back through getInflater(). The
     * fragment is kept for the holders that need one.
     */
    public DashboardAdapter(final LayoutInflater inflater, final Fragment fragment) {
        super(inflater);
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // viewType is an ordinal produced by getItemViewType, so values()[viewType] recovers the
        // constant. The value -1, returned for an item that matches no check, is not a valid index
        // into values().
        FieldTypes types = FieldTypes.values()[viewType];
        SelfInflatingViewHolder viewHolder = null;
        switch (types) {
            case PAYMENT:
                // A single debt uses the one-debt layout directly, while several debts get a
                // holder that contains a nested horizontal list.
                viewHolder = new DebtViewHolder(R.layout.item_dashboard_payment_one_debt, getInflater(), parent);
                break;
            case PAYMENTS:
                viewHolder = new ManyDebtsDashboardPaymentViewHolder(getInflater(), parent);
                break;
            case MESSAGE_DEBT:
                viewHolder = new MainDebtInfoViewHolder(getInflater(), parent, fragment);
                break;
            // The three more-buttons share one holder type. Which listener fires is decided in
            // onBindViewHolder.
            case ALL_DEBTS:
            case ALL_NEWS:
            case ALL_SERVICES:
                viewHolder = new ExtraButtonViewHolder(getInflater(), parent);
                break;
            case NEWS_BANNER:
                viewHolder = new NewsBannerViewHolder(getInflater(), parent, fragment);
                break;
            case SMART_PAYMENT:
                viewHolder = new SmartPaymentViewHolder(getInflater(), parent);
                break;
            case SERVICES:
                viewHolder = new PopularServiceViewHolder(getInflater(), parent);
                break;
            case POWERED:
                viewHolder = new PoweredViewHolder(getInflater(), parent);
                break;
            case RATE_APP:
                viewHolder = new RateAppViewHolder(getInflater(), parent);
                break;
        }

        return viewHolder;
    }

    public void setDebtPayClickListener(final DebtViewHolder.OnPayClickListener debtPayClickListener) {
        this.debtPayClickListener = debtPayClickListener;
    }

    public void setDetailsClickListener(final DebtViewHolder.OnDetailsClickListener detailsClickListener) {
        this.onDetailsClickListener = detailsClickListener;
    }

    public void setOnServiceClickListener(final PopularServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

    public void setOnRateClickListener(RateAppViewHolder.OnRateClickListener onRateClickListener) {
        this.mOnRateClickListener = onRateClickListener;
    }

    public void setOnSmartPaymentClickListener(final SmartPaymentViewHolder.OnSmartPaymentClickListener onSmartPaymentClickListener) {
        this.onSmartPaymentClickListener = onSmartPaymentClickListener;
    }

    public void setOnPoweredClickListener(final PoweredViewHolder.OnPoweredClickListener onPoweredClickListener) {
        this.onPoweredClickListener = onPoweredClickListener;
    }

    public void setOnMoreServicesClickListener(final ExtraButtonViewHolder.OnExtraClickListener onMoreServicesClickListener) {
        this.onMoreServicesClickListener = onMoreServicesClickListener;
    }

    public void setOnMoreDebtsClickListener(final ExtraButtonViewHolder.OnExtraClickListener onMoreDebtsClickListener) {
        this.onMoreDebtsClickListener = onMoreDebtsClickListener;
    }

    public void setOnMoreNewsClickListener(final ExtraButtonViewHolder.OnExtraClickListener onMoreNewsClickListener) {
        this.onMoreNewsClickListener = onMoreNewsClickListener;
    }

    public void setFlagShowMesDebt(Boolean flagShowMesDebt) {
        this.flagShowMesDebt = flagShowMesDebt;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Object data = getItems().get(position);
        // Uses the same mapping as onCreateViewHolder, so each cast below matches the holder that
        // was created for this position.
        FieldTypes types = FieldTypes.values()[getItemViewType(position)];
        switch (types) {
            // getItemViewType returns PAYMENT only for a list of exactly one debt, so get(0) is
            // its only element. That element is bound as an AccountPaymentStatus together with
            // both the pay listener and the details listener.
            case PAYMENT:
                ((DebtViewHolder) holder).bind(((DebtsList) data).getDebtsList().get(0), debtPayClickListener, onDetailsClickListener);
                break;
            case SERVICES:
                ((PopularServiceViewHolder) holder).bind(((Service) data), onServiceClickListener);
                break;
            // The whole DebtsList goes to the nested list. Only the pay listener is passed here,
            // with no details listener.
            case PAYMENTS:
                ((ManyDebtsDashboardPaymentViewHolder) holder).bind(((DebtsList) data), debtPayClickListener);
                break;
            case NEWS_BANNER:
                ((NewsBannerViewHolder) holder).bind(((DashboardAdverts) data).getAdverts());
                break;
            case POWERED:
                ((PoweredViewHolder) holder).bind(onPoweredClickListener);
                break;
            // Each more-button gets its own listener. For example, a DebtsExtraButton item maps to
            // ALL_DEBTS, so its click calls onMoreDebtsClickListener. Every such item is cast to
            // ExtraButton for binding.
            case ALL_DEBTS:
                ((ExtraButtonViewHolder) holder).bind(((ExtraButton) data), onMoreDebtsClickListener);
                break;
            case ALL_SERVICES:
                ((ExtraButtonViewHolder) holder).bind(((ExtraButton) data), onMoreServicesClickListener);
                break;
            case ALL_NEWS:
                ((ExtraButtonViewHolder) holder).bind(((ExtraButton) data), onMoreNewsClickListener);
                break;
            // The flag and both listeners are read from the fields on every bind, so changes to
            // them show on the next rebind.
            case MESSAGE_DEBT:
                ((MainDebtInfoViewHolder) holder).bind((DebtorInfo) data, flagShowMesDebt, onPayClickListener, onCloseClickListener);
                break;
            case RATE_APP:
                ((RateAppViewHolder) holder).bind(mOnRateClickListener);
                break;
            case SMART_PAYMENT:
                ((SmartPaymentViewHolder) holder).bind(onSmartPaymentClickListener);
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Checks run in this order and the first match wins.
        Object data = getItems().get(position);

        if (data instanceof DebtorInfo) return FieldTypes.MESSAGE_DEBT.ordinal();
        if (data instanceof Service) return FieldTypes.SERVICES.ordinal();
        if (data instanceof ServiceExtraButton) return FieldTypes.ALL_SERVICES.ordinal();
        if (data instanceof SmartPaymentButton) return FieldTypes.SMART_PAYMENT.ordinal();
        if (data instanceof DebtsExtraButton) return FieldTypes.ALL_DEBTS.ordinal();
        if (data instanceof DashboardAdverts) return FieldTypes.NEWS_BANNER.ordinal();
        if (data instanceof NewsExtraButton) return FieldTypes.ALL_NEWS.ordinal();
        if (data instanceof RateAppData) return FieldTypes.RATE_APP.ordinal();
        if (data instanceof Powered) return FieldTypes.POWERED.ordinal();
        // A DebtsList is split by size: one debt gives PAYMENT and two or more give PAYMENTS. An
        // empty list falls through to -1, as does any unmatched item.
        if (data instanceof DebtsList) {
            DebtsList list = (DebtsList) data;
            if (list.getDebtsList().size() == 1) return FieldTypes.PAYMENT.ordinal();
            if (list.getDebtsList().size() > 1) return FieldTypes.PAYMENTS.ordinal();
        }

        return -1;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    public void setOnPayDebtClicked(MainDebtInfoViewHolder.OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    public void setClosePayDebtClicked(MainDebtInfoViewHolder.OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    /**
     * Row kinds whose ordinals serve as RecyclerView view types. Both directions use ordinal(), so
     * the ids stay consistent as long as getItemViewType and both switches cover each constant.
     */
    enum FieldTypes {
        PAYMENT,
        PAYMENTS,
        MESSAGE_DEBT,
        ALL_DEBTS,
        NEWS_BANNER,
        ALL_NEWS,
        SMART_PAYMENT,
        SERVICES,
        ALL_SERVICES,
        RATE_APP,
        POWERED
    }
}
