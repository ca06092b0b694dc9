/*
 * Runs the screen where a user fills in and sends a kpp request: address, dates, dynamic object
 * fields with images, visitors and transports. The activity acts only as the view. A
 * NewKppRequestController holds the request state, receives every user action, and calls back show
 * methods such as showRequestInfo, which rebuild the adapter's item list. The controller outlives
 * activity recreation: onDestroy stores it in a StateSaver under TAG and the next onCreate takes
 * it back. Visitor, transport and image editing happen in child activities whose results come back
 * through onActivityResult. After creation, a success dialog offers navigation that depends on the
 * "startSource" intent extra.
 */
package ru.velrefen.screens.requests.new_kpp_request;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AddressSelector;
import ru.velrefen.dialogs.DeleteKppTransportDialog;
import ru.velrefen.dialogs.DeleteKppUserDialog;
import ru.velrefen.dialogs.DropDownDialog;
import ru.velrefen.dialogs.RequestSuccessDialog;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AddTransportButton;
import ru.velrefen.repository.models.AddVisitorButton;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.new_kpp_request.new_transport.NewKppTransportActivity;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.KppTransportViewHolder;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.KppVisitorViewHolder;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.NewKppUserActivity;
import ru.velrefen.screens.requests.new_kpp_request.view_holders.KppDateFieldViewHolder;
import ru.velrefen.screens.requests.new_kpp_request.view_holders.NewKppRequestAdapter;
import ru.velrefen.widgets.NavigationSections;

/**
 * Implements the callback interfaces of the date view holder, the success, drop-down and delete
 * dialogs, so those components report straight back to this activity, which forwards most actions
 * to the controller.
 */
