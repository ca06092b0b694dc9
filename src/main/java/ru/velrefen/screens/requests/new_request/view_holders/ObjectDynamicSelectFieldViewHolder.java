/*
 * Renders a single-choice dynamic field as a radio group. The group is rebuilt on every bind from
 * the field's list of values, with the field's label as the header. Touching an option stores that
 * option's string in the field.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.ObjectDynamicField;

public class ObjectDynamicSelectFieldViewHolder extends ObjectDynamicFieldViewHolder {

    private final TextView radioGroupHeader;
    private final RadioGroup radioGroup;

    public ObjectDynamicSelectFieldViewHolder(final View itemView, final int itemResId) {
        super(itemView);
        radioGroup = itemView.findViewById(R.id.radio_group);
        radioGroupHeader = itemView.findViewById(R.id.radio_group_title);
    }

    public void bind(final ObjectDynamicField objectDynamicField) {
        radioGroupHeader.setText(objectDynamicField.getLabel());
        List<String> values = objectDynamicField.getDynamicField().getValues();
        Context context = radioGroup.getContext();
        // Clearing first stops a recycled holder from keeping the previous field's buttons.
        radioGroup.removeAllViews();

        for (int i = 0; i < values.size(); i++) {
            final String value = values.get(i);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setButtonDrawable(R.drawable.selector_radiobutton_background);
            radioButton.setText(value);
            radioButton.setTag(value);
            // The loop index is used as the view id, so ids 0 to n-1 are unique within the group,
            // which RadioGroup needs to keep one option checked.
            radioButton.setId(i);
            radioButton.setFocusable(true);
            // The comparison ignores case, so a stored "yes" checks an option labelled "Yes".
            radioButton.setChecked(value.equalsIgnoreCase(objectDynamicField.getValue()));
            // The value is saved when the touch ends, not on a check change. Returning false lets
            // the RadioButton still handle the touch and check itself.
            radioButton.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    objectDynamicField.setValue(value);
                }
                return false;
            });
            radioGroup.addView(radioButton);
        }
    }
}
