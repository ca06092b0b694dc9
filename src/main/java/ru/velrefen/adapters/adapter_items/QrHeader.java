/*
 * Marker item with no data, for the QR header row.
 */
package ru.velrefen.adapters.adapter_items;

public class QrHeader {
}
