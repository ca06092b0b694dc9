package ru.velrefen.screens.requests.new_kpp_request.new_visitor;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Visitor;

/**
 * Methods for interacting with controller, call from view
 *
 * @param <V> View type
 */
interface NewKppUserControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    /**
     * Called on each name edit; this refreshes the continue button.
     */
    void onVisitorNameChanged(String name);

    /**
     * Called on each email edit; this refreshes the continue button.
     */
    void onVisitorEmailChanged(String email);

    /**
     * Returns the live object, not a copy.
     */
    Visitor getVisitor();

    /**
     * Replaces the visitor and shows it if a view is attached.
     */
    void setVisitor(Visitor visitor);
}
