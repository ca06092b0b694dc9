/*
 * Builds the JSON for Google Pay API requests and a PaymentsClient to send them. Both requests
 * start from getBaseRequest and list a card method from getBaseCardPaymentMethod. The payment data
 * request also adds gateway tokenization to that method and a transaction with the price. Each
 * call builds new JSONObjects, so one request never shares objects with another. A JSONException
 * turns either result into null, which callers must check.
 */
package ru.velrefen.googlepayutils.util;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the Google Pay API requests. The card is tokenized for the payment gateway; the gateway
 * values are Google Pay's test ones, as the client runs in the test environment.
 */
public class PaymentsUtil {

    private static final String GATEWAY = "example";
    private static final String GATEWAY_MERCHANT_ID = "exampleGatewayMerchantId";
    /**
     * ISO 4217 currency and ISO 3166-1 country codes, which transactionInfo carries with every
     * price.
     */
    private static final String CURRENCY_CODE = "RUB";
    private static final String COUNTRY_CODE = "RU";

    public static PaymentsClient createPaymentsClient(Activity activity) {
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                .build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    /**
     * Null if the JSON can't be built.
     */
    public static JSONObject getIsReadyToPayRequest() {
        try {
            return getBaseRequest()
                    .put("allowedPaymentMethods", new JSONArray().put(getBaseCardPaymentMethod()));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The price comes in kopecks: 1250 is charged as "12.50". Null if the JSON can't be built.
     */
    public static JSONObject getPaymentDataRequest(long priceKopecks) {
        try {
            // The tokenization spec is added only here; the readiness request sends the bare card
            // method without it.
            JSONObject cardPaymentMethod = getBaseCardPaymentMethod()
                    .put("tokenizationSpecification", new JSONObject()
                            .put("type", "PAYMENT_GATEWAY")
                            .put("parameters", new JSONObject()
                                    .put("gateway", GATEWAY)
                                    .put("gatewayMerchantId", GATEWAY_MERCHANT_ID)));
            // Scale 2 treats the last two digits as kopecks: 5 gives "0.05" and 100000 gives
            // "1000.00". toPlainString keeps exponent notation out of the string.
            JSONObject transactionInfo = new JSONObject()
                    .put("totalPrice", BigDecimal.valueOf(priceKopecks, 2).toPlainString())
                    .put("totalPriceStatus", "FINAL")
                    .put("currencyCode", CURRENCY_CODE)
                    .put("countryCode", COUNTRY_CODE);
            return getBaseRequest()
                    .put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod))
                    .put("transactionInfo", transactionInfo);
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    /**
     * Allows Mastercard and Visa, by PAN or by 3-D Secure cryptogram, and the same set is used in
     * both requests.
     */
    private static JSONObject getBaseCardPaymentMethod() throws JSONException {
        return new JSONObject()
                .put("type", "CARD")
                .put("parameters", new JSONObject()
                        .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                        .put("allowedCardNetworks", new JSONArray().put("MASTERCARD").put("VISA")));
    }
}
