/*
 * Controller contract that also sets and reads a tabbed screen's selected tab.
 */
package ru.velrefen.base.pager;

import ru.velrefen.mvc.MVC;

public interface TabsControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void setCurrentTab(int tab);

    int getCurrentTab();
}
