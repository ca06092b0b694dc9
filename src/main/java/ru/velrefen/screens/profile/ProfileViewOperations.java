/*
 * The contract ProfileController uses to render the profile: user data, configuration items with
 * the base item marked, email resend success, starting account addition and showing or hiding its
 * button, the two Esia states, and the three edit forms, each given the cached user.
 */
package ru.velrefen.screens.profile;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.user.User;

public interface ProfileViewOperations extends MVC.ViewOperations {

    void showUserInfo(User user);

    void showConfigurationItemsInfo(ConfigurationItemsList configurationItems, ConfigurationItem baseConfigurationItem);

    void showSuccessRepeatSendEmail();

    void addPersonalAccount();

    void setVisibilityAddAccount(Boolean visible);

    void showBindEsia();

    void showUnbindEsia();

    void showEditUserNameDialog(User cachedUser);

    void showEditPhoneDialog(User cachedUser);

    void showEditEmailDialog(User cachedUser);
}
