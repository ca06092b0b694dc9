/*
 * Drives a screen that builds a KPP request for one service and keeps a single NewKppRequestModel
 * draft in step with the view. onTakeView starts the loads for the base configuration item, the
 * properties, the profile and the service (by id or by system name). When the service arrives,
 * onServiceLoaded fills the draft and loads the address list. When the addresses arrive, the
 * address and the request are shown and an open event goes to analytics. User edits (dates,
 * visitors, transports, subject, dynamic photos, address) change the draft, and most of them
 * redraw the view. createRequest sends the draft and then either closes the screen or offers a
 * retry dialog.
 */
package ru.velrefen.screens.requests.new_kpp_request;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AddressSelector;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.KppRequestModelOperations;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.KppRequestModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.repository.models.user.UserInfo;
import ru.velrefen.screens.RequestCodes;

public class NewKppRequestController<V extends NewKppRequestViewOperations> extends MainController<V> implements NewKppRequestControllerOperations<V> {

    /**
     * Read once when the controller is constructed; only canAddNewVisitor uses it, to read the
     * flavour string.
     */
    private final Resources resources = App.getContext().getResources();

    /**
     * Key for the analytics switches; when it is null or empty, no source-specific event is sent.
     */
    private String source;

    private Service service;
    /**
     * -1 means no id was given, so loadService falls back to systemServiceName.
     */
    private long serviceId = -1;
    private String systemServiceName;
    /**
     * Returned by getSelectedItem while cachedConfigurationItems is empty; null until the
     * loadBaseConfigurationItem callback runs, and it stays null if that load fails.
     */
    private ConfigurationItem baseConfigurationItem = null;
    /**
     * Replaced as a whole by onAddressesLoaded; selectedAddressInd indexes into it.
     */
    private final ArrayList<ConfigurationItem> cachedConfigurationItems = new ArrayList<>();
    /**
     * Id of the last address the user picked, kept so that after a reload the same item is found
     * again by id rather than by position.
     */
    private long cachedConfigurationItemId = 0;
    private int selectedAddressInd = 0;
    /**
     * Remembered by onEditVisitorSelected so editVisitor can change that same instance in place,
     * which is already inside the draft's visitor list.
     */
    private Visitor editedVisitor;
    private Transport editedTransport;
    /**
     * Raised by addVisitor and lowered by deleteVisitor; read only by canAddNewVisitor.
     */
    private int countVisitors = 0;
    private String newPhotoPath;
    /**
     * Target field for the next addDynamicPhoto; must be set by setLastClickedDynamicImage before
     * a photo arrives.
     */
    private ObjectDynamicField lastClickedDynamicImage;

    /**
     * Stays null until the properties load; showAdvertisement does nothing while it is null or
     * empty.
     */
    private String bonusBeforePayServiceUrl = null;

    /**
     * The one request draft that every user action changes and innerCreateRequest sends; being a
     * controller field, it outlives a view re-attach, so onTakeView can reuse the service stored
     * in it.
     */
    private final NewKppRequestModel newNewKppRequestModel = new NewKppRequestModel();

    private final KppRequestModelOperations requestModel = new KppRequestModel();
    private final PropertiesModelOperations propertiesModel = new PropertiesModel();
    private final ServiceModelOperations serviceModel = new ServiceModel();
    private final ConfigurationItemInfoModel configurationItemInfoModel = new ConfigurationItemInfoModel();

    private UserInfo userInfo;

