/*
 * Toolbar variant of the new-request screen. After the base class's onCreate it finds the content
 * container and gives it a solid background colour. Each time request info is shown for a non-null
 * request, it sets the toolbar title to that request's service name.
 */
package ru.velrefen.screens.requests.new_request;

import android.os.Bundle;
import android.view.View;

import ru.velrefen.R;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Request;

public class NewRequestToolbarActivity extends NewRequestActivity {

    private View newRequestContent;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so that findViewById can see the layout set up there; if
        // new_request_content were missing, the null view would make the next call throw.
        initViews();
        removeRoundCornersFromContent();
    }

    private void initViews() {
        newRequestContent = findViewById(R.id.new_request_content);
    }

    private void removeRoundCornersFromContent() {
        newRequestContent.setBackgroundColor(getResources().getColor(R.color.bkg_main_basic));
    }

    @Override
    public void showRequestInfo(final Request request,
                                final ConfigurationItem configurationItem) {
        super.showRequestInfo(request, configurationItem);
        // The base handling runs first even for a null request; only the title update is skipped.
        if (request != null) {
            setToolbarTitle(request.getServiceName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_new_request_with_toolbar;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
