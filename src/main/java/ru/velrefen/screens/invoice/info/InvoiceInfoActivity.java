/*
 * Shows one invoice: its header, any billed services and action buttons, with the service's icon
 * and color, and from it opens the payment screen or a PDF attachment. The activity is the view
 * for InvoiceInfoController. Attaching it in onCreate makes the controller call
 * showBaseConfigurationItem, which creates the adapter. Each onResume asks the controller to load
 * the invoice, and the result arrives in showInfo, which fills that adapter. The controller
 * survives recreation by being stored in a StateSaver under TAG in onDestroy and fetched from it
 * in onCreate.
 */
package ru.velrefen.screens.invoice.info;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.adapters.adapter_items.InvoiceButtons;
import ru.velrefen.adapters.adapter_items.InvoiceDetailsHeader;
import ru.velrefen.adapters.lists.InvoiceInfoAdapter;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.invoice.payment.InvoicePaymentActivity;
import ru.velrefen.screens.pdf_viewer.PdfViewerActivity;

public class InvoiceInfoActivity extends AppActivity implements InvoiceInfoViewOperations {
    public static final String EXTRA_INVOICE_ID = "ARG_INVOICE_ID";

    private InvoiceInfoAdapter adapter;
    private RecyclerView recyclerView;
    private StateSaver<InvoiceInfoControllerOperations<InvoiceInfoViewOperations>> stateSaver;
    private InvoiceInfoControllerOperations<InvoiceInfoViewOperations> controller;
    public static final String TAG = InvoiceInfoActivity.class.getName();

    private View progress;
    private ImageView serviceIcon;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progress = findViewById(R.id.progress);
        serviceIcon = findViewById(ru.velrefen.R.id.service_icon);
        recyclerView = findViewById(ru.velrefen.R.id.recycler_view);
        contentView = findViewById(ru.velrefen.R.id.content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // A missing extra yields -1, which is still passed to the controller as the id; the title
        // first shows this id, e.g. 42 gives "№ 42", and showInfo later replaces it with the bill
        // number.
        long invoiceId = getIntent().getLongExtra(EXTRA_INVOICE_ID, -1);
        setToolbarTitle(String.format(Locale.US, "№ %d", invoiceId));

        // Reuse the controller kept across activity recreation, if any
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new InvoiceInfoController<>(invoiceId);
            }
        }
        // The flag tells the controller whether the activity comes from saved state; attaching
        // here triggers showBaseConfigurationItem, which must run before any showInfo because
        // showInfo uses the adapter it creates.
        controller.onTakeView(this, savedInstanceState != null);

        AnalyticsHelper.sendScreenEvent("Счет");
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every return to the screen, not only the first, so the invoice is fetched
        // again each time, e.g. after coming back from the payment screen.
        controller.loadInvoice();
    }

    @Override
    public void showBaseConfigurationItem(ConfigurationItem item, long invoiceId) {
        adapter = new InvoiceInfoAdapter(getLayoutInflater(), item);
        adapter.setOnPayClickListener(invoice -> {
            controller.onPayClicked(invoice);
        });
        adapter.setOnAttachmentClickListener(attachment -> {
            controller.sendReceiptViewEventToGa();
            // The PDF name joins the invoice_details string with the id from the intent, e.g. id
            // 42 gives "<that text> 42.pdf", rather than the bill number shown in the title.
            String fileName = String.format(Locale.US, "%s %d.pdf", getString(ru.velrefen.R.string.invoice_details), invoiceId);
            PdfViewerActivity.open(this, attachment.getUrl(), fileName);
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.screen_invoice_info;
    }

    @Override
    public int getToolbarTextColor() {
        return ru.velrefen.R.color.on_bkg_main_forced;
    }

    @Override
    public void showPayScreen(Invoice invoice) {
        // RESULT_OK is set as soon as payment is started, before its outcome is known.
        setResult(RESULT_OK);
        Intent intent = new Intent(this, InvoicePaymentActivity.class)
                .putExtra(InvoicePaymentActivity.ARG_INVOICE, invoice);
        startActivity(intent);
    }

    @Override
    public void showInfo(Invoice invoice) {
        // Because showInfo runs after each successful load, a screen opened from a push sends this
        // event again on every resume.
        boolean isFromPush = getIntent().getBooleanExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", false);
        if (isFromPush) {
            AnalyticsHelper.sendEvent("Меню 'Финансы'-'Услуги'", "fin_additional: Открыт счет из пуша", invoice.getTitle());
        }

        setToolbarTitle(String.format(Locale.US, "№ %s", invoice.getBillNumber()));

        // Rows go in this order: the invoice itself, then the details header and the services only
        // when that list is non-null and non-empty, then the buttons row.
        List<Object> items = new ArrayList<>();
        items.add(invoice);

        if (invoice.getBillServices() != null && invoice.getBillServices().size() > 0) {
            items.add(new InvoiceDetailsHeader());
            items.addAll(invoice.getBillServices());
        }

        items.add(new InvoiceButtons(invoice));

        // -1 means no service color is known
        String serviceIconUrl = "";
        int color = -1;
        // The payment service basis takes priority over the ticket basis's service; with neither,
        // the color stays -1 and the background is left as it is.
        if (invoice.getPaymentServiceBasis() != null) {
            serviceIconUrl = invoice.getPaymentServiceBasis().getIconUrlBase();
            color = invoice.getPaymentServiceBasis().getColor();
        } else if (invoice.getPaymentTicketBasis() != null && invoice.getPaymentTicketBasis().getService() != null) {
            serviceIconUrl = invoice.getPaymentTicketBasis().getService().getIconUrlBase();
            color = invoice.getPaymentTicketBasis().getService().getColor();
        }

        if (color != -1) {
            // SRC_ATOP tints the drawable's drawn pixels with the service color while keeping its
            // shape.
            findViewById(ru.velrefen.R.id.background).getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        ImagesHelper.showServiceIcon(serviceIcon, serviceIconUrl);
        ImagesHelper.tintImageView(serviceIcon, ru.velrefen.R.color.on_bkg_main_forced);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is saved before the field is cleared so that the next onCreate after
        // recreation can pick it up with its id and cached invoice.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
