/*
 * Holds the user being edited and drives the name form. Attaching a view shows the current names
 * and sets the save button from isNameValid. The first-name and last-name setters store the value
 * and re-check validity, while the middle-name setter only stores it. nextClicked sends the whole
 * cached user to the user model and, on success, passes the same instance back to the view.
 */
package ru.velrefen.screens.profile.edit.username;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.user.User;

public class EditUserNameController<V extends EditUserNameViewOperations> extends MainController<V>
        implements EditUserNameControllerOperations<V> {

    private final User cachedUserInfo;
    private final UserModelOperations userModel;

    public EditUserNameController(final User user) {
        this.cachedUserInfo = user;
        userModel = new UserModel();
    }

    @Override
    public void onTakeView(final V view, final boolean isNewFromOnCreate) {
        super.onTakeView(view, isNewFromOnCreate);

        getView().showUserInfo(cachedUserInfo);
        updateForm();
    }

    @Override
    public void setFirstName(final String firstName) {
        cachedUserInfo.setFirstName(firstName);
        updateForm();
    }

    @Override
    public void setLastName(final String lastName) {
        cachedUserInfo.setLastName(lastName);
        updateForm();
    }

    @Override
    public void setPatronymicName(String patronymicName) {
        cachedUserInfo.setMiddleName(patronymicName);
    }

    private void updateForm() {
        // getView() is called without an attachment check, so onTakeView, setFirstName and
        // setLastName expect a view to be attached.
        getView().setNextButtonEnabled(cachedUserInfo.isNameValid());
    }

    @Override
    public void nextClicked() {
        // The success callback checks attachment again because the view can be lost before the
        // update finishes; failures go to the base onLoadingError.
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }

        userModel.updateUserName(
                cachedUserInfo,
                () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showUserNameUpdated(cachedUserInfo);
                    }
                },
                this::onLoadingError
        );
    }
}
