/*
 * Base controller that holds its view through a weak reference, so a destroyed view can be
 * collected while the controller lives on. onTakeView attaches a view and records whether it is
 * being restored from saved state, and onLossView detaches it. Asynchronous callbacks in
 * subclasses check isViewAttached before touching getView.
 */
package ru.velrefen.mvc.controllers;

import java.lang.ref.WeakReference;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;

public class MainController<V extends MVC.ViewOperations> implements MVC.ControllerOperations<V> {

    private WeakReference<V> viewWeakReference;
    /**
     * Set on every onTakeView and read by subclasses through isRestoring to choose between a fresh
     * load and replaying cached data.
     */
    private boolean fromSaveInstanceState;

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        viewWeakReference = new WeakReference<>(view);
        this.fromSaveInstanceState = fromSaveInstanceState;
    }

    @Override
    public void onLossView() {
        // Drops the reference entirely, so getView returns null and isViewAttached returns false
        // until the next onTakeView.
        viewWeakReference = null;
    }

    @Override
    public boolean isViewAttached() {
        // False either after onLossView or when the view has been garbage-collected.
        return viewWeakReference != null && viewWeakReference.get() != null;
    }

    @Override
    public boolean isRestoring() {
        return fromSaveInstanceState;
    }

    public V getView() {
        if (viewWeakReference == null) {
            return null;
        }

        return viewWeakReference.get();
    }

    /**
     * Shows only getMessage, not getErrorMessage, so detail text held in the error lists is not
     * displayed.
     */
    public void onLoadingError(final ModelError modelError) {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showIconMessage(modelError.getMessage());
        }
    }
}
