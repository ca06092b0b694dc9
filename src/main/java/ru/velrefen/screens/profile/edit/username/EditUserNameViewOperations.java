/*
 * Calls EditUserNameController makes on its view: filling the name fields, toggling save and
 * returning the updated user.
 */
package ru.velrefen.screens.profile.edit.username;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.user.User;

public interface EditUserNameViewOperations extends MVC.ViewOperations {

    void showUserInfo(final User cachedUserInfo);

    void setNextButtonEnabled(final boolean isEnable);

    void showUserNameUpdated(final User changedUser);

}
