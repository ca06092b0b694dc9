/*
 * Declares an empty class with no fields, constructors or methods.
 */
package ru.velrefen.repository.models;

public class CachedTransportHeader {
}
