/*
 * Hooks adverts into the shared global search flow by returning a fresh AdvertsSearchModel as the
 * search model on each call.
 */
package ru.velrefen.screens.adverts.search;

import ru.velrefen.mvc.controllers.GlobalSearchController;
import ru.velrefen.mvc.model_operations.SearchModelOperations;
import ru.velrefen.mvc.models.AdvertsSearchModel;
import ru.velrefen.screens.search.GlobalSearchViewOperations;

class AdvertsSearchController<V extends GlobalSearchViewOperations> extends GlobalSearchController<V> {
    @Override
    public SearchModelOperations getSearchModel() {
        return new AdvertsSearchModel();
    }
}
