/*
 * A single address suggestion, holding a display value, a structured Address, a registered flag
 * and a URL. getStrAddress joins the city and the value into one line.
 */
package ru.velrefen.repository.models;

import android.text.TextUtils;

public class AddressSuggestion {

    private String value;
    private Address data;
    private boolean registered;
    private String url;

    public String getValue() {
        return value;
    }

    public Address getData() {
        return data;
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The city is used only when data is present and its city is not empty. City "Tver" with value
     * "Lenina 5" gives "Tver, Lenina 5". No city gives "Lenina 5", and with neither it gives "".
     */
    public String getStrAddress() {
        String strCity = "";
        if (data != null && !TextUtils.isEmpty(data.getCity())) {
            strCity = data.getCity();
        }
        if (!TextUtils.isEmpty(value)) {
            if (!TextUtils.isEmpty(strCity)) {
                strCity += ", ";
            }
            strCity += value;
        }
        return strCity;
    }
}
