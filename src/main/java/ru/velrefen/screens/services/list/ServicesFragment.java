/*
 * Android fragment for the services list. It builds a RecyclerView whose adapter clicks, along
 * with swipe-to-refresh, are forwarded to the controller. It then renders what the controller
 * pushes back through ServicesViewOperations. The controller outlives the fragment: on detach it
 * is stored in a StateSaver under TAG, and the next initController reuses it. Adapter rows are, in
 * order: an optional ConfigurationItem address row, one ServicesRootCategories strip, then the
 * subcategory items. Focus ids arrive as extras on the activity intent, are passed to the
 * controller, and are removed so they apply once.
 */
package ru.velrefen.screens.services.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.velrefen.adapters.adapter_items.ServicesRootCategories;
import ru.velrefen.dialogs.DropDownDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.services.list.view_holders.ServicesAdapter;

public class ServicesFragment extends PlaceholderFragment implements ServicesViewOperations, DropDownDialog.DropDownDialogActionListener {

    public static final String TAG = "ru.velrefen.screens.services.list.ServicesFragment";

    private StateSaver<ServicesControllerOperations<ServicesViewOperations>> stateSaver;
    protected ServicesControllerOperations<ServicesViewOperations> controller;

    private ServicesAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View progress;

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.fragment_services;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public int getMenuId() {
        return ru.velrefen.R.menu.search_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {

        progress = view.findViewById(R.id.progress);

        RecyclerView recyclerView = view.findViewById(ru.velrefen.R.id.services);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // This must run before the adapter is built, because the adapter reads the controller's
        // display flags. The method references below capture this controller instance now; the
        // lambdas read the field each time they fire.
        initController(savedInstanceState);

        adapter = new ServicesAdapter(requireActivity().getLayoutInflater(),
                controller.showServiceCategory(),
                controller.showServicePrice());
        adapter.setOnServiceClickListener(controller::onServiceClicked);
        adapter.setOnCategoryClickListener(controller::categorySelected);
        adapter.setOnServiceRootCategoryClickListener(service -> onRootCategoryClicked(service));
        adapter.setOnAddressClickListener(() -> controller.onAddressInputClicked());
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = view.findViewById(ru.velrefen.R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(() -> controller.refreshData());

        AnalyticsHelper.trackEvent(new AppEvent.ServiceOpen());
    }

    @Override
    public void showDropDownAddressDialog(List<ConfigurationItem> addressItems) {
        // The user's choice comes back through onDropDownItemSelected.
        DropDownDialog.open(this, addressItems);
    }

    @Override
    public void onDropDownItemSelected(Object item) {
        // Only address items are forwarded; any other selection is ignored.
        if (item instanceof ConfigurationItem) {
            controller.setSelectedAddress((ConfigurationItem) item);
        }
    }

    protected void initController(Bundle savedInstanceState) {
        stateSaver = new StateSaver<>(requireActivity().getSupportFragmentManager());
        boolean controllerExists = true;
        // A controller stored by an earlier detach is reused. controllerExists stays false only
        // when a new one is created here.
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new ServicesController<>();
                controllerExists = false;
            }
        }

        // Focus ids are set before onTakeView because its reload consumes them. The extras are
        // then removed so a later re-creation does not refocus.
        controller.setFocusedAddressId(getMainActivity().getIntent().getLongExtra("MainActivity.EXTRA_FOCUSED_ADDRESS_ID", -1));
        controller.setFocusedServiceId(getMainActivity().getIntent().getLongExtra("MainActivity.EXTRA_FOCUSED_SERVICE_ID", -1));
        getMainActivity().getIntent().removeExtra("MainActivity.EXTRA_FOCUSED_SERVICE_ID");
        getMainActivity().getIntent().removeExtra("MainActivity.EXTRA_FOCUSED_ADDRESS_ID");
        // The flag is true when the controller was reused or the fragment is restoring saved
        // state.
        controller.onTakeView(this, controllerExists || savedInstanceState != null);
    }

    @Override
    public void onDetach () {
        super.onDetach();
        releaseController();
    }

    protected void releaseController() {
        if (controller != null) {
            controller.onLossView();
            // Stored under the same TAG that initController looks up.
            stateSaver.put(TAG, controller);
            controller = null;
        }
    }

    @Override
    public void showServices(Service currentService, List<Service> allServices) {
        // This drops every row except the address row, so the header set by showAddress survives.
        // Example: [addr, strip, x, y] becomes [addr], then [addr, strip', ...].
        Iterator<Object> iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
           if (!(item instanceof ConfigurationItem)) {
               iterator.remove();
           }
        }

        List<Object> items = new ArrayList<>();
        List<Service> rootCategories = new ArrayList<>();
        List<Object> subCategories = new ArrayList<>();
        for (Service s: allServices) {
            if (s.isCategory()) {
                rootCategories.add(s);
                // With no current category, the children of every root category are listed
                // together; otherwise only the chosen one's children appear.
                if (currentService == null || s.equals(currentService)) {
                    subCategories.addAll(s.getChildren());
                }
            }
        }
        items.addAll(subCategories);
        // Inserting at position 0 of the new items puts the strip directly after any address row.
        items.add(0, new ServicesRootCategories(rootCategories, currentService));

        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openCategoryScreen(Service service, ConfigurationItem configurationItem) {
        if (service != null && configurationItem != null) {
            final Intent intent = new Intent(getActivity(), CategoryActivity.class);
            intent.putExtra("CategoryActivity.EXTRA_SERVICE_ID", service.getId());
            intent.putExtra("ServiceInfoActivity.EXTRA_ADDRESS", configurationItem);
            startActivity(intent);
        }
    }

    @Override
    public void showAddress(ConfigurationItem configurationItem) {
        List<Object> items = new ArrayList<>(1);
        items.add(configurationItem);
        // This clears the whole adapter. The controller calls it before loading services, and
        // showServices then adds the rest.
        adapter.clear();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // This also ends a swipe-refresh gesture; showLoading uses only the progress view.
        swipeRefreshLayout.setRefreshing(false);
        progress.setVisibility(View.GONE);
    }

    @Override
    public String getTitle() {
        return getString(ru.velrefen.R.string.services);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ru.velrefen.R.id.search) {
            getMainActivity().showScreen(NavigationFragmentScreen.FRAGMENT_SERVICES_SEARCH);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showServiceInfo(Service service, ConfigurationItem configurationItem) {
        if (service != null && configurationItem != null) {
            startActivity(ScreensHelper.getServiceInfoIntent(getActivity(), service, configurationItem, "SOURCE_MAIN"));
        }
    }

    private void onRootCategoryClicked(Service service) {
        AnalyticsHelper.trackEvent(new AppEvent.ServiceCategory(service.getName()));
        controller.setSelectedRootCategory(service);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return true;
    }
}
