/*
 * Marker item with no data, for the required-field message row.
 */
package ru.velrefen.adapters.adapter_items;

public class RequiredMessage {
}
