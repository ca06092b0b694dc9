/*
 * Lists the invoices of one request. A controller loads the data and drives this view through
 * showBaseConfigurationItem, showRequest, showEmpty and the loading calls. The request id comes
 * from the arguments written by setInfo. The controller is kept while the fragment stays attached
 * and is released in onDetach, so a rebuilt view reattaches to the same controller. Tapping an
 * invoice opens its details, and tapping pay opens the payment screen. A successful payment result
 * makes the controller reload the invoices.
 */
package ru.velrefen.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.App;
import ru.velrefen.adapters.lists.InvoicesAdapter;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controller_operations.RequestInvoicesControllerOperations;
import ru.velrefen.mvc.controllers.RequestInvoicesController;
import ru.velrefen.mvc.view_operations.RequestInvoicesViewOperations;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.Request;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.invoice.info.InvoiceInfoActivity;
import ru.velrefen.screens.invoice.payment.InvoicePaymentActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.view_holders.InvoiceViewHolder;
import ru.velrefen.widgets.EmptyScreenWidget;

public class RequestInvoicesFragment extends PlaceholderFragment
        implements RequestInvoicesViewOperations, InvoiceViewHolder.OnInvoiceClickListener {

    public static final String ARG_REQUEST_ID = "RequestId";

    /**
     * Holds the loading state between view rebuilds. It is null before the first view is created
     * and after detach.
     */
    private RequestInvoicesControllerOperations<RequestInvoicesViewOperations> controller;

    private View progress;
    private EmptyScreenWidget emptyScreen;

    private RecyclerView recyclerView;
    /**
     * Created only in showBaseConfigurationItem. showRequest uses it, so the controller must call
     * showBaseConfigurationItem first.
     */
    private InvoicesAdapter adapter;
    private View invoiceAlert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        progress = view.findViewById(R.id.progress);

        emptyScreen = view.findViewById(R.id.empty_screen);
        emptyScreen.setVisibility(View.GONE);

        recyclerView = view.findViewById(ru.velrefen.R.id.request_info_list);
        invoiceAlert = view.findViewById(ru.velrefen.R.id.invoice_alert);

        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));

        // The controller is created only once, so it and its loaded data survive a view rebuild
        // while the fragment stays attached.
        if (controller == null)
            controller = new RequestInvoicesController<>();

        Bundle args = getArguments();

        if (args != null) {
            // -1 means no id was stored. The controller's request id is then left as it was.
            long requestId = args.getLong(ARG_REQUEST_ID, -1);

            if (requestId != -1)
                controller.setRequestId(requestId);
        }

        // The flag tells the controller whether the view is being rebuilt from saved state rather
        // than shown for the first time.
        controller.onTakeView(this, savedInstanceState != null);

        AnalyticsHelper.sendScreenEvent("Список счетов");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void showBaseConfigurationItem(ConfigurationItem baseService, boolean isDebtor) {
        // The adapter needs the base service and debtor flag, so it is built only once the
        // controller supplies them, replacing any earlier adapter.
        adapter = new InvoicesAdapter(getLayoutInflater(), baseService, isDebtor);
        adapter.setOnInvoiceClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the id in the arguments so it survives recreation. It is read on the next view
     * creation.
     */
    public void setInfo(long requestId) {
        Bundle bundle = getArguments();

        if (bundle == null)
            bundle = new Bundle();

        bundle.putLong(ARG_REQUEST_ID, requestId);
        setArguments(bundle);
    }

    @Override
    public String getTitle() {
        return getString(ru.velrefen.R.string.bills_title);
    }

    @Override
    public void showRequest(Request request) {
        // The list is replaced rather than appended to, so repeated loads such as a reload after
        // payment do not duplicate invoices.
        invoiceAlert.setVisibility(View.VISIBLE);
        adapter.getItems().clear();
        adapter.addItems(request.getInvoices());
        adapter.notifyDataSetChanged();
        emptyScreen.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // The adapter items are not cleared, so rows from an earlier load stay behind the empty
        // screen.
        emptyScreen.setVisibility(View.VISIBLE);
        invoiceAlert.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Only the progress view is toggled. The list and the empty screen keep their current
        // visibility.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.fragment_request_inovices;
    }

    /**
     * Only a successful payment triggers a reload. Results for other codes, including the invoice
     * details screen below, go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // reload after a successful payment started from onPayButtonClicked
        if (requestCode == RequestCodes.CODE_PAYMENT && resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED)
            controller.reloadInvoices();
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInvoiceClicked(Invoice invoice) {
        // The details screen receives only the invoice id.
        startActivityForResult(new Intent(getActivity(), InvoiceInfoActivity.class)
                .putExtra("ARG_INVOICE_ID", invoice.getId()), 1252);
    }

    @Override
    public void onPayButtonClicked(Invoice invoice) {
        // The whole invoice is passed under the "ARG_USER" key. Its result comes back to
        // onActivityResult under CODE_PAYMENT.
        startActivityForResult(new Intent(getActivity(), InvoicePaymentActivity.class)
                .putExtra("ARG_USER", invoice), RequestCodes.CODE_PAYMENT);
    }
}
