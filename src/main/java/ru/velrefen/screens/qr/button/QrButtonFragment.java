/*
 * Hosts the QR payment entry screen: a scan button, a manual-input link and a list of recent QR
 * payments supplied by QrButtonController. The controller is created in onCreateViewCustom,
 * released in onDetach, and returns rows through showPayments. Scanning first checks the camera
 * permission and then opens QrScannerActivity, while manual input and repeat payment open
 * QrNewReceiptActivity. Both flows use CODE_QR_PAY, so a RESULT_PAID answer in onActivityResult
 * reloads the list. A denied permission opens a yes/no dialog whose yes answer leads to the system
 * permission screen.
 */
package ru.velrefen.screens.qr.button;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DeviceHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.permissions.PermissionsActivity;
import ru.velrefen.permissions.PermissionsChecker;
import ru.velrefen.repository.models.QrData;
import ru.velrefen.repository.models.QrPayment;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.qr.QrReceiptActivity;
import ru.velrefen.screens.qr.new_receipt.QrNewReceiptActivity;
import ru.velrefen.screens.qr.payments.QrPaymentsListActivity;
import ru.velrefen.screens.qr.payments.view_holders.QrButtonViewHolder;
import ru.velrefen.screens.qr.payments.view_holders.QrPaymentsAdapter;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;

