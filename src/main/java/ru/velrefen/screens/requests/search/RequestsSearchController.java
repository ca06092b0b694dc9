/*
 * Runs request searches: it plugs a requests-specific search model into the shared global search
 * flow and, after passing each query to the parent controller, logs an analytics event with the
 * query text.
 */
package ru.velrefen.screens.requests.search;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.GlobalSearchController;
import ru.velrefen.mvc.model_operations.SearchModelOperations;
import ru.velrefen.mvc.models.RequestsSearchModel;
import ru.velrefen.screens.search.GlobalSearchViewOperations;

class RequestsSearchController<V extends GlobalSearchViewOperations> extends GlobalSearchController<V> {

    @Override
    public SearchModelOperations getSearchModel() {
        return new RequestsSearchModel();
    }

    @Override
    public void search(String query) {
        super.search(query);
        // The event is sent only after super.search returns, and the raw query string is passed as
        // the event value.
        AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433",
                "ticket_search: \u041e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d \u043f\u043e\u0438\u0441\u043a\u043e\u0432\u044b\u0439 \u0437\u0430\u043f\u0440\u043e\u0441",
                query);
    }

}
