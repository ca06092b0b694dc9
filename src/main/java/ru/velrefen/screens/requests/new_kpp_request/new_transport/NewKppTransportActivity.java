/*
 * First step of adding a transport: a list whose top row edits the number and the international
 * flag, and a continue button that opens the details screen. Row edits flow through the adapter's
 * listener into the controller, which holds the Transport and enables or disables the button. The
 * controller is kept in StateSaver under TAG across recreation. When the details screen returns
 * RESULT_OK, its result is handed on unchanged and this screen closes.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_transport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.CachedTransport;
import ru.velrefen.repository.models.CachedTransportHeader;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppActivity;

public class NewKppTransportActivity extends AppActivity implements NewKppTransportViewOperations {

    public static final String TAG = NewKppTransportActivity.class.getCanonicalName();
    public static final String EXTRA_TRANSPORT = "NewKppTransportActivity.EXTRA_TRANSPORT";
    public static final String EXTRA_SERVICE = "NewKppUserActivity.EXTRA_SERVICE";
    private StateSaver<NewKppTransportControllerOperations<NewKppTransportViewOperations>> stateSaver;
    private NewKppTransportControllerOperations<NewKppTransportViewOperations> controller;
    private NewKppTransportAdapter adapter;
    private Button continueButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.kpp_screen_add_transport));

        continueButton = findViewById(R.id.continue_button);
        continueButton.setOnClickListener((view) -> {
            Intent intent = new Intent(NewKppTransportActivity.this, NewKppTransportDetailsActivity.class);
            // Hands over the controller's current Transport, carrying the number and flag entered
            // here. It also passes the incoming Service through, which the details screen uses to
            // decide whether to show the email field.
            intent.putExtra(EXTRA_TRANSPORT, controller.getTransport());
            intent.putExtra(EXTRA_SERVICE, getIntent().<Service>getParcelableExtra(EXTRA_SERVICE));
            startActivityForResult(intent, RequestCodes.CODE_ADD_TRANSPORT_DETAILS);
        });

        RecyclerView mRecyclerView = findViewById(ru.velrefen.nvs.android.R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        adapter = new NewKppTransportAdapter(getLayoutInflater());
        // These callbacks read the controller field at the moment they fire, so they reach
        // whichever controller this instance holds at that time.
        adapter.setOnTransportInfoChangedListener(new KppNewTransportViewHolder.OnTransportInfoChangedListener() {
            @Override
            public void onTransportNumberChanged(final String number) {
                controller.onTransportNumberChanged(number);
            }

            @Override
            public void onInternationalTypeChanged(final boolean isInternational) {
                controller.onInternationalTypeChanged(isInternational);
            }
        });
        mRecyclerView.setAdapter(adapter);

        // Restores the controller kept from a previous instance, or creates one. It must exist
        // before onTakeView, which makes it show the transport and set the continue button.
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new NewKppTransportController<>();
                // An incoming transport is given to a new controller only; a kept one holds the
                // edits made to it.
                Transport transport = getIntent().getParcelableExtra(EXTRA_TRANSPORT);
                if (transport != null) {
                    controller.setTransport(transport);
                }
            }
        }
        // The flag tells the controller whether the screen is being restored from saved state.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stored in StateSaver before the reference is dropped, so the next onCreate finds it
        // under TAG.
        stateSaver.put(TAG, controller);
        controller = null;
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

    @Override
    public void updateContinueButton(final boolean enable) {
        continueButton.setEnabled(enable);
    }

    @Override
    public void showNewTransportInfo(final Transport transport) {
        adapter.removeItemsByType(Visitor.class);
        // Puts the transport in the first row, which showCachedTransports relies on when it
        // inserts at index 1.
        adapter.getItems().add(0, transport);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCachedTransports(final List<CachedTransport> cachedTransports) {
        // Replaces any earlier header and cached rows. The header goes at index 1, after the
        // transport row, so the list must already hold at least one item or the insert throws
        // IndexOutOfBoundsException.
        adapter.removeItemsByType(CachedTransportHeader.class);
        adapter.removeItemsByType(CachedTransport.class);

        List<Object> items = adapter.getItems();
        items.add(1, new CachedTransportHeader());
        items.addAll(cachedTransports);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful details result is forwarded; on cancel this screen stays open for more
        // edits.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCodes.CODE_ADD_TRANSPORT_DETAILS) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
