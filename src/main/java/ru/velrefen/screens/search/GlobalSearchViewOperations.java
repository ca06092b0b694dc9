/*
 * View contract for search screens: trigger a search, show or hide loading, and display results.
 */
package ru.velrefen.screens.search;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.SearchResult;

public interface GlobalSearchViewOperations extends MVC.ViewOperations {
    void search(final String query);
    void showLoading();
    void showResults(List<SearchResult> results);
    void hideLoading();
}
