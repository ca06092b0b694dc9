/*
 * Marker item with no data, for the row shown when no services are found.
 */
package ru.velrefen.adapters.adapter_items;

public class NoServicesFound {
}
