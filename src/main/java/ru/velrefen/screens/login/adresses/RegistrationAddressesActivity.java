/*
 * Hosts the address-choosing step of registration. It wires the list rows and the next and skip
 * buttons to a RegistrationAddressesController, and implements the view callbacks that controller
 * makes. StateSaver keeps the controller under TAG across activity recreation: onCreate reattaches
 * it through onTakeView, and onDestroy stores it again. Paging uses the Paginate library, whose
 * callbacks ask the controller for its loading state and for the next page. The controller decides
 * when pagination is bound and unbound.
 */
package ru.velrefen.screens.login.adresses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paginate.Paginate;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.databinding.ActivityRegistrationAddressesBinding;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.RegistrationSettings;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.login.flat.EnterFlatActivity;
import ru.velrefen.screens.login.tenant_info.TenantInfoActivity;

public class RegistrationAddressesActivity extends AppActivity implements RegistrationAddressesViewOperations {

    public static final String TAG = RegistrationAddressesActivity.class.getName();
    /**
     * Keys for the Parcelable extras written by open; onCreate reads them only when it has to
     * build a new controller.
     */
    public static final String EXTRA_REGISTRATION_DATA = "RegistrationAddressesActivity.EXTRA_REGISTRATION_DATA";
    public static final String EXTRA_REGISTRATION_SETTINGS = "RegistrationAddressesActivity.EXTRA_REGISTRATION_SETTINGS";
    /**
     * Paginate calls onLoadMore once scrolling comes within this many items of the list end.
     */
    public static final int LOADING_THRESHOLD = 5;
    private RegistrationAddressesControllerOperations<RegistrationAddressesViewOperations> controller;
    private StateSaver<RegistrationAddressesControllerOperations<RegistrationAddressesViewOperations>> stateSaver;
    private ActivityRegistrationAddressesBinding binding;
    private RegistrationAddressesAdapter adapter;
    private Paginate paginate;

    public static void open(final Context context, final RegistrationSettings registrationSettings, final RegistrationData registrationData) {
        Intent intent = new Intent(context, RegistrationAddressesActivity.class);
        intent.putExtra(EXTRA_REGISTRATION_DATA, registrationData);
        intent.putExtra(EXTRA_REGISTRATION_SETTINGS, registrationSettings);
        context.startActivity(intent);
    }

    @Override
    public View getLayoutView() {
        // binding is assigned only here, and onCreate uses it right after super.onCreate, so this
        // method must have run by then.
        binding = ActivityRegistrationAddressesBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.registration));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        binding.list.setLayoutManager(layoutManager);
        adapter = new RegistrationAddressesAdapter(getLayoutInflater());
        adapter.setOnAddressClickListener(this::onAddressClicked);
        binding.list.setAdapter(adapter);

        binding.nextButton.setOnClickListener(view -> controller.nextClicked());
        binding.skipButton.setOnClickListener(view -> controller.skipClicked());

        // A controller stored by the previous instance is reused, so its state survives
        // recreation. Only when none is stored is a new one built from the intent extras.
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        if (controller == null) {
            // get controller
            controller = stateSaver.get(TAG);

            if (controller == null) {
                // create controller
                controller = new RegistrationAddressesController<>(
                        getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA),
                        getIntent().getParcelableExtra(EXTRA_REGISTRATION_SETTINGS)
                );
            }
        }

        // The flag is true when the activity is being recreated with saved state, rather than
        // starting for the first time.
        controller.onTakeView(this, savedInstanceState != null);

        AnalyticsHelper.sendScreenEvent("Регистрация: ввод ФИО");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // save controller
        stateSaver.put(TAG, controller);

        // With the field null, the pagination callbacks below stop loading and report that
        // everything has been loaded.
        controller = null;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void bindPagination() {
        // Each callback copes with a null controller: nothing is requested, isLoading is false and
        // hasLoadedAllItems is true, so Paginate stops asking.
        Paginate.Callbacks paginationCallbacks = new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                if (controller != null) {
                    controller.loadNextPage();
                }
            }

            @Override
            public boolean isLoading() {
                return controller != null && controller.isPageLoading();
            }

            @Override
            public boolean hasLoadedAllItems() {
                return controller == null || controller.allPagesLoaded();
            }
        };

        paginate = Paginate.with(binding.list, paginationCallbacks)
                .setLoadingTriggerThreshold(LOADING_THRESHOLD)
                .addLoadingListItem(true)
                .build();
    }

    @Override
    public void unbindPagination() {
        if (paginate != null)
            paginate.unbind();

        // Unbinding also empties the adapter, so the list shows nothing until items are added
        // again.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(final List<ConfigurationItem> items) {
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hidePaginationLoading() {
        // Both of these toggles do nothing until bindPagination has created paginate.
        if (paginate != null)
            paginate.setHasMoreDataToLoad(false);
    }

    @Override
    public void showPaginationLoading() {
        if (paginate != null)
            paginate.setHasMoreDataToLoad(true);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    private void onAddressClicked(final ConfigurationItem configurationItem) {
        controller.onAddressSelected(configurationItem);
    }

    @Override
    public void updateAddressesSelection() {
        // The controller changes the selection flags on its cached items, not through the adapter,
        // so a full refresh is needed to redraw every visible row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSkipButton(boolean show) {
        binding.skipButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFlatInputScreen(RegistrationData registrationData) {
        EnterFlatActivity.open(this, registrationData);
    }

    @Override
    public void showInfoRegistrationScreen(RegistrationData registrationData) {
        TenantInfoActivity.open(this, registrationData);
    }
}
