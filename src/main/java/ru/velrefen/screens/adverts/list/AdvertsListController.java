/*
 * Drives the adverts list: it loads pages of adverts filtered by the selected category and loads
 * the category list once a view is taken. It also fetches whether the user is verified. Each async
 * callback touches the view only while one is attached. When categories arrive, an extra "all"
 * entry is prepended and the current selection is applied again. That reloads the first page
 * unless the category is private and the user is unverified.
 */
package ru.velrefen.screens.adverts.list;

import android.text.TextUtils;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.AdvertModelOperations;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.AdvertModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;

class AdvertsListController <V extends AdvertsListViewOperations> extends PaginationController<Advert, V> implements AdvertsControllerOperations<V> {

    private AdvertModelOperations advertModel = new AdvertModel();
    /**
     * Stays false until the first user-info callback arrives; a failed fetch leaves the previous
     * value in place.
     */
    private UserModelOperations userModel;
    /**
     * Null until categories load, and null again if loading fails.
     */
    private List<AdvertCategory> categories;
    /**
     * Null means no filter, so loadPage sends a null category id.
     */
    private AdvertCategory selectedCategory;
    private boolean userVerified;

    AdvertsListController() {
        super();
        this.advertModel = new AdvertModel();
        this.userModel = new UserModel();
    }

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);
        updateUserInfo();
        loadCategories();
    }

    @Override
    public void loadPage(int page, ItemsLoader<Advert> onPageLoadedAction) {
        Long categoryId = selectedCategory == null ? null : selectedCategory.getId();
        // The success callback hides both the full-screen and swipe spinners before handing the
        // items to the pager.
        advertModel.getNews(categoryId, page, DEFAULT_PAGE_SIZE, (advertsList, canLoadMore) -> {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().hideRefreshing();
                onPageLoadedAction.onItemsLoaded(advertsList, canLoadMore);
                // The category picture is shown only with the first page, after that page's items
                // have been delivered, and only when the category has a non-empty preview URL.
                if (page == START_PAGE && selectedCategory != null && selectedCategory.getFile() != null && !TextUtils.isEmpty(selectedCategory.getFile().getPreviewUrl())) {
                    getView().showSelectedCategoryPicture(selectedCategory);
                }
            }
        }, (e) -> {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().hideRefreshing();
                getView().showIconMessage(e.getMessage());
            }
        });
    }

    @Override
    public void reloadPages() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        super.reloadPages();
    }

    @Override
    public void refresh() {
        // A refresh that comes while a page is loading is dropped, not queued.
        if (!isPageLoading()) {
            updateUserInfo();
            super.reloadPages();
        }
    }

    @Override
    public boolean hasCategories() {
        return categories != null && !categories.isEmpty();
    }

    @Override
    public void categoriesClicked() {
        if (isViewAttached()) {
            getView().showCategories(categories, userVerified);
        }
    }

    @Override
    public void setSelectedCategory(AdvertCategory advertCategory) {
        this.selectedCategory = advertCategory.getId() != -1 ? advertCategory : null;
        if (categories != null) {
            for (AdvertCategory category : categories) {
                category.setSelected(category.equals(advertCategory));
            }
        }
        if (isViewAttached()) {
            getView().setTitle(selectedCategory == null ? App.getContext().getString(R.string.nav_bar_news) : advertCategory.getName());
        }
        // For an unverified user a private category shows the access screen and no reload starts;
        // any other choice reloads from the first page.
        if (!userVerified && advertCategory.isPrivate()) {
            if (isViewAttached()) {
                getView().showPrivateCategories(advertCategory);
            }
        } else {
            reloadPages();
        }
    }

    private void updateUserInfo() {
        userModel.getUserInfo(userInfo -> userVerified = userInfo.getUser().getIsVerified(), error -> {});
    }

    private void loadCategories() {
        advertModel.getCategories(this::onCategoriesLoaded, (e) -> this.onCategoriesLoaded(null));
    }

    /**
     * On failure this runs with null, so only the menu button is updated.
     */
    private void onCategoriesLoaded(List<AdvertCategory> categories) {
        this.categories = categories;
        if (hasCategories()) {
            AdvertCategory allCategory = new AdvertCategory(App.getContext().getString(R.string.advert_category_all));
            this.categories.add(0, allCategory);
            if (selectedCategory == null) {
                selectedCategory = allCategory;
            } else {
                // Swaps the kept selection for the equal instance from the fresh list, so its
                // newly loaded data, such as the preview file, is used.
                for (AdvertCategory category : categories) {
                    if (selectedCategory.equals(category)) {
                        selectedCategory = category;
                    }
                }
            }
            setSelectedCategory(selectedCategory);
        }
        if (isViewAttached()) {
            getView().updateCategoriesButton();
        }
    }
}
