/*
 * Places an IFrameFragment directly in the activity's content area and passes the intent's title
 * and URL to it as fragment arguments.
 */
package ru.velrefen.screens.ifame;

import android.os.Bundle;

import ru.velrefen.screens.base.AppActivity;

/**
 * Full-screen host of IFrameFragment. Extras: "iframe_text" (title) and "iframe_url".
 */
public class IFrameActivity extends AppActivity {

    public static final String EXTRA_TEXT = "iframe_text";
    public static final String EXTRA_URL = "iframe_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment and its arguments, so adding it
        // again would create a second one.
        if (savedInstanceState == null) {
            IFrameFragment fragment = new IFrameFragment();
            fragment.setIFrameInfo(getIntent().getStringExtra(EXTRA_TEXT), getIntent().getStringExtra(EXTRA_URL));
            // android.R.id.content is used because this activity sets no layout of its own.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment, "IFRAME_SCREEN")
                    .commit();
        }
    }
}