public class NewKppRequestActivity extends AppActivity implements NewKppRequestViewOperations,
        KppDateFieldViewHolder.KppDateClickListener, RequestSuccessDialog.SuccessDialogReturnListener, RequestSuccessDialog.SuccessDialogShowRequestListener,
        RequestSuccessDialog.DismissDialog, DropDownDialog.DropDownDialogActionListener,
        DeleteKppUserDialog.DeleteKppUserDialogActionsListener, DeleteKppTransportDialog.DeleteKppTransportDialogActionsListener {
    /**
     * Used as the StateSaver key, so the same controller instance is found again after recreation.
     */
    public static final String TAG = NewKppRequestActivity.class.getName();

    /**
     * With 10 visitors the test 10 <= 10 in showRequestInfo still adds the add button; the add
     * handler then relies on controller.canAddNewVisitor to refuse more.
     */
    public static final int MAX_VISITORS_COUNT = 10;
    public static final int MAX_TRANSPORTS_COUNT = 10;
    /**
     * Keeps the controller in the fragment manager so it survives configuration changes while this
     * activity instance is destroyed.
     */
    private StateSaver<NewKppRequestControllerOperations<NewKppRequestViewOperations>> stateSaver;
    private NewKppRequestAdapter adapter;
    /**
     * Null between onDestroy and the next onCreate; onCreate always sets it again before any
     * callback can use it.
     */
    private NewKppRequestControllerOperations<NewKppRequestViewOperations> controller;
    /**
     * Visibility comes from showServiceInfo, while enabled state and click handler come from
     * showRequestInfo.
     */
    private Button sendRequestButton;

    @Override
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_forced;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_new_kpp_request;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up before the controller is attached, because showRequestInfo and showServiceInfo
        // read this field and the adapter.
        sendRequestButton = findViewById(R.id.send_request_button);

        RecyclerView requestInfoList = findViewById(R.id.request_info_list);
        requestInfoList.setLayoutManager(new LinearLayoutManager(App.getContext()));

        // The adapter mixes item types; each listener sends a click either to a handler here or
        // directly to the controller.
        adapter = new NewKppRequestAdapter(getLayoutInflater());
        adapter.setOnAddressClickListener(this::onAddressInputClicked);
        adapter.setDateClickListener(this);
        adapter.setObjectDynamicDateFieldClickListener(this::onObjectDynamicDateFieldClicked);
        adapter.setObjectDynamicTimeFieldClickListener(this::onObjectDynamicTimeFieldClicked);
        adapter.setObjectDynamicDateTimeFieldClickListener(this::onObjectDynamicDateTimeFieldClicked);
        adapter.setOnDynamicImageAddClickListener(this::onDynamicImageAddClicked);
        adapter.setOnDynamicImageRemoveClickListener(this::onDynamicImageRemoveClicked);
        adapter.setAddVisitorClickListener(this::onAddVisitorClickListener);
        adapter.setAddTransportClickListener(this::onAddTransportClickListener);
        // Edit goes through the controller, while delete only opens a confirmation dialog; the
        // removal itself happens in onDeleteVisitorConfirmed.
        adapter.setKppVisitorClickListener(new KppVisitorViewHolder.KppVisitorClickListener() {
            @Override
            public void onEditClicked(Visitor visitor) {
                controller.onEditVisitorSelected(visitor);
            }

            @Override
            public void onDeleteClicked(final Visitor visitor) {
                DeleteKppUserDialog.open(NewKppRequestActivity.this, visitor);
            }
        });
        // Same split as for visitors; confirmed deletion arrives in onDeleteTransportConfirmed.
        adapter.setKppTransportClickListener(new KppTransportViewHolder.KppTransportClickListener() {
            @Override
            public void onEditClicked(Transport transport) {
                controller.onEditTransportSelected(transport);
            }

            @Override
            public void onDeleteClicked(final Transport transport) {
                DeleteKppTransportDialog.open(NewKppRequestActivity.this, transport);
            }
        });
        requestInfoList.setAdapter(adapter);

        // Lookup order is the field, then the StateSaver by TAG, then a fresh controller from the
        // intent extras, so intent data is applied only on first creation.
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                // first initialization
                initController();

            }
        }
        // The flag tells the controller whether this is a restore from saved state or a first
        // start.
        controller.onTakeView(this, (savedInstanceState != null));
    }

    /**
     * Copies launch parameters from the intent into a new controller: source, preselected address,
     * service (by id or by system name) and an optional subject.
     */
    private void initController() {
        controller = new NewKppRequestController<>();
        final String source = getIntent().getStringExtra("startSource");
        controller.setSource(source);

        // May be null when the extra is absent; it is passed to selectAddress unchanged.
        final ConfigurationItem address = getIntent().getParcelableExtra("ServiceInfoActivity.EXTRA_ADDRESS");

        controller.selectAddress(address);

        // A missing id yields the default -1, so any negative value falls back to the system
        // service name; an id of 0 or more is used directly.
        long serviceId = getIntent().getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1);
        if (serviceId < 0) {
            String systemServiceName = getIntent().getStringExtra("NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME");
            controller.setSystemServiceName(systemServiceName);
        } else {
            controller.setServiceId(serviceId);
        }
        final Intent intent = getIntent();
        if (intent != null) {
            final String subject = intent.getStringExtra("ServiceSubject");
            if (subject != null)
                controller.setSubject(subject);
        }
    }

    @Override
    public void updateObjectDynamicField(final ObjectDynamicField field) {
        adapter.updateObjectDynamicField(field);
    }

    @Override
    public void showAddress(final AddressSelector addressSelector) {
        // Drops any previous selector and puts the new one at index 0, keeping the address above
        // the request content.
        adapter.removeItemsByType(AddressSelector.class);
        adapter.getItems().add(0, addressSelector);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSingleAddress(final ConfigurationItem item) {
        // Same replacement for the single address case; whichever of the two address methods ran
        // last ends up first in the list.
        adapter.removeItemsByType(ConfigurationItem.class);
        adapter.getItems().add(0, item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the date picker, then the time picker from its callback; the field is written and
     * redrawn only after both are chosen, so cancelling either leaves it unchanged.
     */
    public void onObjectDynamicDateTimeFieldClicked(final ObjectDynamicField field) {
        DatesHelper.showDatePicker(this, (view, year, month, dayOfMonth) -> {
            DatesHelper.showTimePicker(this, (view2, hourOfDay, minute) -> {
                field.setDateTimeValue(year, month, dayOfMonth, hourOfDay, minute);
                adapter.updateObjectDynamicField(field);
            });
        });
    }

    public void onObjectDynamicTimeFieldClicked(final ObjectDynamicField field) {
        DatesHelper.showTimePicker(this, (view, hourOfDay, minute) -> {
            field.setTimeValue(hourOfDay, minute);
            adapter.updateObjectDynamicField(field);
        });
    }

    public void onObjectDynamicDateFieldClicked(final ObjectDynamicField field) {
        DatesHelper.showDatePicker(this, (view, year, month, dayOfMonth) -> {
            field.setDateValue(year, month, dayOfMonth);
            adapter.updateObjectDynamicField(field);
        });
    }

    /**
     * The clicked field is remembered in the controller so images returned later in
     * onActivityResult, which carry no field reference, are attached to it.
     */
    public void onDynamicImageAddClicked(final ObjectDynamicField field) {
        controller.setLastClickedDynamicImage(field);
        showAddPhotoVariantsDialog(RequestCodes.CODE_TAKE_DYNAMIC_FIELD_IMAGE);
    }

    public void onDynamicImageRemoveClicked(final ObjectDynamicField field) {
        controller.removeDynamicImage(field);
    }

    /**
     * Only the dynamic-field request code opens the picker, limited to one image; any other code
     * does nothing.
     */
    private void showAddPhotoVariantsDialog(int requestCode) {
        final int count = 1;
        if (requestCode == RequestCodes.CODE_TAKE_DYNAMIC_FIELD_IMAGE) {
            MediaHelper.imagePicker(this, requestCode, count);
        }
    }

    @Override
    public void showAddPhotoError() {
        showMessage(getString(R.string.select_picture_error));
    }

    /**
     * Rebuilds every item type it owns while leaving address items in place, then appends in this
     * order: the model, its visible dynamic fields, visitors, transports and the add buttons. A
     * null model leaves the screen as it is.
     */
    @Override
    public void showRequestInfo(final NewKppRequestModel requestModel) {
        if (requestModel == null)
            return;
        try {
            showServiceInfo(requestModel.getService());

            adapter.removeItemsByType(NewKppRequestModel.class);
            adapter.removeItemsByType(ObjectDynamicField.class);
            adapter.removeItemsByType(Visitor.class);
            adapter.removeItemsByType(Transport.class);
            adapter.removeItemsByType(AddVisitorButton.class);
            adapter.removeItemsByType(AddTransportButton.class);

            final List<Object> items = adapter.getItems();

            // The model itself is one adapter item, rendered by the holder that reports date and
            // multi-use clicks.
            items.add(requestModel);
            items.addAll(requestModel.getVisibleObjectDynamicFields());

            final List<Visitor> visitors = requestModel.getVisitors();
            items.addAll(visitors);

            final List<Transport> transports = requestModel.getTransports();
            items.addAll(transports);


            if (visitors == null || visitors.size() <= MAX_VISITORS_COUNT) {
                items.add(new AddVisitorButton(getString(R.string.kpp_screen_add_visitor)));
            }
            // The transport button needs all three: the local repository setting, car passes
            // allowed by the model, and a count within the limit; with the setting off, no button
            // appears whatever the model says.
            if (LocalRepository.getInstance().isRequestKppAddTransportEnabled()
                    && requestModel.getCarPassAllowed()
                    && (transports == null || transports.size() <= MAX_TRANSPORTS_COUNT)) {
                items.add(new AddTransportButton(getString(R.string.kpp_screen_add_transport)));
            }
            // Disabled while creation is loading, so a second tap cannot start another request.
            sendRequestButton.setEnabled(!requestModel.isCreationLoading());
            // Replaced on every call, so the handler always validates the latest model; invalid
            // dynamic fields show an error and send nothing.
            sendRequestButton.setOnClickListener(v -> {
                if (requestModel.validateRequestDynamicFields()) {
                    controller.createRequest();
                } else {
                    showMessage(getString(R.string.required_fields_error));
                }
            });

            adapter.notifyDataSetChanged();
        } catch (IllegalStateException ignored) {
        }
    }

    private void onAddressInputClicked() {
        controller.onAddressInputClicked();
    }

    @Override
    public void showDropDownAddressDialog(final ArrayList<ConfigurationItem> configurationItems) {
        DropDownDialog.open(this, configurationItems);
    }

    @Override
    public void showErrorKppMessage() {
        YesNoExtendedDialog.open(getSupportFragmentManager(), R.drawable.ic_alert, null, getString(R.string.kpp_screen_error_no_guests),
                getString(R.string.ok), null, 1253);
    }

    /**
     * Opens the given string as a URI with ACTION_VIEW; NEW_TASK lets the viewer start in its own
     * task.
     */
    @Override
    public void showMustUrl(final String data) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onCancel() {
        // nothing to do
    }

    /**
     * A null service leaves both the button visibility and the toolbar title untouched.
     */
    private void showServiceInfo(final Service service) {
        if (service == null)
            return;

        // Hides the send button entirely when the service does not allow ticket ordering.
        sendRequestButton.setVisibility(service.isTicketOrderEnable() ? View.VISIBLE : View.GONE);

        setToolbarTitle(service.getName());
    }

    /**
     * RESULT_OK is set first, but the activity stays open until the user picks an action in the
     * success dialog.
     */
    @Override
    public void closeWithSuccess(final Request request) {
        setResult(RESULT_OK);
        showSuccessDialogOnRequestCreate(request.getId(), this);
    }

    /**
     * Static and taking any AppCompatActivity, so other screens can show the same dialog. The
     * button text follows "startSource": "SOURCE_MAIN" gives the main-button text,
     * "SOURCE_SERVICES_LIST" or "SOURCE_SEARCH" gives the to-service text, and null or anything
     * else becomes "" and falls to the back text.
     */
    public static void showSuccessDialogOnRequestCreate(final long requestId, final AppCompatActivity activity) {
        if (activity == null)
            return;
        final String message = activity.getString(R.string.request_created_text, requestId);
        final String source = activity.getIntent().getStringExtra("startSource");
        int returnButtonTextId;
        switch (source != null ? source : "") {
            case "SOURCE_MAIN":
                returnButtonTextId = R.string.request_created_main_button;
                break;
            case "SOURCE_SERVICES_LIST":
            case "SOURCE_SEARCH":
                returnButtonTextId = R.string.request_created_main_button_to_service;
                break;
            default:
                returnButtonTextId = R.string.request_created_main_button_back;
        }
        final String returnButtonText = activity.getString(returnButtonTextId);

        // Stored on the activity's own intent so onSuccessDialogShowRequestClicked can read the id
        // after the dialog closes.
        activity.getIntent().putExtra("requestId", requestId);

        RequestSuccessDialog.open(activity, message, returnButtonText);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled child screens change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodes.CODE_TAKE_DYNAMIC_FIELD_IMAGE:
                    if (data != null) {
                        // Prefers the "photo_path_list" extra; without it the URIs are taken from
                        // the gallery result via MediaHelper, and each one is passed to the
                        // controller separately.
                        ArrayList<Uri> uris = data.getParcelableArrayListExtra("photo_path_list");
                        if (uris == null) {
                            for (Uri uri : MediaHelper.getGalleryListPath(data)) {
                                controller.addDynamicPhoto(uri);
                            }
                        } else {
                            for (Uri uri : uris) {
                                controller.addDynamicPhoto(uri);
                            }
                        }
                    }
                    break;
                // Visitor and transport results read the parcelable from data without a null check
                // on data itself, unlike the image case above.
                case RequestCodes.CODE_NEW_VISITOR:
                    controller.addVisitor(data.getParcelableExtra("NewKppUserActivity.EXTRA_VISITOR"));
                    break;
                case RequestCodes.CODE_EDIT_VISITOR:
                    controller.editVisitor(data.getParcelableExtra("NewKppUserActivity.EXTRA_VISITOR"));
                    break;
                case RequestCodes.CODE_NEW_TRANSPORT:
                    controller.addTransport(data.getParcelableExtra("NewKppTransportActivity.EXTRA_TRANSPORT"));
                    break;
                case RequestCodes.CODE_EDIT_TRANSPORT:
                    controller.editTransport(data.getParcelableExtra("NewKppTransportActivity.EXTRA_TRANSPORT"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A known source reopens MainActivity at the matching section; otherwise the screen finishes
     * with CODE_NEW_KPP_REQUEST, which replaces the RESULT_OK set in closeWithSuccess.
     */
    @Override
    public void onSuccessDialogReturnClicked() {
        final NavigationSections section = getSection(getIntent().getStringExtra("startSource"));
        if (section != null) {
            startActivity(MainActivity.getOpenNavigationScreenIntent(section, this));
        } else {
            setResult(RequestCodes.CODE_NEW_KPP_REQUEST);
            finish();
        }
    }

    /**
     * Maps "SOURCE_SERVICES_LIST" and "SOURCE_SEARCH" to SERVICES and "SOURCE_MAIN" to DASHBOARD;
     * null or any other string returns null.
     */
    public static NavigationSections getSection(final String source) {
        if (source != null) {
            switch (source) {
                case "SOURCE_SERVICES_LIST":
                case "SOURCE_SEARCH":
                    return NavigationSections.SERVICES;
                case "SOURCE_MAIN":
                    return NavigationSections.DASHBOARD;
            }
        }
        return null;
    }

    @Override
    public void onSuccessDialogShowRequestClicked() {
        // Falls back to -1 if no id was stored on the intent.
        startActivity(MainActivity.getRequestOpenIntent(getIntent().getLongExtra("requestId", -1), this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the controller after the super call and then clears the field, so this dead
        // instance no longer holds it and the next onCreate takes it from the StateSaver.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public void onDismissDialog() {
        // Closing the success dialog lets the controller decide whether to show an advertisement.
        controller.showAdvertisement();
    }

    @Override
    public void onDropDownItemSelected(final Object item) {
        // The dialog hands back an Object; anything that is not a ConfigurationItem is ignored.
        if (item instanceof ConfigurationItem) {
            controller.selectAddress((ConfigurationItem) item);
        }
    }

    @Override
    public void onWhenDateClicked(final NewKppRequestModel result) {
        // The picker opens on today; the new Calendar keeps the current time of day and only its
        // date is replaced, so choosing the 5th at 14:30 gives the 5th at 14:30.
        final Calendar today = Calendar.getInstance();
        DatesHelper.showDatePicker(this, today, (view, year, monthOfYear, dayOfMonth) -> {
            Calendar cal = Calendar.getInstance();
            cal.set(year, monthOfYear, dayOfMonth);

            controller.setWhenDate(cal.getTime());
        });
    }

    @Override
    public void onFromDateClicked(final NewKppRequestModel result) {
        final Calendar today = Calendar.getInstance();
        DatesHelper.showDatePicker(this, today, (view, year, monthOfYear, dayOfMonth) -> {
            // Reuses the calendar that seeded the picker, so the time of day is again the moment
            // the picker was opened.
            today.set(year, monthOfYear, dayOfMonth);

            controller.setFromDate(today.getTime());
        });
    }

    @Override
    public void onToDateClicked(final NewKppRequestModel result) {
        final Calendar today = Calendar.getInstance();
        // The picker starts at the model's from-date, which therefore must be set before this is
        // clicked; the chosen date keeps the current time of day.
        DatesHelper.showDatePicker(this, result.getFromDate().getTime(), (view, year, monthOfYear, dayOfMonth) -> {
            today.set(year, monthOfYear, dayOfMonth);

            controller.setToDate(today.getTime());
        });
    }

    @Override
    public void onMultiUsedClicked(final boolean isChecked) {
        controller.setMultiUsed(isChecked);
    }

    @Override
    public void onEditVisitorClickListener(final Visitor visitor) {
        // The visitor goes out under the same extra key that onActivityResult reads back for
        // CODE_EDIT_VISITOR.
        final Intent intent = new Intent(this, NewKppUserActivity.class);
        intent.putExtra("NewKppUserActivity.EXTRA_VISITOR", visitor);
        intent.putExtra("NewKppUserActivity.EXTRA_SERVICE", controller.getService());
        startActivityForResult(intent, RequestCodes.CODE_EDIT_VISITOR);
    }

    @Override
    public void onEditTransportClickListener(final Transport transport) {
        final Intent intent = new Intent(this, NewKppTransportActivity.class);
        intent.putExtra("NewKppTransportActivity.EXTRA_TRANSPORT", transport);
        // The service is sent under the visitor screen's key name, which the transport screen is
        // given here as well.
        intent.putExtra("NewKppUserActivity.EXTRA_SERVICE", controller.getService());
        startActivityForResult(intent, RequestCodes.CODE_EDIT_TRANSPORT);
    }

    private void onAddVisitorClickListener() {
        // The limit check lives in the controller; the transport handler below has no such check,
        // and its button is shown or hidden only by showRequestInfo.
        if (!controller.canAddNewVisitor()) {
            showIconMessage(getString(R.string.kpp_screen_max_error_visitors));
            return;
        }
        final Intent intent = new Intent(this, NewKppUserActivity.class);
        intent.putExtra("NewKppUserActivity.EXTRA_SERVICE", controller.getService());
        startActivityForResult(intent, RequestCodes.CODE_NEW_VISITOR);
    }

    private void onAddTransportClickListener() {
        final Intent intent = new Intent(this, NewKppTransportActivity.class);
        intent.putExtra("NewKppUserActivity.EXTRA_SERVICE", controller.getService());
        startActivityForResult(intent, RequestCodes.CODE_NEW_TRANSPORT);
    }

    @Override
    public void onDeleteTransportConfirmed(final Transport transport) {
        // Called after the delete dialog is confirmed; the controller removes the item and
        // refreshes the view.
        controller.deleteTransport(transport);
    }

    @Override
    public void onDeleteVisitorConfirmed(final Visitor visitor) {
        controller.deleteVisitor(visitor);
    }
}
