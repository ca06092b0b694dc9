/*
 * Holds the user being edited and drives the edit-phone form. When a view attaches it shows the
 * user's main phone and sets the send button from phone validity, and each setPhone stores the new
 * number and re-checks validity. sendClicked asks the user model to update the phone and, on
 * success, gives the view a RegistrationData carrying that phone for code confirmation. Once
 * confirmation is reported, codeWasConfirmed hands the same cached user back to the view.
 */
package ru.velrefen.screens.profile.edit.phone;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.user.User;

public class EditPhoneController<V extends EditPhoneViewOperations> extends MainController<V> {

    /**
     * This one User instance is changed by setPhone and is the object returned through
     * closeScreenWithSuccess.
     */
    private final User cachedUserInfo;
    private final UserModelOperations userModel;

    EditPhoneController(final User user) {
        this.cachedUserInfo = user;
        userModel = new UserModel();
    }

    @Override
    public void onTakeView(final V view, final boolean isNewFromOnCreate) {
        super.onTakeView(view, isNewFromOnCreate);

        getView().showUserPhone(cachedUserInfo.getMainPhone());
        updateForm();
    }

    void setPhone(final String phone) {
        cachedUserInfo.setPhone(phone);
        updateForm();
    }

    void sendClicked() {
        // Callbacks check attachment again because the view can be lost while the update request
        // is running; failures go to the base onLoadingError.
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        userModel.updatePhone(
                cachedUserInfo.getPhone(),
                () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().moveToConfirmCode(prepareRegistrationData());
                    }
                },
                this::onLoadingError
        );
    }

    void codeWasConfirmed() {
        if (isViewAttached()) {
            getView().closeScreenWithSuccess(cachedUserInfo);
        }
    }

    private RegistrationData prepareRegistrationData() {
        RegistrationData data = new RegistrationData();
        data.setPhone(cachedUserInfo.getPhone());
        return data;
    }

    private void updateForm() {
        // getView() is called without an attachment check, so onTakeView and setPhone expect a
        // view to be attached.
        getView().setNextButtonEnabled(cachedUserInfo.isPhoneValid());
    }
}
