/*
 * Marker item with no data, for the row that loads more payments.
 */
package ru.velrefen.adapters.adapter_items;

public class PaymentLoadMore {
}
