/*
 * Marker item with no data; only its type identifies the comment header row.
 */
package ru.velrefen.adapters.adapter_items;

public class CommentHeader {

    public CommentHeader() {
    }
}
