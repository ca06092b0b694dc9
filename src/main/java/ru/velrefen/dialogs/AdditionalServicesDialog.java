/*
 * Lists additional services in a titleless dialog and lets the user open one, postpone the offer,
 * or hide it for good. The services travel as a parcelable ArrayList in the arguments.
 * onCreateView only inflates the layout, and onViewCreated wires the two buttons and feeds the
 * list to the adapter, whose click callback leads to onServiceSelected. That method logs an
 * analytics event and starts the service details screen. The never button records the opt-out in
 * LocalRepository before dismissing, and no result is passed back to the host.
 */
package ru.velrefen.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.services.details.ServiceInfoActivity;
import ru.velrefen.screens.services.list.view_holders.AdditionalServicesAdapter;

public class AdditionalServicesDialog extends DialogFragment {

    public static final String TAG = AdditionalServicesDialog.class.getName();
    public static final String ARG_SERVICES_LIST = "AdditionalServicesDialog.ARG_SERVICES_LIST";

    /**
     * The given manager becomes the host; the dialog is shown under TAG.
     */
    public static void open(final FragmentManager fragmentManager, final List<Service> services) {
        newInstance(services).show(fragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Window window = getDialog().getWindow();
        if (window != null) {
            // A window feature has to be requested before the window receives content, so this
            // runs ahead of inflation.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_additional_services, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final View laterButton = view.findViewById(R.id.later_button);
        laterButton.setOnClickListener(v -> onLaterClicked());

        final View neverButton = view.findViewById(R.id.never_button);
        neverButton.setOnClickListener(v -> onNeverClicked());

        final AdditionalServicesAdapter adapter = new AdditionalServicesAdapter(getLayoutInflater());
        adapter.setOnServiceClickListener(this::onServiceSelected);
        // The list is read from the same key newInstance wrote, and the adapter receives whatever
        // getParcelableArrayList returns.
        adapter.setItems(getArguments().getParcelableArrayList(ARG_SERVICES_LIST));

        // getView() here returns the view produced by onCreateView, the same object passed in as
        // view.
        final RecyclerView recyclerView = getView().findViewById(R.id.services);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }

    private static AdditionalServicesDialog newInstance(final List<Service> services) {
        final AdditionalServicesDialog dialog = new AdditionalServicesDialog();
        final Bundle args = new Bundle();

        // The cast requires the caller's list to be an ArrayList; any other List implementation
        // throws ClassCastException here.
        args.putParcelableArrayList(ARG_SERVICES_LIST, (ArrayList<? extends Parcelable>) services);
        dialog.setArguments(args);

        return dialog;
    }

    private void onServiceSelected(final Service service) {

        // Logged before navigating, with the selected service's name as the last argument.
        AnalyticsHelper.sendEvent(
                "Меню 'Финансы'-'Адреса'",
                "fin_addresses_by_ci: Отмечена доп.услуга на экране оплаты",
                service.getName()
        );

        final Intent intent = new Intent(getActivity(), ServiceInfoActivity.class);
        // The details screen receives the service id and a source marker under these literal keys.
        intent.putExtra("NewRequestActivity.EXTRA_SERVICE_ID", service.getId());
        intent.putExtra("startSource","SOURCE_PAYMENTS");
        startActivity(intent);
    }

    private void onLaterClicked() {
        // dismiss can throw IllegalStateException once the fragment's state has been saved; the
        // exception is swallowed, so in that case the tap does nothing.
        try {
            dismiss();
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    private void onNeverClicked() {
        try {

            // The preference is stored before dismiss, so it is kept even if dismiss then throws.
            LocalRepository.getInstance().setHideAdditionalServices();

            dismiss();

        } catch (IllegalStateException e) {
            // ignore
        }
    }
}
