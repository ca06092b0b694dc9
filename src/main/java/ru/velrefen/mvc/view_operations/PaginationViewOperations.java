package ru.velrefen.mvc.view_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;

/**
 * Two loader states are kept apart: the full-screen one for the first load and a separate one
 * while the next page is fetched.
 */
public interface PaginationViewOperations<T> extends MVC.ViewOperations {

    // Показать лоадер при первой загрузке
    void showLoading();

    // Скрыть лоадер при первой загрузке, показать список
    void hideLoading();

    // Показать лоадер при пагинации
    void showPaginationLoading();

    // Скрыть лоадер при пагинации
    void hidePaginationLoading();

    // Забиндить слушатель к списку
    void bindPagination();

    // Развинживть слушатель от списка
    void unbindPagination();

    // Почистить список
    void clearItems();

    // Отобразить данные
    void addItems(List<T> items);
}
