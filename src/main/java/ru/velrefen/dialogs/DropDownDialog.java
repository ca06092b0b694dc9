/*
 * Full-screen picker that lists Parcelable items and hands the chosen one to its host. The items
 * go into the arguments as an ArrayList. BaseDialog.createCustomView inflates the layout named by
 * getLayoutId, and onStart stretches the window to the screen. onViewCreated binds the list to a
 * DropDownAdapter whose click leads to onItemsSelected, which dismisses and then forwards the
 * item, as a plain Object, to the parent fragment or else the activity. Both open overloads
 * swallow IllegalStateException, so a show that fails is silently dropped.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.screens.services.list.view_holders.DropDownAdapter;

public class DropDownDialog<T extends Parcelable> extends BaseDialog {

    public static final String TAG = DropDownDialog.class.getName();
    public static final String ARG_OBJECTS = "DropDownDialog.ARG_OBJECTS";

    /**
     * show throws IllegalStateException when the manager has already saved its state; the request
     * is then ignored and no dialog appears.
     */
    public static <T extends Parcelable> void open(final AppCompatActivity activity, List<T> items) {
        try {
            newInstance(items).show(activity.getSupportFragmentManager(), TAG);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    public static <T extends Parcelable> void open(final Fragment fragment, List<T> objects) {

        try {
            newInstance(objects).show(fragment.getChildFragmentManager(), TAG);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    @Override
    protected int getLayoutId() {
        // This is the layout createCustomView inflates, because getLayoutView is not overridden
        // here.
        return R.layout.dialog_drop_down;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {

            final Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                // Called after super.onStart, once the window exists, so MATCH_PARENT in both
                // directions makes the dialog fill the screen.
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.createCustomView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        if (getView() != null) {

            final View closeButton = getView().findViewById(R.id.close_button);
            // The close button only dismisses and sends nothing to the listener.
            closeButton.setOnClickListener(v -> dismiss());

            final RecyclerView recyclerView = getView().findViewById(ru.velrefen.nvs.android.R.id.list);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            final DropDownAdapter<T> adapter = new DropDownAdapter<>(getLayoutInflater());
            adapter.setOnItemClickListener(this::onItemsSelected);
            recyclerView.setAdapter(adapter);

            // Without arguments the adapter is never given items and the list stays empty.
            if (getArguments() != null) {
                adapter.setItems(getArguments().getParcelableArrayList(ARG_OBJECTS));
            }
        }
    }

    private static <T extends Parcelable> DropDownDialog<T> newInstance(List<T> objects) {
        final DropDownDialog<T> dialog = new DropDownDialog<>();
        final Bundle args = new Bundle();
        // The cast requires the caller's list to be an ArrayList; any other List implementation
        // throws ClassCastException.
        args.putParcelableArrayList(ARG_OBJECTS, (ArrayList<? extends Parcelable>) objects);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * The item reaches listeners as Object, so they must cast it back to the type they passed to
     * open.
     */
    private void onItemsSelected(final Object item) {
        // dismiss is tried first and its IllegalStateException is swallowed, so the selection
        // still reaches the listener.
        try {
            dismiss();
        } catch (IllegalStateException e) {
            // ignore
        }
        final Fragment fragment = getParentFragment();
        // If a parent fragment exists but does not implement the listener, the item is dropped and
        // the activity is not tried.
        if (fragment != null) {
            if (fragment instanceof DropDownDialogActionListener) {
                ((DropDownDialogActionListener) fragment).onDropDownItemSelected(item);
            }
        } else {
            final FragmentActivity activity = getActivity();
            if (activity instanceof DropDownDialogActionListener) {
                ((DropDownDialogActionListener) activity).onDropDownItemSelected(item);
            }
        }
    }

    public interface DropDownDialogActionListener {
        void onDropDownItemSelected(Object item);
    }
}
