/*
 * Receipt-list controller contract combining paging with a refresh and a builder that turns newly
 * loaded receipts into display rows.
 */
package ru.velrefen.mvc.controller_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.PersonalAccountReceipt;

public interface ReceiptsControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V>, PaginationControllerOperations<V> {

    void refreshData();

    /**
     * Receives the rows already shown and the receipts just loaded, and returns only the new rows
     * to append.
     */
    List<Object> getItems(final List<Object> allReceipts, final List<PersonalAccountReceipt> newReceipts);

}
