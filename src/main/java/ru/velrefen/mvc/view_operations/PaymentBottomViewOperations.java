package ru.velrefen.mvc.view_operations;

import ru.velrefen.adapters.adapter_items.AutoPaymentInfo;
import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;

/**
 * View side of the payment bottom panel; only display and navigation calls, no payment logic.
 */
public interface PaymentBottomViewOperations extends MVC.ViewOperations {

    // Показать паник бар с ошибкой отправки для Android Pay
    void errorGooglePay();

    /**
     * Overload that also passes the status code of the failed Google Pay request.
     */
    void errorGooglePay(Integer statusCode);

    // Показать панель с успешной отправкой для Android Pay
    void successGooglePay();

    // Установить email
    void setEmail(String email);

    // Описание помощи
    void showPaymentInsurance(String paymentInsurance);

    // Скрыть "Справка"
    void hidePaymentInsurance();

    // Показать "плашку" - "оповещение" об отсутствии подтверждения почты
    void visibilityEmailNotVerified();

    // Скрыть "плашку" - "оповещение" об отсутствии подтверждения почты
    void goneEmailNotVerified();

    // Показать экран согласия на оплату
    void showGooglePayWebView(String acsUrl, String termUrl, String md, String paReq);

    void showCommission(CharSequence commission);

    void showSum(String totalSum);

    void showPaymentBasis(String paymentBasis);

    void showPaymentDelay(boolean isDelayPayments);

    void showOfferLink(String offerLink);

    void hideOfferLink();

    void showAutoPaymentInfo(AutoPaymentInfo autoPaymentArgs);

    void showPaymentInfo(PaymentInfo paymentInfo);

    void showConfigurationItemInfo(final ConfigurationItem configurationItem);

    void showPayScreen(PaymentInfo paymentInfo, ConfigurationItem configurationItem);

    void showPayScreen(PaymentInfo paymentInfo);

    /**
     * The flag decides whether the Google Pay button variant is shown.
     */
    void updatePayButton(final boolean showGooglePay);

    void showCashbackMir();

    void openCashbackMir(final String url);

    void openBonusesUrl(final String url);
}
