/*
 * Marker item with no data, for the invoice details header row.
 */
package ru.velrefen.adapters.adapter_items;

public class InvoiceDetailsHeader {
}
