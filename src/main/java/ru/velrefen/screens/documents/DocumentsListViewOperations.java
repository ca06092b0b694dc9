/*
 * View contract for the documents list, adding progress control and loadDocument, which starts
 * downloading the clicked document, to the pagination operations.
 */
package ru.velrefen.screens.documents;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.Document;

interface DocumentsListViewOperations extends MVC.ViewOperations, PaginationViewOperations<Document> {
    @Override
    void showLoading();

    @Override
    void hideLoading();

    void loadDocument();
}
