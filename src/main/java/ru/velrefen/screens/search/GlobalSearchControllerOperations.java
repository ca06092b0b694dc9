/*
 * Controller contract that adds running a search query to the base MVC controller.
 */
package ru.velrefen.screens.search;

import ru.velrefen.mvc.MVC;

public interface GlobalSearchControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void search(String query);
}
