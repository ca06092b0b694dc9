/*
 * Enumerates three content states, CONTENT, PROGRESS and EMPTY, for callers to switch on.
 */
package ru.velrefen.mvc.models;

public enum ContentState {
    CONTENT, PROGRESS, EMPTY
}
