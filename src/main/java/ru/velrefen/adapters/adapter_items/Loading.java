/*
 * Marker item with no data, for the loading row.
 */
package ru.velrefen.adapters.adapter_items;

public class Loading {

}
