/*
 * View contract for setting and reading the selected tab index.
 */
package ru.velrefen.base.pager;

import ru.velrefen.mvc.MVC;

public interface TabsViewOperations extends MVC.ViewOperations {
    void setCurrentTab(int tab);

    int getCurrentTab();
}
