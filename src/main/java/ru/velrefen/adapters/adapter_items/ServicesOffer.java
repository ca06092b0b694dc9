/*
 * List item holding the offer URL for a services offer row.
 */
package ru.velrefen.adapters.adapter_items;

public class ServicesOffer {

    final String offerUrl;

    public ServicesOffer(final String offerUrl) {
        this.offerUrl = offerUrl;
    }

    public String getOfferUrl() {
        return offerUrl;
    }
}
