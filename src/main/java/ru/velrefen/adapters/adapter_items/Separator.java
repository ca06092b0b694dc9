/*
 * Marker item with no data, for a separator row.
 */
package ru.velrefen.adapters.adapter_items;

public class Separator {
}
