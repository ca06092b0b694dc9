/*
 * Bottom panel that lists ConfigurationItem entries passed through its arguments and reports the
 * tapped one to a listener. setInfo must be called before the view is built, since
 * onCreateViewCustom reads the list back from the arguments. Each tap goes to the parent fragment
 * if that implements AddressSelectionListener, and otherwise to the activity if it implements it.
 */
package ru.velrefen.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.mvc.MVC;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.services.list.view_holders.BottomAddressAdapter;

public class AddressesBottomFragment extends AppFragment implements MVC.ViewOperations {

    public static final String ARG_ADDRESSES = "ARG_CATEGORIES";

    /**
     * The existing arguments Bundle is reused so other entries survive. The list must really be an
     * ArrayList, or the cast throws ClassCastException.
     */
    public void setInfo(List<ConfigurationItem> configurationItems) {
        Bundle bundle = getArguments();

        if (bundle == null)
            bundle = new Bundle();

        bundle.putParcelableArrayList(ARG_ADDRESSES, (ArrayList<? extends Parcelable>) configurationItems);
        setArguments(bundle);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        BottomAddressAdapter adapter = new BottomAddressAdapter(inflater);
        adapter.setOnItemClickListener(item -> {
            // Unlike the yes/no dialog, a parent that is not a listener does not block delivery.
            // The activity is tried next, and if neither implements the interface the tap is
            // ignored.
            if (getParentFragment() != null && getParentFragment() instanceof AddressSelectionListener)
                ((AddressSelectionListener) getParentFragment()).onAddressSelected(item);
            else if (getActivity() != null && getActivity() instanceof AddressSelectionListener)
                ((AddressSelectionListener) getActivity()).onAddressSelected(item);
        });
        recyclerView.setAdapter(adapter);
        // This reads whatever setInfo stored. If setInfo was never called, getArguments() is null
        // here.
        adapter.setItems(getArguments().getParcelableArrayList(ARG_ADDRESSES));
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.widget_bottom_addresses;
    }

    public interface AddressSelectionListener {
        void onAddressSelected(ConfigurationItem item);
    }
}
