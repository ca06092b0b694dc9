/*
 * Static helpers that start screens: the store page for a fixed app id, an external browser, the
 * system service info screen through MainActivity, and an intent that leads either to a service
 * description or to a new-request form. The opener methods return quietly on null or empty
 * arguments and ignore a missing handler app.
 */
package ru.velrefen.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.screens.services.details.ServiceInfoActivity;

public class ScreensHelper {
    public static final String TAG = "ScreensHelper";

    public static void openGooglePlayPage(Activity activity) {
        if (activity == null) return;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=ru.velrefen.nvs.android"));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Ignore
        }
    }

    public static void openUrlInBrowser(Context context, String url) {
        if (context == null) return;
        if (TextUtils.isEmpty(url)) return;

        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // Ignore
        }
    }

    public static void openSystemServiceInfoScreen(String systemName, MainActivity redirectActivity, String startSource) {
        if (TextUtils.isEmpty(systemName)) return;
        if (redirectActivity == null) return;

        redirectActivity.openSystemServiceInfoScreen(systemName, startSource);
    }

    public static Intent getServiceInfoIntent(Context context, Service newRequestService, ConfigurationItem addressName, String startSource) {
        Intent intent;
        // A KPP service opens the info screen when it has any description; any other service opens
        // it only when the description is important. Otherwise the matching new-request form opens
        // directly.
        if (newRequestService.isKpp()) {
            intent = new Intent(context,
                    newRequestService.hasDescription() ? ServiceInfoActivity.class : NewKppRequestActivity.class);
        } else {
            intent = new Intent(context,
                    newRequestService.hasImportantDescription() ? ServiceInfoActivity.class : NewRequestToolbarActivity.class);
        }
        // The receiving activities must read these extras under the same literal keys.
        intent.putExtra("startSource", startSource);
        intent.putExtra("NewRequestActivity.EXTRA_SERVICE_ID", newRequestService.getId());
        intent.putExtra("ServiceInfoActivity.EXTRA_ADDRESS", addressName);
        return intent;
    }
}
