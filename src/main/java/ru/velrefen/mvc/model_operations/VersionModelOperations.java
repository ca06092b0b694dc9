/*
 * Declares the model contract for checking an app version together with the OS type and version,
 * with the result or an error reported through listeners.
 */
package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.CheckVersionResult;

public interface VersionModelOperations extends MVC.ModelOperations {

    void checkVersion(String version, String osType, String osVersion, CheckVersionListener listener, OnErrorListener errorListener);

    interface CheckVersionListener {
        void onVersionChecked(CheckVersionResult result);
    }
}
