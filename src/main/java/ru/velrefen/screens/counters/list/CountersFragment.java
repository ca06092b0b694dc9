/*
 * Shows the meters of the selected address in a two-tab pager, with the work of loading and
 * deciding handed to a controller that calls back through CountersViewOperations.
 * onCreateViewCustom builds the views and takes the controller. Each show method then asks
 * contentLoadingController to swap in a single content view: the progress view, the verification
 * widget, the empty screen or the pager. Address lists and meter input open as child fragments in
 * a sliding-up panel. The add, edit and verification activities report back through
 * onActivityResult, which refreshes the data. The controller is dropped on detach, so callbacks
 * that can arrive later check it for null.
 */
package ru.velrefen.screens.counters.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.dialogs.EditCounterDialog;
import ru.velrefen.dialogs.MessageIconDialog;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.dialogs.YesNoExtendedWarningDialog;
import ru.velrefen.fragments.AddressesBottomFragment;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.base.TabsView;
import ru.velrefen.screens.counters.createNew.NewCounterActivity;
import ru.velrefen.screens.counters.list.adapter.CountersTabAdapter;
import ru.velrefen.screens.counters.list.adapter.OnCounterCardActionListener;
import ru.velrefen.screens.counters.list.data.CounterTabItem;
import ru.velrefen.screens.counters.list.input.InputCounterMetersFragment;
import ru.velrefen.screens.counters.values.CounterValuesActivity;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.screens.verification.AuthUserVerificationActivity;
import ru.velrefen.utils.ContentLoadingController;
import ru.velrefen.view_holders.VerificationWidgetViewHolder;
import ru.velrefen.widgets.ActiveSlidingUpPanel;
import ru.velrefen.widgets.AddressSelectorView;
import ru.velrefen.widgets.EmptyScreenWidget;