public class QrButtonFragment extends AppFragment
        implements QrButtonViewOperations,
        YesNoExtendedDialog.ActionListener {

    /**
     * Identifies the camera-settings dialog in onYesClicked; it belongs to the dialog's own
     * callbacks, not to the activity request codes.
     */
    private static final int DIALOG_CAMERA_SETTINGS_REQUEST = 1227;

    private PermissionsChecker checker;
    /**
     * Null after onDetach until onCreateViewCustom creates a new controller; refreshData relies on
     * it being set.
     */
    private QrButtonControllerOperations<QrButtonViewOperations> controller;
    private QrPaymentsAdapter adapter;
    private View mHandInputButton;
    private View qrButton;
    private View emptyScreenContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * The same array is given to the permission checker and to PermissionsActivity, so the check
     * and the request cover the same permission.
     */
    private String[] PERMISSIONS = {"android.permission.CAMERA"};




    @Override
    public int getLayoutId() {
        return R.layout.fragment_qr_button;
    }




    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View rootView) {
        checker = new PermissionsChecker(getActivity());
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new QrPaymentsAdapter(getActivity().getLayoutInflater());
        // The list's QR button row offers the same two actions as the standalone buttons, but
        // without their analytics events.
        adapter.setOnQrButtonClickListener(new QrButtonViewHolder.OnQrButtonClickListener() {
            @Override
            public void scanQr() {
                checkCameraPermission();
            }

            @Override
            public void handInput() {
                startActivityForResult(new Intent(getActivity(), QrNewReceiptActivity.class), RequestCodes.CODE_QR_PAY);
            }
        });
        adapter.setOnQrPaymentClickListener(qrPayment -> onShowQrPayment(qrPayment));
        adapter.setOnQrRepeatPaymentClickListener(qrPayment -> qrRepeatPaymentClicked(qrPayment));
        adapter.setOnShowAllQrPaymentsButtonClickListener(() -> showAllQrPayments());
        recyclerView.setAdapter(adapter);

        mHandInputButton = rootView.findViewById(R.id.qr_hand_input_link);
        qrButton = rootView.findViewById(R.id.qr_button);
        emptyScreenContainer = rootView.findViewById(ru.velrefen.nvs.android.R.id.empty_screen);

        // The standalone scan button logs an analytics event, then takes the same permission path
        // as the list row.
        qrButton.setOnClickListener(v -> {
            AnalyticsHelper.trackEvent(new AppEvent.PaymentsScanQRAuto());
            checkCameraPermission();
        });
        mHandInputButton.setOnClickListener(v -> {
            AnalyticsHelper.trackEvent(new AppEvent.PaymentsScanQrManual());
            AnalyticsHelper.sendEvent("Меню 'Финансы'-'QR'", "fin_qr: Переход на ручной ввод реквизитов");
            startActivityForResult(new Intent(getActivity(), QrNewReceiptActivity.class), RequestCodes.CODE_QR_PAY);
        });

        // An existing controller is reused if the view is rebuilt before detach; onTakeView then
        // reloads the data straight away through refreshData.
        if (controller == null) {
            controller = new QrButtonController<>();
        }
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CODE_PERMISSIONS: camera permission request, CODE_QR_PAY: scanner or manual receipt input
        switch (requestCode) {
            case RequestCodes.CODE_PERMISSIONS:
                // The permissions screen returns RESULT_PERMISSIONS_GRANTED when access is granted;
                // any other code is treated as a denial.
                if (resultCode == PermissionsActivity.RESULT_PERMISSIONS_GRANTED) {
                    onCameraPermissionGranted();
                } else {
                    onPermissionDeny();
                }
                break;
            case RequestCodes.CODE_QR_PAY:
                // Only result code RESULT_PAID from the scanner or input flow triggers a reload.
                if (resultCode == QrNewReceiptActivity.RESULT_PAID) {
                    refreshData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void showPayments(List<Object> items) {
        emptyScreenContainer.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called from swipe-to-refresh and after a successful payment; it needs the controller, so it
     * only works between onCreateViewCustom and onDetach.
     */
    public void refreshData() {
        controller.refreshData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing the view and dropping the reference lets a later attach build a fresh
        // controller in onCreateViewCustom.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void onYesClicked(int requestCode) {
        // Only the camera-settings dialog is handled; any other code is ignored.
        switch (requestCode) {
            case DIALOG_CAMERA_SETTINGS_REQUEST:
                DeviceHelper.openPermissionsScreen(getContext());
                break;
        }
    }

    @Override
    public void onNoClicked(int requestCode) {
    }

    private void onShowQrPayment(QrPayment qrPayment) {
        // Opened without a result, so returning from the receipt does not reload the list.
        startActivity(new Intent(getActivity(), QrReceiptActivity.class)
                .putExtra(QrReceiptActivity.EXTRA_PAYMENT, qrPayment)
        );
    }

    /**
     * Uses the same literal extra key as the repeat button in QrReceiptActivity, so both repeat
     * paths hand QrNewReceiptActivity the payment in the same way.
     */
    private void qrRepeatPaymentClicked(QrPayment qrPayment) {
        Intent intent = new Intent(getActivity(), QrNewReceiptActivity.class);
        intent.putExtra("QrNewReceiptActivity.EXTRA_REPEATED_PAYMENT", new QrData(qrPayment));
        startActivityForResult(intent, RequestCodes.CODE_QR_PAY);
    }

    /**
     * The full payment list is opened without a result, so closing it leaves this list as it was.
     */
    private void showAllQrPayments() {
        startActivity(new Intent(getActivity(), QrPaymentsListActivity.class));
    }

    /**
     * Asks for the permission through PermissionsActivity; the answer comes back in
     * onActivityResult under request code CODE_PERMISSIONS.
     */
    private void checkCameraPermission() {
        // When the permission is already held, the scanner opens directly without a round trip
        // through PermissionsActivity.
        if (checker.permissionsDenied(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(
                    this,
                    RequestCodes.CODE_PERMISSIONS,
                    R.string.permissions_string_camera_help_text,
                    PERMISSIONS);
        } else {
            onCameraPermissionGranted();
        }
    }

    private void onCameraPermissionGranted() {
        // The source value SOURCE_PAYMENT tells the scanner which screen opened it.
        startActivityForResult(new Intent(getActivity(), QrScannerActivity.class)
                .putExtra("QrScannerActivity.EXTRA_SOURCE", QrScannerActivity.SOURCE_PAYMENT),
                RequestCodes.CODE_QR_PAY);
    }

    /**
     * Shown after any non-granted permission result; the user's answer comes back through
     * onYesClicked or onNoClicked with DIALOG_CAMERA_SETTINGS_REQUEST.
     */
    private void onPermissionDeny() {
        YesNoExtendedDialog.open(getChildFragmentManager(),
                R.drawable.ic_no_camera,
                getString(R.string.error_camera_unavailable_title),
                getString(R.string.error_camera_unavailable_subtitle),
                getString(R.string.error_camera_unavailable_yes),
                getString(R.string.cancel),
                DIALOG_CAMERA_SETTINGS_REQUEST);
    }
}
