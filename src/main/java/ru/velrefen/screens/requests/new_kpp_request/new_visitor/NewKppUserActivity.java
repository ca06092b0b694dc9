/*
 * Screen for entering a single visitor. A list shows an editable visitor row whose name and email
 * edits go to the controller, and the controller calls back into updateContinueButton and the show
 * methods. The continue button returns the controller's visitor as the activity result. The
 * controller is stored in a StateSaver under TAG on destroy and looked up on create, so edits
 * survive activity recreation.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_visitor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.CachedVisitor;
import ru.velrefen.repository.models.CachedVisitorHeader;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.view_holders.KppNewVisitorViewHolder;

/**
 * Container activity. The controller is kept across recreation with a {@link StateSaver}.
 */
public class NewKppUserActivity extends AppActivity implements NewKppUserViewOperations {

    public static final String TAG = NewKppUserActivity.class.getName();

    /**
     * Key used both for the visitor passed in and for the visitor returned in the result intent.
     */
    public static final String EXTRA_VISITOR = "NewKppUserActivity.EXTRA_VISITOR";
    /**
     * Key for the Service handed to the adapter for binding visitor rows.
     */
    public static final String EXTRA_SERVICE = "NewKppUserActivity.EXTRA_SERVICE";

    private StateSaver<NewKppUserControllerOperations<NewKppUserViewOperations>> stateSaver;
    private NewKppUserControllerOperations<NewKppUserViewOperations> controller;

    private NewKppUserAdapter adapter;
    private Button addVisitorButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.kpp_screen_add_visitor));

        addVisitorButton = findViewById(R.id.continue_button);
        // Returns RESULT_OK with the current visitor under EXTRA_VISITOR and closes the screen.
        addVisitorButton.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_VISITOR, controller.getVisitor());
            setResult(RESULT_OK, intent);
            finish();
        });

        RecyclerView recyclerView = findViewById(ru.velrefen.nvs.android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));

        adapter = new NewKppUserAdapter(getLayoutInflater());
        // getParcelableExtra gives null when the extra is absent, so the adapter may hold a null
        // service.
        adapter.setService(getIntent().getParcelableExtra(EXTRA_SERVICE));
        adapter.setOnVisitorInfoChangedListener(new KppNewVisitorViewHolder.OnVisitorInfoChangedListener() {
            @Override
            public void onVisitorNameChanged(String visitorName) {
                controller.onVisitorNameChanged(visitorName);
            }

            @Override
            public void onVisitorEmailChanged(String email) {
                controller.onVisitorEmailChanged(email);
            }
        });
        recyclerView.setAdapter(adapter);

        // Looks up a controller kept by an earlier instance under TAG before creating a new one.
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new NewKppUserController<>();
                // An incoming visitor is given to a new controller only; a kept one holds the
                // edits made to it.
                Visitor visitor = getIntent().getParcelableExtra(EXTRA_VISITOR);
                if (visitor != null) {
                    controller.setVisitor(visitor);
                }
            }
        }
        // Must come after the adapter and button are set up: NewKppUserController.onTakeView
        // immediately calls showNewVisitorInfo and updateContinueButton on this view.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stored before the field is cleared, so the next instance created on recreation gets the
        // same controller and its visitor.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public void updateContinueButton(boolean enable) {
        addVisitorButton.setEnabled(enable);
    }

    @Override
    public void showNewVisitorInfo(Visitor visitor) {
        // Keeps exactly one visitor row at index 0 by removing any existing Visitor items before
        // inserting.
        adapter.removeItemsByType(Visitor.class);
        adapter.getItems().add(0, visitor);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCachedVisitors(List<CachedVisitor> list) {
        adapter.removeItemsByType(CachedVisitorHeader.class);
        adapter.removeItemsByType(CachedVisitor.class);
        List<Object> items = adapter.getItems();
        // Index 1 places the header right after the visitor row; the list must already hold at
        // least one item or add throws IndexOutOfBoundsException.
        items.add(1, new CachedVisitorHeader());
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_new_kpp_guest;
    }

    @Override
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_forced;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
