/*
 * Callbacks the advert details controller makes on its view: showing the loaded advert, the
 * categories, a service request screen and a rewritten vote URL, switching the loading indicator
 * and refreshing the categories button.
 */
package ru.velrefen.screens.adverts.details;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;

interface AdvertDetailsViewOperations extends MVC.ViewOperations {

    void updateCategoriesButton();

    void showCategories(List<AdvertCategory> cat, boolean userVerified);

    void showFullInfo(final Advert advert);

    void showRequest(Service service, ConfigurationItem configurationItem);

    void showVoteUrl(final String newUrl);

    void hideLoading();

    void showLoading();

}
