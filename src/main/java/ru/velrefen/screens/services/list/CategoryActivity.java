/*
 * Shows one service category: a header with image, name, minimum price and an HTML description,
 * then a RecyclerView of the category's subcategories and services, all inside one
 * NestedScrollView. The activity is the passive view of CategoryController: initController hands
 * it to the controller, which loads the tree and calls back showService, showData and
 * setShowCategoriesMenu. The description WebView starts hidden and is sized only after its page
 * finishes loading. Only then is the controller told through webViewInited, so a requested focus
 * scroll runs against laid-out content. The catalog menu and its drop-down dialog let the user
 * jump to a category by scrolling to it.
 */
package ru.velrefen.screens.services.list;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.dialogs.DropDownDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.CustomWebViewClient;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.services.list.view_holders.CategoryAdapter;

public class CategoryActivity extends AppActivity implements CategoryViewOperations, DropDownDialog.DropDownDialogActionListener {

    public static final String TAG = CategoryActivity.class.getName();

    /**
     * Optional id of the category to load; the controller loads nothing when it is missing and the
     * default -1 is used.
     */
    public static final String EXTRA_SERVICE_ID = "CategoryActivity.EXTRA_SERVICE_ID";

    /**
     * Optional id of a service to scroll to once; it is removed from the intent after being read.
     */
    public static final String EXTRA_FOCUSED_SERVICE_ID = "CategoryActivity.EXTRA_FOCUSED_SERVICE_ID";

    /**
     * Wait after the page finishes before the WebView's measured height is read.
     */
    private static final int CORRECT_HEIGHT_DELAY_MS = 150;

    protected CategoryControllerOperations<CategoryViewOperations> controller;

    /**
     * Keeps the controller in the fragment manager under TAG so the same instance is reused when
     * the activity is recreated.
     */
    private StateSaver<CategoryControllerOperations<CategoryViewOperations>> stateSaver;

    private NestedScrollView scrollView;

    private RecyclerView recyclerView;

    private CategoryAdapter adapter;

    private TextView nameView;

    private TextView priceView;

    private WebView descriptionView;

    private ImageView serviceImage;

    private View descriptionShader;
    private View descriptionExpandButton;
    private View serviceImageContainer;
    private View serviceImageShadow;

    /**
     * Set once by the controller when the tree has real categories; onCreateOptionsMenu inflates
     * the catalog menu only after this is true.
     */
    private boolean showCategoriesMenu;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scrollView = findViewById(R.id.scroll_view);
        recyclerView = findViewById(R.id.services);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initController(savedInstanceState);
        adapter = new CategoryAdapter(getLayoutInflater());
        adapter.setOnServiceClickListener((service) -> CategoryActivity.this.controller.serviceClicked(service));
        adapter.setOnServiceOfferClickListener((contractOfferLink) -> openContractOffer(contractOfferLink));
        recyclerView.setAdapter(adapter);
        nameView = findViewById(R.id.service_name);
        priceView = findViewById(R.id.service_price);
        serviceImageContainer = findViewById(R.id.service_title_container);
        serviceImage = findViewById(R.id.service_image);
        serviceImageShadow = findViewById(R.id.service_image_shadow);
        descriptionView = findViewById(R.id.service_description);
        descriptionShader = findViewById(R.id.bottom_text_shader);
        descriptionExpandButton = findViewById(R.id.expand_button);