    @Override
    public void onTakeView(final V view, final boolean restored) {
        super.onTakeView(view, restored);

        loadBaseConfigurationItem();

        // The error callback is empty, so a failed load leaves the URL null and the advertisement
        // is not shown.
        propertiesModel.getProperties(properties -> bonusBeforePayServiceUrl = properties.getBonusBeforePayServiceUrl(),
                e -> {
                });

        loadProfile();
        propertiesModel.getFileParams(fileParams -> {
        }, e -> {
        });

        // On restore, a draft that already holds the service is redisplayed; without one, only the
        // loading dialog is shown and no load is started in this branch.
        if (isRestoring()) {
            if (newNewKppRequestModel.getService() == null) {
                getView().showLoadingDialog();
            } else {
                onServiceLoaded(newNewKppRequestModel.getService());
            }
            // A create call still in flight when the view went away gets its sending dialog back.
            if (newNewKppRequestModel.isCreationLoading()) {
                showNewRequestLoading();
            }
        } else if (newNewKppRequestModel.getService() == null) {
            // Fresh attach with no service in the draft: loadService picks the id or the system
            // name.
            loadService();
        } else {
            // Reusing the service also reruns initRequest and reloads the address list.
            onServiceLoaded(newNewKppRequestModel.getService());
        }
    }

    private void loadProfile() {
        // Fire and forget: on failure userInfo stays null, and correctedBonusUrl then leaves out
        // email and phone.
        new UserModel().getUserInfo(userInfo -> this.userInfo = userInfo, e -> {
        });
    }

    private void loadBaseConfigurationItem() {
        // Uses its own ConfigurationItemInfoModel instance rather than the field; a failure leaves
        // baseConfigurationItem null.
        new ConfigurationItemInfoModel().loadConfigurationItems(
                configurationItems -> baseConfigurationItem = configurationItems.getBasicConfigurationItem(),
                e -> {
                });
    }

    @Override
    public void setSource(final String source) {
        this.source = source;
    }


