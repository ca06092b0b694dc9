/*
 * Marker item with no data, for the "Powered" row.
 */
package ru.velrefen.adapters.adapter_items;

public class Powered {
}
