/*
 * Shows a title and a web page in a bottom-panel layout. setIFrameInfo stores the title and URL as
 * arguments, getLayoutView inflates the binding, and onCreateViewCustom fills it in from those
 * arguments.
 */
package ru.velrefen.screens.ifame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import ru.velrefen.databinding.WidgetBottomIframeWebviewBinding;
import ru.velrefen.screens.base.AppFragment;

/**
 * A titled web page in a bottom panel; the close button acts as back, which collapses the panel
 * or closes the hosting IFrameActivity.
 */
public class IFrameFragment extends AppFragment {

    private static final String ARG_TITLE = "IFrameFragment.ARG_TITLE";
    private static final String ARG_URL = "IFrameFragment.ARG_URL";

    private WidgetBottomIframeWebviewBinding binding;

    public void setIFrameInfo(String title, String url) {
        // Any arguments already set are kept. This must be called before the fragment is added,
        // because setArguments throws once the fragment's state is saved.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_URL, url);
        setArguments(bundle);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The binding is kept for onCreateViewCustom, which AppFragment calls right after with
        // this root.
        binding = WidgetBottomIframeWebviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        // requireArguments throws if setIFrameInfo was never called.
        Bundle arguments = requireArguments();
        binding.textNameScreen.setText(arguments.getString(ARG_TITLE));
        // Close goes through the activity's back handling, so the activity and its back overrides
        // decide what happens.
        binding.buttonClose.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Links open inside the panel
        binding.webView.setWebViewClient(new WebViewClient());
        // A null URL leaves the page empty.
        String url = arguments.getString(ARG_URL);
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }
}
