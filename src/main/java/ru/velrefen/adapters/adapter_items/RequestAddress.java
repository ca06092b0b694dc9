/*
 * List item that wraps the address text of a request. The constructor sets the initial value.
 */
package ru.velrefen.adapters.adapter_items;

/**
 * The getter returns the text stored through setRequestAddress.
 */
public class RequestAddress {

    private String requestAddress;

    public RequestAddress(String requestAddress) {
        this.requestAddress = requestAddress;
    }

    public String getRequestAddress() {
        return requestAddress;
    }

    /**
     * Replaces the stored text in place, so every holder of this instance sees the new value.
     */
    public void setRequestAddress(String requestAddress) {
        this.requestAddress = requestAddress;
    }

}
