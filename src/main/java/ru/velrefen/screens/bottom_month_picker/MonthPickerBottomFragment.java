/*
 * Bottom panel that lists selectable months and forwards a tapped month to whoever hosts it.
 * setMinDate stores the lower bound in the fragment arguments. onCreateViewCustom builds the list
 * and adapter, creates the controller from that stored date if none exists, and attaches itself.
 * The controller answers through showDates. A click goes to the parent fragment if it implements
 * OnMonthClickListener, otherwise to the activity. onDetach releases the controller, so a later
 * view creation builds a fresh one.
 */
package ru.velrefen.screens.bottom_month_picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import ru.velrefen.nvs.android.R;
import ru.velrefen.screens.base.AppFragment;

public class MonthPickerBottomFragment extends AppFragment implements MonthPickerBottomViewOperations {

    /**
     * Callback a host fragment or activity implements to receive the chosen month.
     */
    public interface OnMonthClickListener {
        void onMonthClicked(final Date date);
    }

    private static final String ARG_MIN_DATE = "ARG_MIN_DATE";

    private MonthPickerBottomControllerOperations<MonthPickerBottomViewOperations> controller;

    private RecyclerView recyclerView;
    private MonthListAdapter adapter;

    /**
     * Keeping the date in the arguments bundle lets it survive fragment recreation; call this
     * before the view is created, because the controller reads it only once.
     */
    public void setMinDate(Date minDate) {
        Bundle args = getArguments();
        if (args == null)
            args = new Bundle();
        args.putSerializable(ARG_MIN_DATE, minDate);
        setArguments(args);
    }

    @Override
    public void onCreateViewCustom(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @NonNull View v) {
        recyclerView = v.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MonthListAdapter(getLayoutInflater());
        adapter.setOnMonthClickListener(this::onMonthClicked);
        recyclerView.setAdapter(adapter);

        // The controller is created only when arguments exist; onTakeView below expects a non-null
        // controller.
        if (controller == null) {
            if (getArguments() != null)
                controller = new MonthPickerBottomController<>((Date) getArguments().getSerializable(ARG_MIN_DATE));
        }

        controller.onTakeView(this, savedInstanceState != null);
    }

    private void onMonthClicked(Date date) {
        // The parent fragment takes priority; if neither it nor the activity implements the
        // listener, the click is ignored.
        if (getParentFragment() != null && getParentFragment() instanceof OnMonthClickListener) {
            ((OnMonthClickListener)getParentFragment()).onMonthClicked(date);
        } else if (getActivity() != null && getActivity() instanceof OnMonthClickListener) {
            ((OnMonthClickListener)getActivity()).onMonthClicked(date);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the view from the controller and drops it, so a reattached fragment rebuilds
        // its dates from the arguments.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void showDates(List<Date> availableDates) {
        // Replaces the adapter's items and redraws the whole list, with no per-item diff.
        adapter.setItems(availableDates);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.widget_bottom_months_picker;
    }
}
