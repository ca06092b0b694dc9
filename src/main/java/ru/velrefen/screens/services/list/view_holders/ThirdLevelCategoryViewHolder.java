/*
 * Binds one category row that shows the category name and its leaf count, and passes a click on
 * the row to a listener.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class ThirdLevelCategoryViewHolder extends SelfInflatingViewHolder {

    private final TextView nameView;
    private final TextView childrenCounter;

    @SuppressLint("ClickableViewAccessibility")
    ThirdLevelCategoryViewHolder(int layoutResId, LayoutInflater inflater, ViewGroup parent) {
        super(layoutResId, inflater, parent);

        nameView = itemView.findViewById(R.id.service_name);
        childrenCounter = itemView.findViewById(R.id.children_counter);
    }

    @SuppressLint("SetTextI18n")
    public void bind(Service item, OnCategoryClickListener mOnCategoryClickListener) {
        nameView.setText(item.getName());
        // String.valueOf turns the count into decimal text, so 12 leaves shows "12". Passing the
        // int straight to setText would be read as a resource id.
        childrenCounter.setText(String.valueOf(item.getLeavesCount()));

        // Set again on each bind so a recycled row reports its current item; with a null listener
        // a click is ignored.
        itemView.setOnClickListener(
                v -> {
                    if (mOnCategoryClickListener != null)
                        mOnCategoryClickListener.onCategoryClicked(item);
                });
    }

    public interface OnCategoryClickListener {
        void onCategoryClicked(Service item);
    }
}
