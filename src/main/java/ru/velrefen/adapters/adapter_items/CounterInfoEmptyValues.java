/*
 * Marker item with no data, for a row shown when counter values are empty.
 */
package ru.velrefen.adapters.adapter_items;

public class CounterInfoEmptyValues {

}