    @Override
    public void setServiceId(final long serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public void setSystemServiceName(final String serviceName) {
        this.systemServiceName = serviceName;
    }

    @Override
    public void selectAddress(final ConfigurationItem configurationItem) {
        // The id is recorded first so a later list reload can find this item again.
        cachedConfigurationItemId = configurationItem.getId();
        // Finds the position by id; the view is refreshed only if the position changed. Example:
        // cached ids [10, 20, 30] with index 0, then selecting 20 sets index 1 and redraws, and
        // selecting 20 again does nothing.
        int ind = -1;
        for (int i = 0; i < cachedConfigurationItems.size(); i++) {
            if (configurationItem.getId() == cachedConfigurationItems.get(i).getId()) {
                ind = i;
                break;
            }
        }
        if (selectedAddressInd != ind) {
            selectedAddressInd = ind;
            showAddress();
        }
    }

    @Override
    public void onAddressInputClicked() {
        if (isViewAttached()) {
            // The drop-down receives the whole cached list as it is.
            getView().showDropDownAddressDialog(cachedConfigurationItems);
        }
    }

    @Override
    public Service getService() {
        return service;
    }

    // the NVS flavour allows at most three visitors per request
    @Override
    public boolean canAddNewVisitor() {
        // Every other flavour always returns true; under NVS the result is false only when the
        // count equals 3 exactly.
        return !resources.getString(R.string.flavour_matreshka).equals("NVS") || countVisitors != 3;
    }

    @Override
    public void setWhenDate(final Date date) {
        // Each date setter and setMultiUsed writes into the draft and then redraws the whole
        // request info.
        newNewKppRequestModel.setWhenDate(date);
        if (isViewAttached()) {
            getView().showRequestInfo(newNewKppRequestModel);
        }
    }

    @Override
    public void setFromDate(final Date date) {
        newNewKppRequestModel.setFromDate(date);
        if (isViewAttached()) {
            getView().showRequestInfo(newNewKppRequestModel);
        }
    }

    @Override
    public void setToDate(final Date date) {
        newNewKppRequestModel.setToDate(date);
        if (isViewAttached()) {
            getView().showRequestInfo(newNewKppRequestModel);
        }
    }

    @Override
    public void setMultiUsed(final boolean isChecked) {
        newNewKppRequestModel.setMultiUsed(isChecked);
        if (isViewAttached()) {
            getView().showRequestInfo(newNewKppRequestModel);
        }
    }

    @Override
    public void onEditVisitorSelected(final Visitor visitor) {
        // Only remembered here; the change is applied when the view later calls editVisitor.
        editedVisitor = visitor;
        if (isViewAttached()) {
            getView().onEditVisitorClickListener(visitor);
        }
    }

    @Override
    public void addVisitor(final Visitor visitor) {
        // countVisitors is raised after the redraw so canAddNewVisitor can cap the list.
        newNewKppRequestModel.addVisitor(visitor);
        if (isViewAttached()) {
            getView().showRequestInfo(newNewKppRequestModel);
        }
        countVisitors++;
    }

    @Override
    public void editVisitor(final Visitor visitor) {
        // Copies the form's values into the instance already in the draft; with no visitor
        // selected, the method only redraws.
        if (editedVisitor != null) {
            editedVisitor.copy(visitor);
            editedVisitor = null;
        }
        if (isViewAttached()) {
            getView().showRequestInfo(newNewKppRequestModel);
        }
    }

    @Override
    public void deleteVisitor(final Visitor visitor) {
        // An iterator is used so that removing while traversing is allowed; only the first entry
        // equal by equals is removed.
        Iterator<Visitor> iterator = newNewKppRequestModel.getVisitors().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(visitor)) {
                iterator.remove();
                break;
            }
        }
        if (isViewAttached()) {
            getView().showRequestInfo(newNewKppRequestModel);
        }
        countVisitors--;
    }

    @Override
    public void onEditTransportSelected(final Transport transport) {
        // Same two-step pattern as visitors: remembered here and applied by editTransport.
        editedTransport = transport;
        if (isViewAttached()) {
            getView().onEditTransportClickListener(transport);
        }
    }

    @Override
    public void addTransport(final Transport transport) {
        newNewKppRequestModel.addTransport(transport);
        if (isViewAttached()) {
            getView().showRequestInfo(newNewKppRequestModel);
        }
    }

    @Override
    public void editTransport(final Transport transport) {
        // Updates in place like editVisitor; transports have no counter.
        if (editedTransport != null) {
            editedTransport.copy(transport);
            editedTransport = null;
        }
        if (isViewAttached()) {
            getView().showRequestInfo(newNewKppRequestModel);
        }
    }

    @Override
    public void deleteTransport(final Transport transport) {
        // Removes only the first transport equal to the argument, then redraws.
        Iterator<Transport> iterator = newNewKppRequestModel.getTransports().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(transport)) {
                iterator.remove();
                break;
            }
        }
        if (isViewAttached()) {
            getView().showRequestInfo(newNewKppRequestModel);
        }
    }

    @Override
    public void showAdvertisement() {
        // Needs a loaded service, since service is dereferenced, plus a non-null true bonus flag
        // and a non-empty URL from the properties.
        if (service.getCanUserGetBonusBeforePay() != null && service.getCanUserGetBonusBeforePay()
                && bonusBeforePayServiceUrl != null && bonusBeforePayServiceUrl.length() != 0) {

            getView().showMustUrl(correctedBonusUrl(bonusBeforePayServiceUrl));
        }
    }

    /**
     * Appends query parameters, so bonusUrl must already have a query part. For example, "...?a=1"
     * becomes "...?a=1&email=..&phone=..&ls=..&payment_type=services". Email and phone are added
     * only when userInfo is loaded; the account comes from getSelectedItem.
     */
    private String correctedBonusUrl(String bonusUrl) {
        StringBuilder correctedUrl = new StringBuilder(bonusUrl);
        if (userInfo != null) {
            correctedUrl.append("&email=").append(userInfo.getUser().getMainEmail());
            correctedUrl.append("&phone=").append(userInfo.getUser().getMainPhone());
        }
        // getSelectedItem falls back to baseConfigurationItem when no addresses are cached.
        correctedUrl.append("&ls=").append(getSelectedItem().getPersonalAccount().getNumber());
        correctedUrl.append("&payment_type=").append("services");
        return correctedUrl.toString();
    }

    /**
     * Example: with three cached items and selectedAddressInd 2, the third item is returned; with
     * an empty cache, baseConfigurationItem is returned, which may still be null.
     */
    public ConfigurationItem getSelectedItem() {
        if (!cachedConfigurationItems.isEmpty()) {
            return cachedConfigurationItems.get(selectedAddressInd);
        }
        return baseConfigurationItem;
    }

    private void showRequestInfo() {
        if (isViewAttached()) {
            // Closes the loading dialog that loadService opened; the open event below is sent even
            // when no view is attached.
            getView().hideLoadingDialog();
            getView().showRequestInfo(newNewKppRequestModel);
        }

        sendOpenRequestToGA();
    }


    private void showNewRequestLoading() {
        if (isViewAttached()) {
            // The sending dialog takes its text from the request_sending string, unlike the plain
            // loading dialog.
            getView().showLoadingDialog(App.getContext().getString(R.string.request_sending));
        }
    }

    @Override
    public void setSubject(final String subject) {
        // Unlike the other setters, it does not redraw the view.
        newNewKppRequestModel.setSubject(subject);
    }

    @Override
    public void addDynamicPhoto(final Uri uri) {
        // A photo is attached only when the URI has a non-empty path and a target field was
        // chosen; otherwise the call does nothing. The file gets a random name from StringsHelper.
        if (!TextUtils.isEmpty(uri.getPath()) && lastClickedDynamicImage != null) {
            AttachedFile attachedFile = new AttachedFile(uri);
            attachedFile.setFileName(StringsHelper.generateRandomFileName(uri));
            lastClickedDynamicImage.setAttachedPhotoFile(attachedFile);
            if (isViewAttached()) {
                getView().updateObjectDynamicField(lastClickedDynamicImage);
            }
        }
    }

    @Override
    public void setNewPhotoPath(final String path) {
        // Stored only so getNewPhotoPath can return it later.
        newPhotoPath = path;
    }

    @Override
    public void setLastClickedDynamicImage(final ObjectDynamicField objectDynamicField) {
        lastClickedDynamicImage = objectDynamicField;
    }

    @Override
    public void removeDynamicImage(final ObjectDynamicField objectDynamicField) {
        // Clearing the attachment and redrawing just that one field is enough; the rest of the
        // request is not redrawn.
        objectDynamicField.setAttachedPhotoFile(null);
        if (isViewAttached()) {
            getView().updateObjectDynamicField(objectDynamicField);
        }
    }

    @Override
    public String getNewPhotoPath() {
        return newPhotoPath;
    }

    @Override
    public void createRequest() {
        // A draft without guests is never sent; the view shows the KPP error instead.
        if (newNewKppRequestModel.hasGuests()) {

            // Order: the sending dialog first, then the order analytics, which reads the service
            // price, and then the network call.
            showNewRequestLoading();
            sendOrderRequestToGA();
            innerCreateRequest();
        } else {
            if (isViewAttached()) {
                getView().showErrorKppMessage();
            }
        }
    }

    private void loadService() {
        // A service already held in the field skips the network; otherwise the id takes precedence
        // over the system name.
        if (service == null) {
            if (serviceId != -1) {
                if (isViewAttached()) {
                    getView().showLoadingDialog();
                }
                serviceModel.getServiceFullInfo(serviceId, service -> onServiceLoaded(service), e -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showMessage(e.getMessage());
                    }
                });
            } else {
                // With neither an id nor a name, nothing is loaded and no dialog is opened.
                if (!TextUtils.isEmpty(systemServiceName)) {
                    if (isViewAttached()) {
                        getView().showLoadingDialog();
                    }
                    serviceModel.getSystemServiceInfo(systemServiceName, service -> onServiceLoaded(service), e -> {
                        // On failure the dialog is closed and the error text is shown; service
                        // stays null.
                        if (isViewAttached()) {
                            getView().hideLoadingDialog();
                            getView().showMessage(e.getMessage());
                        }
                    });
                }
            }
        } else {
            onServiceLoaded(service);
        }

    }

    private void onServiceLoaded(final Service service) {
        // Order matters: the service is stored and the draft is filled before the address load,
        // whose callback redraws from the draft.
        this.service = service;
        initRequest(service);
        // Errors go to onLoadingError.
        configurationItemInfoModel.loadConfigurationItemsList(configurationItemsList -> onAddressesLoaded(configurationItemsList),
                this::onLoadingError);
    }

    private void initRequest(final Service service) {
        // The service name fills both the subject and serviceName, so a later setSubject changes
        // only the subject.
        newNewKppRequestModel.setSubject(service.getName());
        newNewKppRequestModel.setService(service);
        newNewKppRequestModel.setServiceId(service.getId());
        newNewKppRequestModel.setServiceName(service.getName());
        newNewKppRequestModel.setPrice(service.getPrice());
        // Dynamic fields are created from the service before they are validated.
        newNewKppRequestModel.createDynamicFieldsFromService();
        newNewKppRequestModel.validateRequestDynamicFields();
        newNewKppRequestModel.setReusablePassAllowed(service.isReusablePassAllowed());
        newNewKppRequestModel.setCarPassAllowed(service.isCarPassAllowed());
    }


    private void onAddressesLoaded(final ConfigurationItemsList configurationItemsList) {
        // The cache is replaced rather than merged, then the index is restored by id, showAddress
        // clamps it, and the request is shown.
        cachedConfigurationItems.clear();
        cachedConfigurationItems.addAll(configurationItemsList.getConfigurationItems());
        updateSelectedAddressIndAfterLoadList(configurationItemsList.getConfigurationItems());

        showAddress();
        showRequestInfo();
    }

    private void updateSelectedAddressIndAfterLoadList(final List<ConfigurationItem> configurationItems) {
        // The last match wins; with no match the previous index stays, and showAddress resets it
        // if it is out of range. Example: cached id 20 and a new list with ids [30, 20] give index
        // 1.
        int i = 0;
        for (ConfigurationItem configurationItem : configurationItems) {
            if (configurationItem.getId() == cachedConfigurationItemId) {
                selectedAddressInd = i;
            }
            i++;
        }
    }

    private void showAddress() {
        // Clamp after a shorter list arrives. Example: with one cached item and index 2, the index
        // becomes 0.
        if (selectedAddressInd >= cachedConfigurationItems.size()) {
            selectedAddressInd = 0;
        }
        ConfigurationItem configurationItem = getSelectedItem();
        // The chosen item is written into the draft before display, so it is sent with the
        // request.
        newNewKppRequestModel.setItem(configurationItem);
        if (isViewAttached()) {
            // The selector is shown only when there is more than one address; with one address, or
            // none, a single fixed address is shown.
            if (cachedConfigurationItems.size() > 1) {
                getView().showAddress(new AddressSelector(configurationItem));
            } else {
                getView().showSingleAddress(configurationItem);
            }
        }
    }


    /**
     * The creation flag lets a restored view show the sending dialog again. It is cleared when the
     * call finishes.
     */
    private void innerCreateRequest() {
        // Set before the call so that onTakeView can show the sending dialog again on restore;
        // both callbacks clear it.
        newNewKppRequestModel.setCreationLoading(true);
        requestModel.createRequest(newNewKppRequestModel, request -> {
            newNewKppRequestModel.setCreationLoading(false);
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().closeWithSuccess(request);
            }
        }, e -> {
            // On failure the view gets a yes/no retry dialog tagged with CODE_REQUEST_NOT_CREATED.
            newNewKppRequestModel.setCreationLoading(false);
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showYesNoDialog(App.getContext().getString(R.string.repeat_request_creation),
                        App.getContext().getString(R.string.yes),
                        App.getContext().getString(R.string.no),
                        RequestCodes.CODE_REQUEST_NOT_CREATED);
            }
        });
    }

    private void sendOpenRequestToGA() {
        // Sends one event per known source key, labelled with the service name from the draft; an
        // unknown key sends nothing.
        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case "SOURCE_SERVICES_LIST":
                    AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433",
                            "service_catalog: \u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043d\u0430 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435 \u0437\u0430\u044f\u0432\u043a\u0438 \u0438\u0437 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0430 \u0443\u0441\u043b\u0443\u0433",
                            newNewKppRequestModel.getService().getName());
                    break;
                case "SOURCE_SEARCH":
                    AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433",
                            "service_search: \u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043d\u0430 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435 \u0437\u0430\u044f\u0432\u043a\u0438 \u0438\u0437 \u043f\u043e\u0438\u0441\u043a\u0430 \u0443\u0441\u043b\u0443\u0433\u0438",
                            newNewKppRequestModel.getService().getName());
                    break;
                case "SOURCE_MAIN":
                    AnalyticsHelper.sendEvent("\u0413\u043b\u0430\u0432\u043d\u044b\u0439 \u044d\u043a\u0440\u0430\u043d",
                            "main_popular: \u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043d\u0430 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435 \u0437\u0430\u044f\u0432\u043a\u0438 \u043f\u043e \u043f\u043e\u043f\u0443\u043b\u044f\u0440\u043d\u043e\u0439 \u0443\u0441\u043b\u0443\u0433\u0435",
                            newNewKppRequestModel.getService().getName());
                    break;
                case "SOURCE_NEWS":
                    AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u041d\u043e\u0432\u043e\u0441\u0442\u0438'",
                            "news_additional: \u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u044e \u0437\u0430\u044f\u0432\u043a\u0438 \u043f\u043e \u0414\u0423",
                            newNewKppRequestModel.getService().getName());
                    break;
            }
        }
    }


    private void sendOrderRequestToGA() {
        // A price above zero takes the first branch; zero or below takes the second. After that, a
        // source-specific event follows, if the source is known.
        if (newNewKppRequestModel.getService().getPrice() > 0) {
            AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433",
                    "service_is_free: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0430 \u0437\u0430\u044f\u0432\u043a\u0430 \u043d\u0430 \u043f\u043b\u0430\u0442\u043d\u0443\u044e \u0443\u0441\u043b\u0443\u0433\u0443",
                    newNewKppRequestModel.getService().getName());
        } else {
            AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433",
                    "service_is_free: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0430 \u0437\u0430\u044f\u0432\u043a\u0430 \u043d\u0430 \u0431\u0435\u0441\u043f\u043b\u0430\u0442\u043d\u0443\u044e \u0443\u0441\u043b\u0443\u0433\u0443",
                    newNewKppRequestModel.getService().getName());
        }

        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case "SOURCE_SERVICES_LIST":
                    AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433",
                            "service_catalog: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435 \u0443\u0441\u043b\u0443\u0433\u0438 \u0438\u0437 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0430",
                            newNewKppRequestModel.getService().getName());
                    break;
                case "SOURCE_SEARCH":
                    AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433",
                            "service_search: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435 \u0443\u0441\u043b\u0443\u0433\u0438 \u0438\u0437 \u043f\u043e\u0438\u0441\u043a\u0430",
                            newNewKppRequestModel.getService().getName());
                    break;
                case "SOURCE_MAIN":
                    AnalyticsHelper.sendEvent("\u0413\u043b\u0430\u0432\u043d\u044b\u0439 \u044d\u043a\u0440\u0430\u043d",
                            "main_popular: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435 \u043f\u043e\u043f\u0443\u043b\u044f\u0440\u043d\u043e\u0439 \u0443\u0441\u043b\u0443\u0433\u0438",
                            newNewKppRequestModel.getService().getName());
                    break;
                case "SOURCE_NEWS":
                    AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u041d\u043e\u0432\u043e\u0441\u0442\u0438'",
                            "news_additional: \u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0430 \u0437\u0430\u044f\u0432\u043a\u0430 \u043f\u043e \u0414\u0423",
                            newNewKppRequestModel.getService().getName());
                    break;
            }
        }
    }
}
