/*
 * Shows one service card and turns its actions into orders, while a controller that outlives the
 * activity does the deciding. onCreate wires clicks to the controller and hides the content. It
 * then fetches the controller kept under TAG, or builds a new one from the intent extras, and
 * attaches itself through onTakeView. The controller calls back the show and open methods; results
 * of the time slot picker and the payment widget come back through onActivityResult under two
 * request codes and are passed on to it. onDestroy puts the controller back into the StateSaver
 * before detaching it, so a recreated activity reuses it.
 */
package ru.velrefen.screens.services.details;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.pagers.ImagesRecyclerViewPagerAdapter;
import ru.velrefen.databinding.ActivityServiceInfoBinding;
import ru.velrefen.dialogs.RequestSuccessDialog;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.Button;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.TimeSlot;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.attachment.AttachmentActivity;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.ifame.IFrameActivity;
import ru.velrefen.screens.invoice.info.InvoiceInfoActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.invoice.PaymentInvoiceWidgetActivity;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_request.DatePickerDialogHelper;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.screens.time_picker.TimeSlotPickerActivity;
import ru.velrefen.widgets.NavigationSections;

/**
 * Card of one service: header, price, images, description, item count and, for calendar services,
 * a day and time slot. Ordering goes to fast pay, fast ticket, KPP or the new request screen, as
 * the controller decides. Extras: "NewRequestActivity.EXTRA_SERVICE_ID" or
 * "NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME", EXTRA_ADDRESS and "startSource".
 */
