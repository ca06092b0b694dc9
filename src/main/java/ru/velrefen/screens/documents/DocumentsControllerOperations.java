/*
 * Controller contract for the documents list. On top of pagination it adds refresh, download of
 * the last clicked document, and a preloaded list that replaces paged loading.
 */
package ru.velrefen.screens.documents;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;
import ru.velrefen.repository.models.Document;

interface DocumentsControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V>, PaginationControllerOperations<V> {

    void refreshData();

    void downloadFile();

    void setPreloadDocuments(final List<Document> preloadDocuments);

    void saveDocumentClicked(Document document);
}
