/*
 * Holds the receipt delivery choice, either post or email, and the email address for one
 * configuration item's personal account. Both values are seeded from the account. An empty email
 * is filled asynchronously from the user's basic email. onTakeView pushes the current state to the
 * view. Edits validate the email only in email mode. Saving by post sends right away, while saving
 * by email first has the view show an agreement screen, and sendSettings runs only after
 * agreementAccepted.
 */
package ru.velrefen.screens.bills.finance_summary.bottom_delivery_settings;

import android.text.TextUtils;
import android.util.Patterns;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ReceiveReceiptByMailData;
import ru.velrefen.repository.models.user.UserEmail;

public class DeliverySettingsBottomController<V extends DeliverySettingsBottomViewOperations> extends MainController<V>
        implements DeliverySettingsBottomControllerOperations<V> {

    /**
     * True means delivery by post and false means by email. The fragment maps its post button to
     * true and its email button to false.
     */
    private boolean receiveReceiptByMail;
    private String receiptsEmail;

    private ConfigurationItemInfoModelOperations configurationItemInfoModel = new ConfigurationItemInfoModel();
    private ConfigurationItem configurationItem;

    DeliverySettingsBottomController(final ConfigurationItem configurationItem) {
        this.configurationItem = configurationItem;

        // Assumes the configuration item has a personal account, because it is dereferenced
        // without a check.
        receiveReceiptByMail = configurationItem.getPersonalAccount().getReceiveReceiptByMail();
        receiptsEmail = configurationItem.getPersonalAccount().getReceiptsEmail();
        if (TextUtils.isEmpty(receiptsEmail)) {
            // Uses the first email marked basic. If none is marked, receiptsEmail stays empty. The
            // result is stored only here and not pushed to the view.
            new UserModel().getUserInfo(info -> {
                for (UserEmail userEmail : info.getUser().getEmails()) {
                    if (userEmail.getBasic()) {
                        receiptsEmail = userEmail.getEmail();
                        break;
                    }
                }
            }, e -> {
                // On failure, the loading dialog is hidden and the error is shown, but only while
                // a view is attached.
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                    getView().showIconMessage(e.getMessage());
                }
            });
        }
    }

    @Override
    public void onTakeView(final V view, final boolean isRecreated) {
        super.onTakeView(view, isRecreated);

        // Sends the current state to a new or recreated view, so values loaded before the attach
        // are shown.
        getView().showSetting(receiveReceiptByMail);
        getView().showEmail(receiptsEmail);
    }

    @Override
    public void setReceiveReceiptByMail(final boolean receiveReceiptByMail) {
        this.receiveReceiptByMail = receiveReceiptByMail;

        // Validates after the flag is stored, because the check depends on it. Switching to post
        // clears any email error.
        checkEmailFormat();

        if (isViewAttached()) {
            getView().showSetting(receiveReceiptByMail);
        }
    }

    @Override
    public void setReceiptsEmail(final String email) {
        this.receiptsEmail = email;

        // Unlike setEmail, this also pushes the address into the input.
        if (isViewAttached()) {
            getView().showEmail(email);
        }
    }

    @Override
    public void saveSettings() {
        // Email delivery needs the user to agree first, so the agreement screen opens. Post
        // delivery saves at once.
        if (!receiveReceiptByMail) {
            if (isViewAttached()) {
                getView().showEmailAgreement(configurationItem, receiptsEmail);
            }
        } else {
            sendSettings();
        }
    }

    /**
     * Сохраняет введённый email и проверяет его формат, не обновляя поле ввода
     */
    @Override
    public void setEmail(final String email) {
        receiptsEmail = email;

        // Does not call showEmail, because setting the input text from here would fire the
        // fragment's text watcher again.
        checkEmailFormat();
    }

    @Override
    public void agreementAccepted() {
        sendSettings();
    }

    private void sendSettings() {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }

        // The request is built from the current fields, so it reflects any edits made while the
        // agreement screen was open.
        ReceiveReceiptByMailData data = new ReceiveReceiptByMailData();
        data.setEmail(receiptsEmail);
        data.setReceiveReceiptByMail(receiveReceiptByMail);

        configurationItemInfoModel.changeReceiveReceiptByMail(configurationItem.getPersonalAccount().getId(), data,
                () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                    getView().onSettingsSaved();
                }
        }, e -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                    // An HTTP 503 code is shown as the server-updating message. Other errors show
                    // their own message.
                    getView().showIconMessage((e.getCode() == 503) ?
                            App.getContext().getString(R.string.server_updating) : e.getMessage());
            }
        });
    }

    private void checkEmailFormat() {
        // The address is checked only in email mode. In post mode the error is always hidden and
        // save is enabled.
        if (!receiveReceiptByMail && !Patterns.EMAIL_ADDRESS.matcher(receiptsEmail).matches()) {
            if (isViewAttached()) {
                getView().showEmailInputError();
            }
        } else {
            if (isViewAttached()) {
                getView().hideEmailInputError();
            }
        }
    }
}
