/*
 * Declares the calls the adverts list controller makes on its view: list and paging updates from
 * the superinterfaces, plus the category picker, private-category notice, category picture,
 * spinners, empty screen and title.
 */
package ru.velrefen.screens.adverts.list;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;

interface AdvertsListViewOperations extends MVC.ViewOperations, PaginationViewOperations<Advert> {
    void showCategories(List<AdvertCategory> categories, boolean userVerified);
    void showPrivateCategories(AdvertCategory advertCategory);
    void showSelectedCategoryPicture(AdvertCategory advertCategory);
    void updateCategoriesButton();
    void showEmptyScreen();
    void hideEmptyScreen();
    void showLoading();
    void hideLoading();
    void hideRefreshing();
    void setTitle(String title);
}
