/*
 * Supplies the documents search screen with its search model: each getSearchModel call builds a
 * new DocumentsSearchModel, while the rest of the search flow is inherited from
 * GlobalSearchController.
 */
package ru.velrefen.screens.documents.search;

import ru.velrefen.mvc.controllers.GlobalSearchController;
import ru.velrefen.mvc.model_operations.SearchModelOperations;
import ru.velrefen.mvc.models.DocumentsSearchModel;
import ru.velrefen.screens.search.GlobalSearchViewOperations;

class DocumentsSearchController<V extends GlobalSearchViewOperations> extends GlobalSearchController<V> {
    @Override
    public SearchModelOperations getSearchModel() {
        return new DocumentsSearchModel();
    }
}
