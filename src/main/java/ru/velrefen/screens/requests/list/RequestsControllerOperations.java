/*
 * Controller contract for request list tabs, adding configuration lookup, initialisation and
 * refresh to the MVC and pagination controller operations.
 */
package ru.velrefen.screens.requests.list;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;

interface RequestsControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V>,
        PaginationControllerOperations<V> {
    void getConfigurationItem();

    void init();

    void refresh();
}
