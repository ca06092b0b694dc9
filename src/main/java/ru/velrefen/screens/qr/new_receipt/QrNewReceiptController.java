/*
 * Builds the receipt for a new payment from one of three sources: a parsed QR string, a blank
 * record for manual entry, or an earlier payment being repeated. When the view attaches, a
 * non-repeated receipt gets a default period and purpose, then asynchronous loads of the user's
 * name and, for registered users, company bank details and configuration items. Every callback
 * writes into the same qrData object, fills only fields that are still empty, and re-shows the
 * receipt, so the view always shows the latest merged state. loadPaymoKey turns the receipt into a
 * PaymentInfo and opens the pay screen, first fetching a widget URL when no auth token is stored.
 */
package ru.velrefen.screens.qr.new_receipt;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.QrReceiptParser;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations;
import ru.velrefen.mvc.model_operations.PaymoModelOperations;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.PaymoModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.CompanyPaymentInfo;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.QrData;
import ru.velrefen.repository.models.user.User;
import ru.velrefen.repository.models.user.UserInfo;

class QrNewReceiptController<V extends QrNewReceiptViewOperations> extends MainController<V>
        implements QrNewReceiptControllerOperations<V> {

    private final PropertiesModelOperations mPropertiesModel = new PropertiesModel();
    private final PaymoModelOperations paymoModel = new PaymoModel();
    private final ConfigurationItemInfoModelOperations configurationItemInfoModel = new ConfigurationItemInfoModel();
    /**
     * The one receipt instance shared by all callbacks and returned by getQrData; it is changed in
     * place rather than replaced.
     */
    private final QrData qrData;
    /**
     * True when there was no QR string or the payment is a repeat; only a parsed QR string makes
     * it false.
     */
    private final boolean manualInput;
    private boolean isRepeatedPayment;

    QrNewReceiptController(final String qrReceiptStr, final QrData repeatedPayment) {
        if (repeatedPayment == null) {
            // A null or empty QR string means the user types the details, so a blank QrData is
            // used instead of calling the parser.
            this.manualInput = TextUtils.isEmpty(qrReceiptStr);
            this.qrData = TextUtils.isEmpty(qrReceiptStr) ? new QrData() : QrReceiptParser.parse(qrReceiptStr);
        } else {
            this.manualInput = true;
            isRepeatedPayment = true;
            this.qrData = repeatedPayment;
        }
    }

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        // A repeated payment is shown exactly as passed in: no defaults, no name, company or
        // configuration loading.
        if (!isRepeatedPayment) {
            loadUserInfo();
            // The period defaults to the two-digit month followed by the two-digit year of
            // getPaymPeriodDate, the "MMyy" pattern.
            if (TextUtils.isEmpty(qrData.getPaymPeriod())) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMyy");
                Date date = qrData.getPaymPeriodDate();
                qrData.setPaymPeriod(dateFormat.format(date));
            }
            if (TextUtils.isEmpty(qrData.getPurpose())) {
                qrData.setPurpose(App.getContext().getString(R.string.payment_type_utilities));
            }
            if (LocalRepository.getInstance().isRegistered()) {
                // If company details fail, the receipt is still shown so the screen is not left
                // empty while waiting.
                mPropertiesModel.getCompanyPaymentInfo(this::onCompanyPaymentInfoLoaded, e -> {
                    if (isViewAttached()) {
                        getView().showQrReceipt(qrData);
                    }
                });
                configurationItemInfoModel.loadConfigurationItemsList(config -> {
                    if (isViewAttached()) {
                        getView().showConfigurationItem(config.getConfigurationItems());
                    }
                }, this::onLoadingError);
            } else {
                // Unregistered users see the receipt at once; the user-name callback may re-show
                // it later with names filled.
                getView().showQrReceipt(qrData);
            }
        } else {
            getView().showQrReceipt(qrData);
        }
    }

    private void loadUserInfo() {
        // Errors are ignored here because the receipt is already shown by the other paths.
        new UserModel().getUserInfo(this::onUserInfoLoaded, e -> {});
    }

    @Override
    public boolean showRecognitionStatus() {
        return !manualInput;
    }

    private void onUserInfoLoaded(final UserInfo userInfo) {
        // A missing user leaves the name fields as they are but the view is still refreshed.
        if (userInfo.getUser() != null) {
            fillUserNameIfEmpty(userInfo.getUser());
        }
        // It may arrive after the company details, so the view is refreshed here too.
        if (isViewAttached()) {
            getView().showQrReceipt(qrData);
        }
    }

    /**
     * Each name part is checked separately, so parts read from the QR code are kept and only
     * blanks take the profile values.
     */
    private void fillUserNameIfEmpty(final User user) {
        if (TextUtils.isEmpty(qrData.getFirstName())) {
            qrData.setFirstName(user.getFirstName());
        }
        if (TextUtils.isEmpty(qrData.getLastName())) {
            qrData.setLastName(user.getLastName());
        }
        if (TextUtils.isEmpty(qrData.getMiddleName())) {
            qrData.setMiddleName(user.getMiddleName());
        }
    }

    /**
     * Only empty fields are filled, so bank details parsed from the QR code take precedence over
     * the company's stored ones.
     */
    private void onCompanyPaymentInfoLoaded(final CompanyPaymentInfo companyPaymentInfo) {
        if (TextUtils.isEmpty(qrData.getBankName())) qrData.setBankName(companyPaymentInfo.getBankName());
        if (TextUtils.isEmpty(qrData.getBic())) qrData.setBic(companyPaymentInfo.getBankBic());
        if (TextUtils.isEmpty(qrData.getCorrespAcc())) qrData.setCorrespAcc(companyPaymentInfo.getCorrespondentBillNumber());
        if (TextUtils.isEmpty(qrData.getPersonalAcc())) qrData.setPersonalAcc(companyPaymentInfo.getRatedBillNumber());
        if (TextUtils.isEmpty(qrData.getRecipientName())) qrData.setRecipientName(companyPaymentInfo.getPaymentReceiver());
        if (TextUtils.isEmpty(qrData.getPayeeINN())) qrData.setPayeeINN(companyPaymentInfo.getItn());

        if (isViewAttached()) {
            getView().showQrReceipt(qrData);
        }
    }

    @Override
    public void onLoadingError(final ModelError modelError) {
        // Used for both configuration and widget URL failures; re-showing the receipt keeps the
        // form visible after the base error handling.
        super.onLoadingError(modelError);
        if (isViewAttached()) {
            getView().showQrReceipt(qrData);
        }
    }

    @Override
    public void loadPaymoKey(final QrData qrData) {
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'QR'", "fin_qr: В поле 'Услуга' введено", qrData.getPurpose());
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setServiceType(PaymentInfo.Type.OPEN_REQUISITES);
        // longValue drops any fractional part of the sum, and getSum must not return null here.
        paymentInfo.setBalance(qrData.getSum().longValue());
        // Without a stored auth token a widget URL is requested first, with a loading dialog shown
        // meanwhile; with a token the pay screen gets a null URL.
        if (TextUtils.isEmpty(LocalRepository.getInstance().getAuthToken())) {
            if (isViewAttached()) {
                getView().showLoadingDialog();
            }
            paymoModel.getUnauthorizedPaymoWidgetUrl(
                    App.getContext().getString(R.string.router_secret),
                    widgetUrlResponse -> {
                        if (isViewAttached()) {
                            getView().hideLoadingDialog();
                            getView().showPayScreen(qrData, widgetUrlResponse.getWidgetInstanceUrl(), paymentInfo);
                        }
                    },
                    this::onLoadingError
            );
        } else {
            getView().showPayScreen(qrData, null, paymentInfo);
        }
    }

    @Override
    public QrData getQrData() {
        // Returns the live instance, so callers see later changes made by the loading callbacks.
        return qrData;
    }
}
