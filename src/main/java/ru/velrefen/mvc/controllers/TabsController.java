/*
 * Remembers the selected tab index and, when a view is reattached while the controller is
 * restoring, pushes that index back to the view. On a fresh take nothing is pushed, so the view
 * keeps its own starting tab, and the stored index stays at 0 until setCurrentTab is called.
 */
package ru.velrefen.mvc.controllers;

import ru.velrefen.base.pager.TabsControllerOperations;
import ru.velrefen.base.pager.TabsViewOperations;

public class TabsController<V extends TabsViewOperations>
        extends MainController<V>
        implements TabsControllerOperations<V> {
    private int currentTab;

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);
        if (isRestoring())
            getView().setCurrentTab(currentTab);

    }

    @Override
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }
}
