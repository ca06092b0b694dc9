/*
 * Declares what the adverts list screen asks of its controller. On top of paging, it covers
 * refreshing, whether any categories exist, opening the category picker and choosing a category.
 */
package ru.velrefen.screens.adverts.list;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;
import ru.velrefen.repository.models.AdvertCategory;

interface AdvertsControllerOperations <V extends MVC.ViewOperations> extends MVC.ControllerOperations<V>, PaginationControllerOperations<V> {
    void refresh();
    boolean hasCategories();
    void categoriesClicked();
    void setSelectedCategory(AdvertCategory advertCategory);
}
