/*
 * Bottom fragment that lists advert categories and reports the one the user taps. setInfo stores
 * the categories and the verified flag in the fragment arguments. When the view is built,
 * onCreateViewCustom reads them back into a new AdvertsCategoriesAdapter. A tap goes to the parent
 * fragment if it implements CategorySelectionListener, and otherwise to the host activity if that
 * implements it.
 */
package ru.velrefen.screens.adverts.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.mvc.MVC;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.screens.base.AppFragment;

public class AdvertsCategoriesBottomFragment extends AppFragment implements MVC.ViewOperations{

    public static final String ARG_CATEGORIES = "ARG_CATEGORIES";
    public static final String ARG_VERIFIED = "ARG_VERIFIED";

    public interface CategorySelectionListener{
        void onCategorySelected(AdvertCategory category);
    }

    public AdvertsCategoriesBottomFragment() {
    }

    /**
     * Must be called before the view is created, because onCreateViewCustom reads the arguments
     * without a null check; any existing arguments are kept and only these two keys are
     * overwritten.
     */
    public void setInfo(@NonNull List<AdvertCategory> categories, boolean userVerified) {
        Bundle args = getArguments();
        if(args == null){
            args = new Bundle();
        }
        // The list must be an ArrayList at runtime, or this cast throws ClassCastException.
        args.putParcelableArrayList(ARG_CATEGORIES, (ArrayList<AdvertCategory>) categories);
        args.putBoolean(ARG_VERIFIED, userVerified);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.widget_bottom_addresses;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void onCreateViewCustom(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @NonNull View view) {

        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        AdvertsCategoriesAdapter adapter = new AdvertsCategoriesAdapter(inflater);
        adapter.setOnItemClickListener(category -> {
            // The parent fragment takes priority over the activity, and if neither implements the
            // listener the tap is dropped.
            if(getParentFragment()!= null && getParentFragment() instanceof CategorySelectionListener){
                ((CategorySelectionListener)getParentFragment()).onCategorySelected(category);
            }else if(getActivity()!=null && getActivity() instanceof CategorySelectionListener) {
                ((CategorySelectionListener)getActivity()).onCategorySelected(category);
            }});
        recyclerView.setAdapter(adapter);
        // The flag is set before the items so that the holders, which copy it when they are
        // created, get the right value.
        adapter.setUserVerified(getArguments().getBoolean(ARG_VERIFIED));
        adapter.setItems((List) getArguments().getParcelableArrayList(ARG_CATEGORIES));
        adapter.notifyDataSetChanged();
    }
}
