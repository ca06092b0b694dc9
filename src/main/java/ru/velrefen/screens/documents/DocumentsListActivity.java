/*
 * Activity showing a paged, swipe-refreshable list of documents and saving a tapped one to the
 * device. onCreate wires the RecyclerView and adapter, then reuses a controller kept in a
 * StateSaver or makes a new one, hands it any documents passed in the intent, and attaches itself
 * as the view. The controller drives the list through addItems, clearItems and the loading
 * methods, while Paginate asks it for further pages as the user scrolls. A tap records the
 * document in the controller first; the download then runs directly on Android Q and later, or
 * after the storage permission is granted on older versions. onDestroy stores the controller back
 * and drops the reference.
 */
package ru.velrefen.screens.documents;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paginate.Paginate;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.Document;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.documents.adapter.DocumentsAdapter;
import ru.velrefen.screens.documents.search.DocumentsSearchHostActivity;
import ru.velrefen.utils.ExtensionsKt;

public class DocumentsListActivity extends AppActivity implements DocumentsListViewOperations, DocumentsAdapter.OnFileClickListener {

    /**
     * Paginate starts loading the next page once the user scrolls within this many items of the
     * end of the list.
     */
    public static final int LOADING_THRESHOLD = 5;

    public static final String CONTROLLER_KEY = DocumentsListActivity.class.getName();

    public static final String EXTRA_DOCUMENTS_LIST = "DocumentsListActivity.EXTRA_DOCUMENTS_LIST";

    public static final String TAG = DocumentsListActivity.class.getName();

    /**
     * Only requested below Android Q; later versions download without asking.
     */
    private final String[] PERMISSIONS = new String[]{WRITE_EXTERNAL_STORAGE};

    private DocumentsControllerOperations<DocumentsListViewOperations> controller;

    private StateSaver<DocumentsControllerOperations<DocumentsListViewOperations>> stateSaver;

    private Paginate paginate;

    private View progress;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private DocumentsAdapter adapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.docs_screen_title));

        progress = findViewById(ru.velrefen.nvs.android.R.id.progress);
        recyclerView = findViewById(ru.velrefen.nvs.android.R.id.list);

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DocumentsAdapter(this.getLayoutInflater());
        adapter.setOnFileClickListener(this::onFileClicked);

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The lambda reads the field when the user swipes, so it uses whichever controller
        // onCreate assigns below.
        swipeRefreshLayout.setOnRefreshListener(() -> controller.refreshData());

        stateSaver = new StateSaver<>(getSupportFragmentManager());

        // Stays true only when a controller was found in the StateSaver, telling onTakeView it
        // resumes existing state.
        boolean retained = true;

        if (controller == null) {
            // CONTROLLER_KEY and TAG hold the same class name, so this finds the controller that
            // onDestroy stored.
            controller = stateSaver.get(CONTROLLER_KEY);

            if (controller == null) {
                controller = new DocumentsListController<>();
                retained = false;
            }
        }

        final Intent intent = getIntent();
        final List<Document> list = intent.getParcelableArrayListExtra(EXTRA_DOCUMENTS_LIST);
        // An empty list is ignored here, so the controller falls back to loading pages itself.
        if (list != null && !list.isEmpty()) {
            controller.setPreloadDocuments(list);
        }
        // The view is attached only after the preload list is set, because onTakeView chooses
        // between showing that list and refreshing.
        controller.onTakeView(this, retained || savedInstanceState != null);

        AnalyticsHelper.sendScreenEvent("\u0414\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u044b");
    }

    @Override
    public void onFileClicked(final Document file) {
        // Recorded before any permission prompt so that a later grant in
        // onRequestPermissionsResult downloads this same document.
        controller.saveDocumentClicked(file);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Request code CODE_PERMISSIONS must match the check in onRequestPermissionsResult, or
            // the grant never triggers the download.
            if (!ExtensionsKt.requestPermissionList(this, PERMISSIONS, RequestCodes.CODE_PERMISSIONS)) {
                // When the helper returns false, the no-access message is shown instead of
                // starting the download.
                ExtensionsKt.showNoAccess(this, PERMISSIONS, RequestCodes.CODE_PERMISSIONS);
            }
        } else {
            loadDocument();
        }
    }

    @Override
    public void bindPagination() {
        Paginate.Callbacks callbacks = new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                // controller is null after onDestroy; these guards keep late Paginate callbacks
                // away from it, and reporting all items loaded stops further load requests.
                if (controller != null) {
                    controller.loadNextPage();
                }
            }

            @Override
            public boolean isLoading() {
                if (controller != null) {
                    return controller.isPageLoading();
                }
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                if (controller != null) {
                    return controller.allPagesLoaded();
                }
                return true;
            }
        };

        // addLoadingListItem(true) makes Paginate append a loading row to the list while a page is
        // loading.
        paginate = Paginate.with(recyclerView, callbacks)
            .setLoadingTriggerThreshold(LOADING_THRESHOLD)
            .addLoadingListItem(true)
            .build();
    }

    @Override
    public void unbindPagination() {
        if (paginate != null) {
            paginate.unbind();
        }
        // Unbinding also empties the adapter, so rows from the previous binding do not remain on
        // screen.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(final List<Document> items) {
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
        if (paginate != null) {
            // Telling Paginate there is no more data removes its loading row;
            // showPaginationLoading sets the flag back.
            paginate.setHasMoreDataToLoad(false);
        }
    }

    @Override
    public void showPaginationLoading() {
        if (paginate != null) {
            paginate.setHasMoreDataToLoad(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stored so the next onCreate can reuse this controller with its state, such as the
        // clicked document; nulling the field makes the pagination callbacks stop.
        stateSaver.put(TAG, controller);
        controller = null;
    }


    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
        // Also stops the swipe-to-refresh spinner, so one call ends both the progress view and a
        // pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadDocument() {
        controller.downloadFile();
    }

    public View getProgress() {
        return progress;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final Intent intent = getIntent();
        final List<Document> list = intent.getParcelableArrayListExtra(EXTRA_DOCUMENTS_LIST);
        // Search appears only when no list was passed in; an empty list still hides it, although
        // onCreate treats an empty list as no preload.
        if (list == null) {
            getMenuInflater().inflate(R.menu.search_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.search) {
            startActivity(new Intent(this, DocumentsSearchHostActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RequestCodes.CODE_PERMISSIONS) {
            // An empty result means the request was interrupted, so nothing is downloaded or
            // shown.
            if (grantResults.length == 0) {
                return;
            }
            // Only the first result is checked, since PERMISSIONS holds a single entry.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadDocument();
            } else if (ExtensionsKt.haveStoragePermission(this, permissions)) {
                ExtensionsKt.showNoAccess(this, permissions, requestCode);
            } else {
                ExtensionsKt.goToSettings(this);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_files;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
