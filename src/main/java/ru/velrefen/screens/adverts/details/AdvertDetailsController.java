/*
 * Loads and keeps the state behind the advert details screen: the advert fetched by id, the
 * category list, the user's verification flag and the service's configuration item. onTakeView
 * attaches the view and starts three separate asynchronous loads. Each callback stores its result
 * and calls the view only while a view is attached. The analytics senders read cachedAdvert, so
 * they need a successful advert load first. Vote links are rewritten by hashing their last path
 * segment together with the stored user phone.
 */
package ru.velrefen.screens.adverts.details;

import android.net.Uri;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.SHA1Helper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.AdvertModelOperations;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.AdvertModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;

class AdvertDetailsController<V extends AdvertDetailsViewOperations>
        extends MainController<V>
        implements AdvertDetailsControllerOperations<V> {

    private long advertId;
    /**
     * Stays false until the user info load reports a user; it is handed to showCategories.
     */
    private boolean userVerified;
    /**
     * Null until the first successful load; getAdvert returns it as stored.
     */
    private Advert cachedAdvert;
    /**
     * Null before loading finishes or after a failed load. Once loaded and not empty, the list
     * starts with a selected "all" entry.
     */
    private List<AdvertCategory> categories;
    private AdvertModelOperations advertModel;
    private ServiceModelOperations serviceModel;
    /**
     * Holds the last non-null item loaded; a null result does not clear an earlier value.
     */
    private ConfigurationItem configurationItem;

    AdvertDetailsController() {
        this.userVerified = false;
        this.advertModel = new AdvertModel();
        this.serviceModel = new ServiceModel();
    }

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        // The base class must attach the view first, because each load below checks isViewAttached
        // before it calls back.
        super.onTakeView(view, fromSaveInstanceState);
        loadUserInfo();
        updateAdvert();
        loadCategories();
    }

    private void loadUserInfo() {
        // A response without a user leaves userVerified unchanged. An error hides loading and
        // shows the message when a view is attached.
        new UserModel().getUserInfo(info -> {
            if (info.getUser() != null) {
                this.userVerified = info.getUser().getIsVerified();
            }
        }, (e) -> {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showIconMessage(e.getMessage());
            }
        });
    }

    @Override
    public void setAdvertId(final long advertId) {
        this.advertId = advertId;
    }

    @Override
    public void updateAdvert() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        advertModel.getAdvert(advertId,
                (advert) -> {
                    cachedAdvert = advert;
                    sendOpenEventToGa();
                    sendOpenWithServiceEventToGa();
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showFullInfo(advert);
                    }
                },
                (e) -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(e.getMessage());
                    }
                });
    }

    @Override
    public Advert getAdvert() {
        return cachedAdvert;
    }

    @Override
    public void sendOpenServiceEventToGa() {
        AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u041d\u043e\u0432\u043e\u0441\u0442\u0438'",
                "news_additional: \u041e\u0442\u043a\u0440\u044b\u0442\u0430 \u0414\u0423 \u0438\u0437 \u043d\u043e\u0432\u043e\u0441\u0442\u0438",
                cachedAdvert.getTitle() + " - " + cachedAdvert.getService().getName());
    }

    @Override
    public void sendOpenFromPushEventToGa() {
        AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u041d\u043e\u0432\u043e\u0441\u0442\u0438'",
                "news: \u041e\u0442\u043a\u0440\u044b\u0442\u0430 \u043d\u043e\u0432\u043e\u0441\u0442\u044c \u0438\u0437 \u043f\u0443\u0448\u0430 \u043e \u043d\u043e\u0432\u043e\u0441\u0442\u0438",
                cachedAdvert.getTitle());
    }

    @Override
    public void sendCommentsFromPushEventToGa() {
        AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u041d\u043e\u0432\u043e\u0441\u0442\u0438'",
                "news: \u041e\u0442\u043a\u0440\u044b\u0442\u044b \u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438 \u043e \u043d\u043e\u0432\u043e\u0441\u0442\u0438 \u0438\u0437 \u043f\u0443\u0448\u0430",
                cachedAdvert.getTitle());
    }

    @Override
    public void redirectToVote(final Uri uri) {
        if (uri != null) {
            String userPhone = LocalRepository.getInstance().getUserPhone();
            // The last path segment of the vote link is hashed with the user phone and replaces
            // that segment only.
            String advertId = uri.getLastPathSegment();
            String identifier = advertId + userPhone;
            String replacement = SHA1Helper.getHash(identifier);
            List<String> segments = uri.getPathSegments();
            Uri.Builder builder = uri.buildUpon().path(null);
            // Copies every segment except the last, which the hash replaces.
            for (int i = 0; i < segments.size() - 1; i++) {
                builder.appendPath(segments.get(i));
            }
            String newUrl = builder.appendPath(replacement).build().toString();
            if (isViewAttached()) {
                getView().showVoteUrl(newUrl);
            }
        }
    }

    @Override
    public boolean hasCategories() {
        // True only for a non-empty list, which after onCategoriesLoaded includes the "all" entry.
        return (categories != null && !categories.isEmpty());
    }

    @Override
    public void categoriesClicked() {
        if (isViewAttached()) {
            getView().showCategories(categories, userVerified);
        }
    }

    private void loadCategories() {
        // A failed load is handled like an empty result: categories becomes null and the button
        // still refreshes.
        advertModel.getCategories(this::onCategoriesLoaded, (e) -> onCategoriesLoaded(null));
    }

    @Override
    public void getConfigurationItem(long serviceId) {
        // Failures go to the base onLoadingError.
        serviceModel.getConnectedConfigurationItem(serviceId, (configurationItem) -> {
                    if (configurationItem != null) {
                        this.configurationItem = configurationItem;
                    }
                },
                this::onLoadingError);
    }

    @Override
    public void showService(Service service) {
        // Passes whatever configuration item is loaded at this moment, which is null if none has
        // arrived yet.
        getView().showRequest(service, configurationItem);
    }

    /**
     * Inserts a selected "all" entry at index 0 of the list from the model. For example, [A, B]
     * becomes [all, A, B], while an empty list stays empty. The list must therefore accept
     * inserts.
     */
    private void onCategoriesLoaded(List<AdvertCategory> cat) {
        this.categories = cat;
        if (hasCategories()) {
            AdvertCategory all = new AdvertCategory(App.getContext().getString(R.string.advert_category_all));
            all.setSelected(true);
            categories.add(0, all);
        }
        if (isViewAttached()) {
            getView().updateCategoriesButton();
        }
    }

    private void sendOpenEventToGa() {
        AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u041d\u043e\u0432\u043e\u0441\u0442\u0438'",
                "news: \u041e\u0442\u043a\u0440\u044b\u0442\u0430 \u043d\u043e\u0432\u043e\u0441\u0442\u044c",
                cachedAdvert.getTitle());
    }

    private void sendOpenWithServiceEventToGa() {
        // Sent only for adverts linked to a service, in addition to the plain open event.
        if (cachedAdvert.getService() != null) {
            AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u041d\u043e\u0432\u043e\u0441\u0442\u0438'",
                    "news_additional: \u041e\u0442\u043a\u0440\u044b\u0442\u0430 \u043d\u043e\u0432\u043e\u0441\u0442\u044c \u043e \u0414\u0423",
                    cachedAdvert.getTitle());
        }
    }

}
