/*
 * Builds the agreement text and pushes it to the view. The text joins the user's full name, the
 * address location, the personal account number, a legal name loaded from the properties model and
 * the email. onTakeView starts loadUserInfo. Whether that succeeds or fails, it calls
 * loadAgreement if no text exists yet, or showContent if one does. loadAgreement then requests the
 * legal name, and onLegalNameLoaded formats the text and shows it. The agreement and user fields
 * keep their values across view reattachment, so a restored view gets the cached text without a
 * second legal-name request.
 */
package ru.velrefen.screens.bills.finance_summary.email_agreement;

import android.text.TextUtils;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.user.User;

class EmailAgreementController<V extends EmailAgreementViewOperations> extends MainController<V>
        implements EmailAgreementControllerOperations<V> {

    private final PropertiesModelOperations mPropertiesModel = new PropertiesModel();

    private final ConfigurationItem configurationItem;
    private final String email;

    private String agreement;
    /**
     * Stays null when the user-info request fails, and the name slot in the text then becomes
     * empty.
     */
    private User user;

    EmailAgreementController(final ConfigurationItem configurationItem, final String email) {
        this.configurationItem = configurationItem;
        this.email = email;
    }

    @Override
    public void onTakeView(final V view, final boolean isViewRestored) {
        super.onTakeView(view, isViewRestored);
        loadUserInfo();
    }

    private void showContent() {
        if (isViewAttached()) {
            getView().setContent(agreement);
            getView().hideLoadingDialog();
        }
    }

    private void loadAgreement() {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }

        // The request is sent even when no view is attached; failures go to the inherited
        // onLoadingError handler.
        mPropertiesModel.loadLegalName(this::onLegalNameLoaded, this::onLoadingError);
    }

    private void onLegalNameLoaded(final String legalName) {
        // If the view has detached before the name arrives, the result is dropped and agreement
        // stays empty, so the next attach loads it again.
        if (isViewAttached()) {
            // Argument order (name, location, account number, legal name, email) must match the
            // placeholders of the format string resource.
            agreement = String.format(
                    App.getContext().getString(R.string.email_agreement_content),
                    getUserFullName(),
                    configurationItem.getAddress().getLocation(),
                    configurationItem.getPersonalAccount().getNumber(),
                    legalName,
                    email
            );
            showContent();
        }
    }

    private String getUserFullName() {
        return user != null ? user.getFullName() : "";
    }

    private void loadUserInfo() {
        new UserModel().getUserInfo(
                userInfo -> {
                    user = userInfo.getUser();

                    if (TextUtils.isEmpty(agreement))
                        loadAgreement();
                    else
                        showContent();
                },
                error -> {
                    // The failure path does the same as the success path, so the agreement is
                    // still built, with an empty name.
                    if (TextUtils.isEmpty(agreement))
                        loadAgreement();
                    else
                        showContent();
                }
        );
    }

    @Override
    public void agreePressed() {
        if (isViewAttached())
            getView().closeAgreement();
    }
}
