/*
 * Marker item with no data, for the rate-the-app row.
 */
package ru.velrefen.adapters.adapter_items;

public class RateAppData {
}
