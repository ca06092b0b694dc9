package ru.velrefen.screens.login.login;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.RegistrationSettings;

/**
 * Callbacks the login controller drives on its screen: enabling sending, routing into the
 * registration flows, and contacting a manager.
 */
public interface LoginViewOperations extends MVC.ViewOperations {

    void setSendButtonEnabled(final boolean enabled);

    void openRegistrationScreen(final RegistrationData registrationData);

    void openRegistrationAddressesScreen(final RegistrationSettings registrationSettings,
                                         final RegistrationData registrationData);

    /**
     * isLsDefineApiUri is a boxed Boolean, so implementations should be ready for null.
     */
    void showRegistrationWithVerification(final RegistrationData registrationData,
                                          final Boolean isLsDefineApiUri);

    void showRegistrationRequest(final RegistrationSettings registrationSettings);

    void confirm(final RegistrationData registrationData);

    /**
     * contactValue is passed through as given; its format is decided by the caller.
     */
    void callToManager(String contactValue);

    void mailToManager(String contactValue);
}