        descriptionView.setBackgroundColor(Color.TRANSPARENT);
        descriptionView.setWebViewClient(new CustomWebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                // The height is read after a delay instead of at once, so the measured height
                // reflects the loaded content.
                view.postDelayed(() -> correctWebViewHeight(), CORRECT_HEIGHT_DELAY_MS);
            }
        });
        descriptionView.getSettings().setJavaScriptEnabled(true);
        descriptionView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // The description stays hidden until correctWebViewHeight finds a positive measured
        // height.
        descriptionView.setVisibility(View.INVISIBLE);
        descriptionShader.setVisibility(View.GONE);
        descriptionExpandButton.setVisibility(View.GONE);

        // Records a screen-view analytics event.
        AnalyticsHelper.sendScreenEvent("Просмотр услуги-категории 2 порядка");
    }

    @Override
    public void setShowCategoriesMenu() {
        showCategoriesMenu = true;
        // Rebuilds the menu so onCreateOptionsMenu runs again with the flag set.
        invalidateOptionsMenu();
    }

    protected void initController(final Bundle savedInstanceState) {
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        boolean attached = false;
        // A controller kept from a previous instance is reused and reported as attached, so it can
        // tell a restore from a fresh start.
        if (controller == null) controller = stateSaver.get(TAG);
        if (controller == null) {
            controller = new CategoryController<>();
        } else {
            attached = true;
        }
        // The setters must run before onTakeView, because onTakeView reads the id and address to
        // start loading.
        controller.setServiceId(getIntent().getLongExtra(EXTRA_SERVICE_ID, -1));
        controller.setFocusedServiceId(getIntent().getLongExtra(EXTRA_FOCUSED_SERVICE_ID, -1));
        controller.setConfigurationItem(getIntent().getParcelableExtra("ServiceInfoActivity.EXTRA_ADDRESS"));
        // Removing the focus id means a recreated activity reading the same intent gets -1 and
        // does not scroll again.
        getIntent().removeExtra(EXTRA_FOCUSED_SERVICE_ID);
        // restored is true for a reused controller or any saved state, even if the controller
        // itself was new.
        controller.onTakeView(this, attached || savedInstanceState != null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_category;
    }

    @Override
    public void showData(final List<Object> items) {
        // Asks for the options menu to be rebuilt each time the list content changes.
        invalidateOptionsMenu();
        adapter.setItems(items);
        // The whole list is redrawn, as items may be reordered or replaced entirely.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCategories(final List<Service> items) {
        DropDownDialog.open(this, items);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (showCategoriesMenu) {
            getMenuInflater().inflate(R.menu.catalog_menu, menu);
            if (menu.findItem(R.id.catalog) != null) {
                // Tints the catalog icon with the header color if the inflated menu contains it.
                menu.findItem(R.id.catalog).getIcon().setColorFilter(ContextCompat.getColor(this, R.color.on_bkg_additional_header), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Always true so the menu is shown whenever it was inflated; with the flag unset it stays
        // empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.catalog) {
            controller.catalogClicked();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showServiceInfo(final Service service, final ConfigurationItem address) {
        AnalyticsHelper.trackEvent(new AppEvent.ServiceSelected(service.getName()));
        startActivity(ScreensHelper.getServiceInfoIntent(this, service, address, "SOURCE_SERVICES_LIST"));
    }

    @Override
    public void scrollToService(final Service service, final int delay) {
        // Waits for the given delay, then looks the service up by equals in the adapter's items.
        recyclerView.postDelayed(() -> {
            final List<Object> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(service)) {
                    // The target is the list's offset inside the scroll view plus the offset of
                    // the child view at the same position as the item.
                    final float scrollTo = recyclerView.getY() + recyclerView.getChildAt(i).getY();
                    scrollView.post(() -> {
                        // fling(0) stops any ongoing fling so it does not fight the smooth scroll.
                        scrollView.fling(0);
                        scrollView.smoothScrollTo(0, (int) scrollTo);
                    });
                }
            }
        }, delay);
    }

    private void openContractOffer(final String contractOfferLink) {
        ScreensHelper.openUrlInBrowser(this, contractOfferLink);
    }

    @Override
    public void onDropDownItemSelected(final Object item) {
        if (item instanceof Service) {
            // Items other than services are ignored; a chosen category is scrolled to with no
            // delay.
            scrollToService((Service) item, 0);
        }
    }

    @Override
    public void showService(final Service service) {
        String imgUrl = service.getFileUrl();
        // An empty or null URL hides both the image and its shadow and skips the Glide load.
        serviceImage.setVisibility(TextUtils.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
        serviceImageShadow.setVisibility(TextUtils.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(imgUrl))
            Glide.with(this)
                    .load(imgUrl)
                    .transform(new FitCenter(), new CenterCrop())
                    .into(serviceImage);

        if (!service.isEmptyDescription()) {
            // Loading the HTML ends in onPageFinished, which sizes the view and then notifies the
            // controller.
            descriptionView.loadDataWithBaseURL(null, service.getHtmlDescription(), "text/html", "UTF-8", null);
            descriptionShader.setOnClickListener(v -> expandDescription());
            descriptionExpandButton.setOnClickListener(v -> expandDescription());
        } else {
            // With no description there is no page load to trigger correctWebViewHeight, so the
            // controller is notified directly on the next frame.
            descriptionView.post(() -> controller.webViewInited(adapter.getItems()));
        }

        // One build flavour tints the header with a fixed color; all others use the service's own
        // color.
        if (("NVS").equals(getString(R.string.flavour_nevamanegement))) {
            serviceImageContainer.getBackground().setColorFilter(Color.parseColor("#535575"), PorterDuff.Mode.SRC_ATOP);
        } else {
            serviceImageContainer.getBackground().setColorFilter(service.getColor(), PorterDuff.Mode.SRC_ATOP);
        }
        nameView.setText(service.getName());

        if (LocalRepository.getInstance().isShowPriceService()) {
            // The price row shows only when the repository setting allows it and the category
            // minimum price is above zero.
            priceView.setVisibility(service.getMinPriceInCategory() > 0 ? View.VISIBLE : View.GONE);
            priceView.setText(getString(R.string.service_min_price_label, StringsHelper.getFormattedPrice(service.getMinPriceInCategory(),
                    "0.##", true)));
        } else {
            priceView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the collapsed height clamp so the WebView grows to its full content and hides the fade
     * and expand button.
     */
    private void expandDescription() {
        descriptionShader.setVisibility(View.GONE);
        descriptionExpandButton.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = descriptionView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        descriptionView.setLayoutParams(layoutParams);
    }

    private void correctWebViewHeight() {
        // Example: if this dimen resolves to 200 px, content measuring 120 px is expanded in full,
        // while 600 px is clamped to 200 px with the fade and expand button shown.
        final int MAX_COLLAPSED_WEB_VIEW_HEIGHT = (int) getResources().getDimension(R.dimen.min_web_view_size);
        final int measuredHeight = descriptionView.getMeasuredHeight();
        // A zero height leaves the description hidden and unsized.
        if (measuredHeight > 0) {
            descriptionView.setVisibility(View.VISIBLE);
            if (measuredHeight < MAX_COLLAPSED_WEB_VIEW_HEIGHT) {
                expandDescription();
            } else {
                descriptionShader.setVisibility(View.VISIBLE);
                descriptionExpandButton.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = descriptionView.getLayoutParams();
                layoutParams.height = MAX_COLLAPSED_WEB_VIEW_HEIGHT;
                descriptionView.setLayoutParams(layoutParams);
            }
        }
        // Runs whether or not the height was positive, so the focus scroll request still reaches
        // the controller.
        controller.webViewInited(adapter.getItems());
    }

    @Override
    public void showDebtInfo() {
        showAlertDialogBlockedService(false);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
