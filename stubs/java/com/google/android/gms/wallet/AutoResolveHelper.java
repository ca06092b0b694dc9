// Stand-in for Google Pay's AutoResolveHelper (play-services-wallet is not served here).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    /** When the task completes, hands its outcome to the activity's onActivityResult under requestCode. */
    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(completed -> {
            int resultCode = completed.isSuccessful() ? Activity.RESULT_OK : RESULT_ERROR;
            try {
                // onActivityResult is protected; the platform calls it from inside Activity
                Method onActivityResult = Activity.class.getDeclaredMethod(
                        "onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                // Delivers an empty Intent; Google Pay puts the task's result in it.
                onActivityResult.invoke(activity, requestCode, resultCode, new Intent());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
