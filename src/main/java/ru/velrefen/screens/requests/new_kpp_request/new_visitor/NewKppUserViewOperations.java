package ru.velrefen.screens.requests.new_kpp_request.new_visitor;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.CachedVisitor;
import ru.velrefen.repository.models.Visitor;

/**
 * This is the view's interface. On this interface, other objects communicate with this
 * MVC's view
 */

interface NewKppUserViewOperations extends MVC.ViewOperations {

    /**
     * Enables or disables the continue button.
     */
    void updateContinueButton(boolean enable);

    /**
     * Shows the visitor as the first list row.
     */
    void showNewVisitorInfo(Visitor visitor);

    /**
     * Adds the cached visitors after a header below the visitor row.
     */
    void showCachedVisitors(List<CachedVisitor> list);
}