public class CountersFragment extends PlaceholderFragment
        implements
        CountersViewOperations,
        EditCounterDialog.OnEditCounterClickedListener,
        AddressesBottomFragment.AddressSelectionListener,
        YesNoExtendedDialog.ActionListener,
        OnMetersUpdateListener,
        TabsView {

    /**
     * Argument key for the entity id. setInfo writes it and initController reads it when the
     * controller is taken.
     */
    public static final String ARG_ENTITY_ID = "CountersFragment.ARG_ENTITY_ID";

    /**
     * Request codes for the meter editor activities. onActivityResult refreshes on both of them
     * whatever the result code.
     */
    private static final int ADD_COUNTERS_REQUEST = 4748;
    private static final int EDIT_COUNTERS_REQUEST = 4780;
    public static final int RESULT_COUNTER_UPDATED = 998;

    private View verificationView;
    private View progress;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewPager2 viewPagerScreen;
    private CountersTabAdapter adapter;
    private View fab;
    private View addressCard;
    private ActiveSlidingUpPanel slidingLayout;
    private AddressSelectorView addressSelector;
    private EmptyScreenWidget emptyScreen;
    private Button verifyButton;
    /**
     * Meter waiting for the delete confirmation. onDeleteClicked sets it and onYesClicked hands it
     * to the controller.
     */
    private Meter meterForDeleting;
    /**
     * Tab labels by position. Position 0 is the full list and position 1 the input tab, matching
     * the pager pages, showInputTab and the analytics branch in setupTabs.
     */
    private List<String> tabNameList;
    /**
     * Created in initController and set to null in onDetach, so methods that can run after detach
     * test it first.
     */
    private CountersControllerOperations<CountersViewOperations> controller;

    /**
     * Each show method passes it a one-element list, so only one content view is visible at a
     * time.
     */
    private final ContentLoadingController contentLoadingController = new ContentLoadingController();

    /**
     * Reuses any existing Bundle so other arguments survive. The id is stored for a future
     * initController. If a controller is already attached, it gets the id at once and reloads.
     */
    public void setInfo(final long entityId) {
        Bundle args = getArguments();

        if (args == null) {
            args = new Bundle();
        }

        args.putLong(ARG_ENTITY_ID, entityId);

        setArguments(args);

        if (controller != null) {
            controller.setEntityId(entityId);
            controller.refreshData();
        }
    }

    @Override
    public void onCreateViewCustom(@NonNull final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState,
                                   @NonNull final View view) {
        // Rebuilt on every view creation, so the labels follow the current resources.
        tabNameList = new ArrayList<>(Arrays.asList(getString(R.string.counter_screen_tab_all),
                getString(R.string.counter_screen_tab_allow_to_input)));
        progress = view.findViewById(ru.velrefen.nvs.android.R.id.progress);

        // A saved state means the view is being recreated, and the controller is told so through
        // onTakeView.
        initController(savedInstanceState != null);
        initViewPagerScreen(view);
        initVerificationScreen(view);
        initVerifyButton(view);

        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(v -> createNewMeter());

        addressCard = view.findViewById(R.id.address_card);
        addressSelector = view.findViewById(R.id.address_selector);
        emptyScreen = view.findViewById(R.id.empty);
        emptyScreen.setVisibility(View.GONE);

        slidingLayout = view.findViewById(R.id.sliding_layout);
        // The panel starts hidden and only opens through setupFragmentInSlidingLayout. Any change
        // of its state hides the soft keyboard.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slidingLayout.setChangeStateListener(state -> InputsHelper.hideKeyboard(requireActivity()));
        // Sends the screen-view event with a fixed screen name.
        AnalyticsHelper.sendScreenEvent("Список счетчиков");
    }

    /**
     * The existing controller is kept while it is still attached. A new one is made only after
     * onDetach has cleared it. The -1 default is never used, because the key is checked first.
     */
    private void initController(Boolean restored) {
        if (controller == null) {
            controller = new CountersController<>();
        }
        if (getArguments() != null && getArguments().containsKey(ARG_ENTITY_ID)) {
            controller.setEntityId(getArguments().getLong(ARG_ENTITY_ID, -1));
        }
        controller.onTakeView(this, restored);
    }

    private void initViewPagerScreen(final View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The lambda reads the controller field when the refresh happens, not when it is
        // registered.
        swipeRefreshLayout.setOnRefreshListener(() -> controller.refreshData());

        viewPagerScreen = view.findViewById(R.id.content);
        viewPagerScreen.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping between pages is disabled, so the page changes only through the tabs or
        // showInputTab.
        viewPagerScreen.setUserInputEnabled(false);

        // Routes card actions. A closed input period opens an info dialog, a new request goes to
        // the controller, "more values" opens the values activity, and input opens the input form
        // in the sliding panel.
        adapter = new CountersTabAdapter(new OnCounterCardActionListener() {
            @Override
            public void onInputMetersClosed(CounterComplexInfo item) {
                onInputMeterClosed(item);
            }

            @Override
            public void onOpenNewRequestScreen() {
                controller.showNewRequestScreen();
            }

            @Override
            public void onMoreValuesClicked(CounterComplexInfo counter) {
                showCounterValuesInfoActivity(controller.getSelectedConfigurationItem(), counter);
            }

            @Override
            public void onInputMetersClicked(CounterComplexInfo item) {
                setupFragmentInSlidingLayout(InputCounterMetersFragment.getInstance(item));
            }
        });

        viewPagerScreen.setAdapter(adapter);
    }

    /**
     * Does nothing when the item has no indication period. Otherwise the dialog text holds the
     * period's from and to values, each turned to text with String.valueOf, and the current month
     * formatted by DatesHelper.
     */
    private void onInputMeterClosed(CounterComplexInfo item) {
        if (item.getMeterIndicationDate() != null) {
            String start = String.valueOf(item.getMeterIndicationDate().getFrom());
            String end = String.valueOf(item.getMeterIndicationDate().getTo());

            Calendar calendar = Calendar.getInstance();
            Date currentDate = calendar.getTime();
            MessageIconDialog.open(
                    (AppCompatActivity) getActivity(),
                    R.drawable.ic_alert,
                    getString(R.string.counter_screen_title_status_finished),
                    getString(R.string.counter_screen_status_finished, start, end, DatesHelper.getFormattedFullMonth(currentDate)),
                    getString(R.string.counter_screen_back),
                    RequestCodes.CODE_MESSAGE);
        }
    }

    private void initVerificationScreen(final View view) {
        verificationView = view.findViewById(R.id.verification_screen);
        // Both widget buttons return with CODE_USER_VERIFIED, and onActivityResult reloads only
        // when the result is RESULT_OK.
        final VerificationWidgetViewHolder verificationViewHolder = new VerificationWidgetViewHolder(verificationView);

        verificationViewHolder.bind(new VerificationWidgetViewHolder.VerificationWidgetListener() {
            @Override
            public void onScanClicked() {
                startActivityForResult(
                        new Intent(getActivity(), QrScannerActivity.class).putExtra(
                                "QrScannerActivity.EXTRA_SOURCE", QrScannerActivity.SOURCE_AUTO_VERIFICATION),
                        RequestCodes.CODE_USER_VERIFIED);
            }

            @Override
            public void onManualClicked() {
                startActivityForResult(
                        new Intent(getActivity(), AuthUserVerificationActivity.class),
                        RequestCodes.CODE_USER_VERIFIED);
            }
        });
    }

    /**
     * With no selected address the fab does nothing. Otherwise the address id goes in under two
     * extra keys, along with the address period and the email flag. The result comes back as
     * ADD_COUNTERS_REQUEST and triggers a refresh.
     */
    private void createNewMeter() {
        Intent intent = new Intent(getActivity(), NewCounterActivity.class);
        ConfigurationItem address = controller.getSelectedConfigurationItem();
        if (address != null) {
            intent.putExtra("CounterValuesActivity.ARG_METER_PERIOD", address.getMeterIndicationDates());
            intent.putExtra("CounterValuesActivity.ARG_CONFIGURATION_ITEM", address.getId());
            intent.putExtra("CounterValuesActivity.ARG_IS_ABLE_SEND_METERS_EMAIL", controller.isAbleSendMetersEmail());
            intent.putExtra("NewCounterActivity.EXTRA_ITEM_ID", address.getId());
            this.startActivityForResult(intent, ADD_COUNTERS_REQUEST);
        }
    }

    private void initVerifyButton(View view) {
        verifyButton = view.findViewById(R.id.verify);
        // Hidden at start. Only showVerificationScreen makes it visible.
        verifyButton.setVisibility(View.GONE);
        verifyButton.setOnClickListener(v -> {
            ScreensHelper.openSystemServiceInfoScreen(getString(R.string.verification_service), getMainActivity(), "SOURCE_OTHERS");
        });
    }

    /**
     * Needs viewPagerScreen, so it must run after onCreateViewCustom. The mediator labels each tab
     * from tabNameList by position. Selecting position 0 sends one analytics event, and any other
     * position sends the other.
     */
    @Override
    public void setupTabs(final TabLayout tabs) {
        new TabLayoutMediator(tabs, viewPagerScreen, (tab, position) -> {
            tab.setText(tabNameList.get(position));
        }).attach();

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    AnalyticsHelper.trackEvent(new AppEvent.MetersAll());
                } else {
                    AnalyticsHelper.trackEvent(new AppEvent.MetersEnter());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The chosen address comes back through onAddressSelected, which also hides the panel.
     */
    @Override
    public void showDropDownAddressDialog(@NonNull final List<ConfigurationItem> info) {
        AddressesBottomFragment addressesBottomFragment = new AddressesBottomFragment();
        addressesBottomFragment.setInfo(info);
        setupFragmentInSlidingLayout(addressesBottomFragment);
    }

    @Override
    public String getTitle() {
        return getString(R.string.counters_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_counters;
    }

    /**
     * After this, setInfo, updateCountersValues, onYesClicked and onAddressSelected do nothing,
     * and onActivityResult passes every result to super, until a new view creation takes a
     * controller again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    /**
     * Add and edit results refresh the list whatever the result code. Verification
     * (CODE_USER_VERIFIED) refreshes only on RESULT_OK. Everything else, and any result arriving
     * without a controller, goes to super.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (controller != null) {
            if (requestCode == ADD_COUNTERS_REQUEST) {
                controller.refreshData();
            } else if (requestCode == EDIT_COUNTERS_REQUEST) {
                controller.refreshData();
            } else if (requestCode == RequestCodes.CODE_USER_VERIFIED
                    && resultCode == Activity.RESULT_OK) {
                controller.refreshData();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With auto verification the verification widget is shown. Without it, the shared empty widget
     * gets verification texts, and the verify button is shown or hidden by the flavour check
     * below.
     */
    @Override
    public void showVerificationScreen(final boolean isAutoVerificationEnabled) {
        if (isAutoVerificationEnabled) {
            contentLoadingController.showViews(Collections.singletonList(verificationView));
        } else {
            emptyScreen.setIcon(R.drawable.ic_no_verification);
            emptyScreen.setTitle(getString(R.string.verification_required_empty_message));
            emptyScreen.setSubtitle(getString(R.string.verification_required_extra_message));
            // The flavour string resource is compared with a fixed value. When they are equal the
            // verify button stays hidden.
            if (!"NVS".equals(getString(R.string.flavour_nevamanegement))) {
                verifyButton.setVisibility(View.VISIBLE);
            } else {
                verifyButton.setVisibility(View.GONE);
            }
            contentLoadingController.showViews(new ArrayList<>(Arrays.asList(emptyScreen)));
        }
    }

    /**
     * Uses the same EmptyScreenWidget as the verification case, overwriting its icon and texts
     * with the no-accounts message.
     */
    @Override
    public void showEmptyScreen() {
        emptyScreen.setIcon(R.drawable.ic_no_bills);
        emptyScreen.setTitle(getString(R.string.accounts_empty_message));
        emptyScreen.setSubtitle(getString(R.string.accounts_required_extra_message));
        contentLoadingController.showViews(Collections.singletonList(emptyScreen));
    }

    /**
     * The pager is made visible before the items are replaced. The whole adapter is then redrawn,
     * not single items.
     */
    @Override
    public void showMeters(@NonNull final List<CounterTabItem> data) {
        contentLoadingController.showViews(Collections.singletonList(viewPagerScreen));
        if (adapter != null) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the input panel and reloads, so the list shows the values just sent.
     */
    @Override
    public void metersWasSent() {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        updateCountersValues();
    }

    @Override
    public void closeBottomWidget() {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    @Override
    public void showCounterValuesInfoActivity(@Nullable final ConfigurationItem address, final CounterComplexInfo counterInfo) {
        // Nothing opens when address is null. The result comes back as EDIT_COUNTERS_REQUEST
        // and triggers a refresh.
        if (address != null) {
            Intent intent = new Intent(getActivity(), CounterValuesActivity.class)
                    .putExtra("CounterValuesActivity.ARG_COUNTER", counterInfo)
                    .putExtra("CounterValuesActivity.ARG_METER_PERIOD", address.getMeterIndicationDates())
                    .putExtra("CounterValuesActivity.ARG_CONFIGURATION_ITEM", address.getId())
                    .putExtra("CounterValuesActivity.ARG_IS_ABLE_SEND_METERS_EMAIL", controller.isAbleSendMetersEmail())
                    .putExtra("VALUE_SENT_FOR_CURRENT_PERIOD", counterInfo.isValueSentForCurrentPeriod());
            startActivityForResult(intent, EDIT_COUNTERS_REQUEST);
        }
    }

    @Override
    public void showInputTab() {
        // Page 1 is the input tab, the second entry in tabNameList.
        viewPagerScreen.setCurrentItem(1);
    }

    @Override
    public void showLoading() {
        contentLoadingController.showViews(Collections.singletonList(progress));
    }

    /**
     * Only stops the swipe spinner. The progress view stays until another show method swaps in a
     * different view.
     */
    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The fab appears only in the homeless state, and the adapter gets the same flag. Relies on
     * the adapter made in initViewPagerScreen.
     */
    @Override
    public void showHomelessState(final boolean isHomelessState) {
        fab.setVisibility(isHomelessState ? View.VISIBLE : View.GONE);
        adapter.setHomeless(isHomelessState);
    }

    @Override
    public void showAddress(final ConfigurationItem address) {
        // Slides the address card back to its resting position. A tap on the selector is passed to
        // the controller.
        addressCard.animate().translationY(0).start();
        addressSelector.bind(address, () -> controller.onAddressInputClicked());
    }

    /**
     * Public entry for reloading from outside. It does nothing when no controller is attached.
     */
    public void updateCountersValues() {
        if (controller != null) {
            controller.refreshData();
        }
    }

    /**
     * The editor opens even with no selected address, and then only the item id is left out. The
     * result returns as EDIT_COUNTERS_REQUEST and reloads the list.
     */
    @Override
    public void onEditClicked(final Meter meter) {
        Intent intent = new Intent(getActivity(), NewCounterActivity.class);
        intent.putExtra("NewCounterActivity.EXTRA_COUNTER", meter);
        ConfigurationItem address = controller.getSelectedConfigurationItem();
        if (address != null) {
            intent.putExtra("NewCounterActivity.EXTRA_ITEM_ID", address.getId());
        }
        this.startActivityForResult(intent, EDIT_COUNTERS_REQUEST);
    }

    @Override
    public void onDeleteClicked(final Meter meter) {
        // Stored before the dialog opens because the answer arrives later through onYesClicked
        // with only the request code.
        meterForDeleting = meter;
        YesNoExtendedWarningDialog.open(
                getChildFragmentManager(),
                R.drawable.ic_no_counters,
                getString(R.string.counter_delete_confirmation),
                null, getString(R.string.delete),
                getString(R.string.cancel),
                RequestCodes.CODE_DELETE_COUNTER_DIALOG);
    }

    @Override
    public void onYesClicked(final int requestCode) {
        // Only the delete dialog's code (CODE_DELETE_COUNTER_DIALOG) is handled. The pending meter
        // is cleared only when a controller was there to take it.
        if (requestCode == RequestCodes.CODE_DELETE_COUNTER_DIALOG) {
            if (controller != null) {
                controller.deleteCounter(meterForDeleting);
                meterForDeleting = null;
            }
        }
    }

    /**
     * The panel is hidden even when no controller is attached to take the selection.
     */
    @Override
    public void onAddressSelected(final ConfigurationItem address) {
        if (controller != null) {
            controller.setSelectedAddress(address);
        }
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    @Override
    public void showNewRequestScreen(ConfigurationItem address) {
        // Opens a new request with a fixed service name and the given address. No result is
        // expected back.
        Intent intent = new Intent(getActivity(), NewRequestToolbarActivity.class)
                .putExtra("NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME", getString(R.string.common_questions))
                .putExtra("startSource", "SOURCE_OTHERS")
                .putExtra("ServiceInfoActivity.EXTRA_ADDRESS", address);
        startActivity(intent);
    }

    /**
     * Puts the fragment into the panel container, replacing the previous one. commitNow runs the
     * transaction synchronously, so the fragment is attached before the panel's drag and scroll
     * views are set and the panel expands.
     */
    private void setupFragmentInSlidingLayout(@NonNull final Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.sliding_parent, fragment);
        transaction.commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(requireView().findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(requireView().findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * With the panel expanded, the child fragment gets the back press first. If it does not
     * consume it, the panel is hidden. Either way the press is consumed. A panel that is not
     * expanded returns false, so the host handles back. The child is cast to AppFragment.
     */
    @Override
    public boolean onBackPressed() {
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            if (getChildFragmentManager().findFragmentById(R.id.sliding_parent) != null &&
                    ((AppFragment) getChildFragmentManager().findFragmentById(R.id.sliding_parent)).onBackPressed()) {
                return true;
            } else {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        // Returns true, so the host clears its stack before this screen opens.
        return true;
    }

    /**
     * Declining leaves meterForDeleting set until the next delete request overwrites it.
     */
    @Override
    public void onNoClicked(final int requestCode) {

    }

}