public class ServiceInfoActivity extends AppActivity implements ServiceInfoViewOperations,
        RequestSuccessDialog.SuccessDialogReturnListener, RequestSuccessDialog.SuccessDialogShowRequestListener,
        RequestSuccessDialog.DismissDialog {

    /**
     * Key under which the controller is kept in the StateSaver across activity recreation.
     */
    public static final String TAG = ServiceInfoActivity.class.getName();
    /**
     * Carries a ConfigurationItem parcelable that is forwarded unchanged to the new request
     * screen.
     */
    public static final String EXTRA_ADDRESS = "ServiceInfoActivity.EXTRA_ADDRESS";

    /**
     * The two request codes must differ, because onActivityResult tells the picker result from the
     * payment result only by them.
     */
    private static final int TIME_SLOT_REQUEST = 1259;
    private static final int PAYMENT_REQUEST = 1219;

    /**
     * Set in getLayoutView; onCreate uses it right after super.onCreate, so it must be inflated by
     * then.
     */
    private ActivityServiceInfoBinding binding;
    /**
     * Each click lambda reads this field when the click fires, not when the lambda is made.
     */
    private ServiceInfoControllerOperations<ServiceInfoViewOperations> controller;
    private StateSaver<ServiceInfoControllerOperations<ServiceInfoViewOperations>> stateSaver;
    private ImagesRecyclerViewPagerAdapter imagesAdapter;

    @Override
    public View getLayoutView() {
        binding = ActivityServiceInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.buttonBack.setOnClickListener(v -> onBackPressed());

        binding.severalImagesScroller.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagesAdapter = new ImagesRecyclerViewPagerAdapter(getLayoutInflater());
        // The lambda reads controller at click time, so it works even though controller is
        // assigned further down.
        imagesAdapter.setImageClickListener(image -> controller.onImageClicked(image));
        binding.severalImagesScroller.setAdapter(imagesAdapter);

        binding.serviceDescription.setBackgroundColor(Color.TRANSPARENT);
        // The description is rendered as HTML in this WebView with JavaScript turned on.
        binding.serviceDescription.getSettings().setJavaScriptEnabled(true);

        // The counter value is read at click time, so the order uses the count shown at that
        // moment.
        binding.createRequestButton.setOnClickListener(v -> controller.onCreateRequestClicked(binding.itemsCounter.getCounterValue()));
        binding.contractOfferText.setOnClickListener(v -> controller.onContractOfferClicked());

        // The screen stays empty until the controller shows the service
        binding.serviceInfoContainer.setVisibility(View.GONE);
        binding.imagesContainer.setVisibility(View.GONE);
        binding.serviceDescription.setVisibility(View.GONE);
        binding.itemsCounter.setVisibility(View.GONE);
        binding.createRequestButton.setVisibility(View.GONE);
        binding.contractOfferText.setVisibility(View.GONE);

        stateSaver = new StateSaver<>(getSupportFragmentManager());
        // Null on a first launch; otherwise this is the controller stored by onDestroy of a
        // previous instance.
        controller = stateSaver.get(TAG);
        boolean restored = controller != null;
        if (controller == null) {
            controller = new ServiceInfoController<>();
            Intent intent = getIntent();
            controller.setSource(intent.getStringExtra(NewRequestActivity.EXTRA_START_SOURCE));
            // getLongExtra falls back to -1 when the id extra is missing, as when only a system
            // service name is passed.
            controller.setServiceId(intent.getLongExtra(NewRequestActivity.EXTRA_SERVICE_ID, -1));
            controller.setSystemServiceName(intent.getStringExtra(NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME));
            controller.setAddress(intent.getParcelableExtra(EXTRA_ADDRESS));
        }
        // The flag is true when the controller was reused or state was saved, which tells it this
        // is not a fresh start.
        controller.onTakeView(this, restored || savedInstanceState != null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stored before onLossView, so the next instance gets this same controller.
        stateSaver.put(TAG, controller);
        controller.onLossView();
    }

    @Override
    public void showServiceInfo(Service service) {
        binding.serviceName.setText(service.getName());
        binding.serviceNameBackground.setBackgroundColor(service.getColor());

        binding.serviceInfoContainer.setVisibility(View.VISIBLE);
        ImagesHelper.showServiceIcon(binding.serviceTitleIcon, service.getIconUrlBase());
        // The price row shows only when the global setting allows prices and the service has one;
        // the text is set either way.
        boolean showPrice = LocalRepository.getInstance().isShowPriceService() && service.hasPrice();
        binding.servicePriceContainer.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        binding.servicePriceValue.setText(StringsHelper.getFormattedPrice(service.getPrice(), "0.##", true));
        binding.priceDescription.setText(service.getPriceDescription());

        showImages(service.getFiles());

        if (service.isEmptyDescription()) {
            binding.serviceDescription.setVisibility(View.GONE);
        } else {
            binding.serviceDescription.setVisibility(View.VISIBLE);
            // With a null base URL, the page loads as about:blank.
            binding.serviceDescription.loadDataWithBaseURL(null, service.getHtmlDescription(), "text/html", "UTF-8", null);
        }

        showAdditionInfoButton(service.getButton());
        showOrderControls(service);

        binding.contractOfferText.setVisibility(service.needsShowContractOfferLink() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only image files count. Three files with one image among them give the single-image view, no
     * images hide the whole images block, and two or more images fill the horizontal scroller.
     */
    private void showImages(List<AttachedFile> files) {
        List<AttachedFile> images = new ArrayList<>();
        if (files != null) {
            for (AttachedFile file : files) {
                if (file.isImage()) images.add(file);
            }
        }
        binding.imagesContainer.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        boolean single = images.size() == 1;
        binding.singleImageContainer.setVisibility(single ? View.VISIBLE : View.GONE);
        binding.severalImagesScroller.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        binding.imagesScrollerBackground.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        if (single) {
            AttachedFile image = images.get(0);
            // FitCenter and then CenterCrop are applied, in that order, to the single image.
            Glide.with(this).load(image.getUrl()).transform(new FitCenter(), new CenterCrop()).into(binding.singleImage);
            binding.singleImage.setOnClickListener(v -> controller.onImageClicked(image));
        } else {
            // Also reached with zero images, in which case the adapter gets an empty list.
            imagesAdapter.setItems(images);
            imagesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The service's extra page opens as an iframe, as on the advert screen.
     */
    private void showAdditionInfoButton(Button button) {
        binding.buttonOpenAdditionInfo.setVisibility(button != null ? View.VISIBLE : View.GONE);
        if (button == null) return;
        // For the cashback wording, the label drops that word and an icon is shown instead; the
        // page opened by the click still gets the full text from getText.
        if (button.containWordMirForCashback()) {
            binding.textAdditionInfo.setText(button.getTextWithoutWordMir());
            binding.imageAdditionInfo.setVisibility(View.VISIBLE);
        } else {
            binding.textAdditionInfo.setText(button.getText());
        }
        binding.buttonOpenAdditionInfo.setOnClickListener(v -> startActivity(new Intent(this, IFrameActivity.class)
                .putExtra(IFrameActivity.EXTRA_TEXT, button.getText())
                .putExtra(IFrameActivity.EXTRA_URL, button.getUrl())));
    }

    /**
     * Item counter and the order button, whose label carries the total as on the new request
     * screen.
     */
    private void showOrderControls(Service service) {
        // The order button's visibility depends only on isTicketOrderEnable, apart from the
        // counter.
        binding.createRequestButton.setVisibility(service.isTicketOrderEnable() ? View.VISIBLE : View.GONE);
        boolean showCounter = !TextUtils.isEmpty(service.getProductName());
        binding.itemsCounter.setVisibility(showCounter ? View.VISIBLE : View.GONE);
        // Limits are applied only when positive, so zero or a negative value leaves the counter's
        // own bounds, even when the counter is hidden.
        if (service.getProductMaxCount() > 0) binding.itemsCounter.setMaxValue(service.getProductMaxCount());
        if (service.getProductMinCount() > 0) binding.itemsCounter.setMinValue(service.getProductMinCount());
        if (showCounter) {
            binding.itemsCounter.setItemPrice(service.getPrice());
            // Each count change rebuilds the button label from the new total.
            binding.itemsCounter.setPriceChangeListener((totalPrice, itemsCount) -> updateButtonText(service, totalPrice));
        }
        // Sets the label once right away, before any count change.
        updateButtonText(service, binding.itemsCounter.getTotalPrice());
    }

    /**
     * Marketplace services start from order_service and others from send_service. With a positive
     * total, a non-marketplace service switches to pay_after_one_click, and both append the total.
     * For example, a non-marketplace service with a total of 250 gives pay_after_one_click, a
     * space, total_price_article, a space and the formatted 250.
     */
    private void updateButtonText(Service service, float totalPrice) {
        String text = getString(service.isMarketplace() ? R.string.order_service : R.string.send_service);
        if (totalPrice > 0) {
            if (!service.isMarketplace()) text = getString(R.string.pay_after_one_click);
            text += String.format(" %s %s", getString(R.string.total_price_article),
                    StringsHelper.getFormattedPrice(totalPrice, "0.##", true));
        }
        binding.createRequestButton.setText(text);
    }

    @Override
    public void showDebtInfo() {
        binding.debtInfo.setVisibility(View.VISIBLE);
        binding.tvMessageForDebtor.setText(R.string.service_blocked_for_debtors);
        binding.payDebt.setOnClickListener(v ->
                startActivity(MainActivity.getOpenNavigationScreenIntent(NavigationSections.BILLS, this)));
        // The order button stays disabled for the life of this screen; nothing here enables it
        // again.
        binding.createRequestButton.setEnabled(false);
    }

    @Override
    public void initCalendar(String dateRequest, String timeSlot, List<DatesTimeSlot> datesList) {
        View calendar = binding.calendarLayout;
        // The calendar block stays hidden unless the controller calls this.
        calendar.setVisibility(View.VISIBLE);
        EditText date = calendar.findViewById(R.id.date);
        date.setText(dateRequest);
        // Changed only through the picker
        date.setEnabled(false);
        TextView time = calendar.findViewById(R.id.time);
        time.setText(timeSlot);
        // The picked day goes only to the controller; the date field text is not changed here.
        calendar.findViewById(R.id.btnSelectDate).setOnClickListener(v ->
                DatePickerDialogHelper.showDatePicker(this, datesList,
                        (view, year, monthOfYear, dayOfMonth) -> controller.setSelectedDate(year, monthOfYear, dayOfMonth)));
        calendar.findViewById(R.id.btnSelectTime).setOnClickListener(v -> controller.clickTime());
    }

    @Override
    public void openTimePicker(List<TimeSlot> timeSlots, TimeSlot selectedItem) {
        // The slots are copied into an ArrayList because the parcelable-list extra accepts only
        // that type; the result returns under TIME_SLOT_REQUEST.
        startActivityForResult(new Intent(this, TimeSlotPickerActivity.class)
                        .putParcelableArrayListExtra(TimeSlotPickerActivity.EXTRA_TIME_SLOTS, new ArrayList<>(timeSlots))
                        .putExtra(TimeSlotPickerActivity.EXTRA_CURRENT_TIME_SLOT, selectedItem),
                TIME_SLOT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the current slot unchanged.
        if (requestCode == TIME_SLOT_REQUEST && resultCode == RESULT_OK && data != null) {
            TimeSlot timeSlot = data.getParcelableExtra(TimeSlotPickerActivity.EXTRA_CURRENT_TIME_SLOT);
            if (timeSlot != null) {
                controller.setSelectTime(timeSlot);
                TextView time = binding.calendarLayout.findViewById(R.id.time);
                // The label is written here directly as from, a hyphen and to, since the
                // controller is only handed the slot.
                time.setText(timeSlot.getFrom() + "-" + timeSlot.getTo());
            }
        } else if (requestCode == PAYMENT_REQUEST && resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED) {
            controller.onSuccessPayment();
        }
    }

    @Override
    public void showPayScreen(PaymentInfo paymentInfo, Invoice invoice) {
        // The widget's result comes back to onActivityResult under PAYMENT_REQUEST.
        PaymentInvoiceWidgetActivity.open(this, invoice, paymentInfo, PAYMENT_REQUEST);
    }

    @Override
    public void openSuccessInvoiceScreen(long invoiceId) {
        startActivity(new Intent(this, InvoiceInfoActivity.class).putExtra(InvoiceInfoActivity.EXTRA_INVOICE_ID, invoiceId));
        // Finishing takes this card off the back stack, so going back from the invoice skips it.
        finish();
    }

    @Override
    public void openContractOffer(String url) {
        ScreensHelper.openUrlInBrowser(this, url);
    }

    @Override
    public void openImage(String file) {
        AttachmentActivity.open(this, file);
    }

    @Override
    public void openRequestScreen(int ticketId) {
        startActivity(MainActivity.getRequestOpenIntent(ticketId, this));
    }

    @Override
    public void openNewRequestScreen(long serviceId, boolean animate) {
        openNewRequestScreen(newRequestIntent().putExtra(NewRequestActivity.EXTRA_SERVICE_ID, serviceId), animate);
    }

    @Override
    public void openNewRequestScreen(String systemName, boolean animate) {
        openNewRequestScreen(newRequestIntent().putExtra(NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME, systemName), animate);
    }

    private Intent newRequestIntent() {
        // The start source and address are forwarded from this screen's own intent. The cast fixes
        // the type of the generic getParcelableExtra result, so the Parcelable putExtra overload
        // is chosen.
        return new Intent(this, NewRequestToolbarActivity.class)
                .putExtra(NewRequestActivity.EXTRA_START_SOURCE, getIntent().getStringExtra(NewRequestActivity.EXTRA_START_SOURCE))
                .putExtra(EXTRA_ADDRESS, (ConfigurationItem) getIntent().getParcelableExtra(EXTRA_ADDRESS));
    }

    /**
     * Without animation this card had nothing to show: the request screen takes its place.
     */
    private void openNewRequestScreen(Intent intent, boolean animate) {
        startActivity(intent);
        if (!animate) {
            // Zero resources right after startActivity suppress the switch animation; with animate
            // true, this card stays below the request screen.
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void openKppRequestScreen(long serviceId, ConfigurationItem configurationItem) {
        // Unlike the new request screen, the address here comes from the controller's argument,
        // not from this screen's intent.
        startActivity(new Intent(this, NewKppRequestActivity.class)
                .putExtra(NewRequestActivity.EXTRA_SERVICE_ID, serviceId)
                .putExtra(EXTRA_ADDRESS, configurationItem)
                .putExtra(NewRequestActivity.EXTRA_START_SOURCE, getIntent().getStringExtra(NewRequestActivity.EXTRA_START_SOURCE)));
    }

    @Override
    public void onFastRequestCreate(int ticketId) {
        // RESULT_OK is set before the dialog and stands unless a later path replaces it, such as
        // the return click when no section is found.
        setResult(RESULT_OK);
        NewRequestActivity.Companion.showSuccessDialogOnRequestCreate(ticketId, this);
    }

    @Override
    public void onSuccessDialogReturnClicked() {
        // The section is derived from the start source. With none, the caller gets
        // CODE_NEW_REQUEST and this screen closes; with one, the main screen opens and this one is
        // not finished here.
        NavigationSections section = NewRequestActivity.Companion.getSection(getIntent().getStringExtra(NewRequestActivity.EXTRA_START_SOURCE));
        if (section != null) {
            startActivity(MainActivity.getOpenNavigationScreenIntent(section, this));
        } else {
            setResult(RequestCodes.CODE_NEW_REQUEST);
            finish();
        }
    }

    @Override
    public void onSuccessDialogShowRequestClicked() {
        controller.onSuccessDialogShowRequestClicked();
    }

    /**
     * The dialog's host must hear its dismissal; after a fast order nothing more is shown here.
     */
    @Override
    public void onDismissDialog() {
    }
}
