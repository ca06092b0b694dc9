/*
 * Base for titleless animated dialogs. onCreate applies STYLE_NO_TITLE with AnimatedDialogsTheme.
 * Subclasses call createCustomView from onCreateView and supply their content by overriding either
 * getLayoutView, to build a view, or getLayoutId, to name a layout to inflate.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.velrefen.R;

public abstract class BaseDialog extends DialogFragment {

    protected View createCustomView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {

        final Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        // A non-null result from getLayoutView wins, and getLayoutId is inflated only when it
        // returns null. A subclass that overrides neither therefore reaches inflate with the
        // default -1.
        final View layoutView = getLayoutView(inflater, container);

        return layoutView == null ?
                inflater.inflate(getLayoutId(), container, false) :
                layoutView;
    }

    protected View getLayoutView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    protected int getLayoutId() {
        return -1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AnimatedDialogsTheme);
    }
}
