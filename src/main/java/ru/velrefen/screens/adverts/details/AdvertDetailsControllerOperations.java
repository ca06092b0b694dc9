/*
 * Commands the advert details view sends to its controller: setting and reloading the advert,
 * analytics events, rewriting vote links, showing categories and opening a service request. The
 * view type is bound to MVC.ViewOperations.
 */
package ru.velrefen.screens.adverts.details;

import android.net.Uri;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.Service;

interface AdvertDetailsControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setAdvertId(long advertId);

    void updateAdvert();

    Advert getAdvert();

    void sendOpenServiceEventToGa();

    void sendOpenFromPushEventToGa();

    void sendCommentsFromPushEventToGa();

    void redirectToVote(final Uri uri);

    boolean hasCategories();

    void categoriesClicked();

    void getConfigurationItem(long serviceId);

    void showService(Service currentService);

}
