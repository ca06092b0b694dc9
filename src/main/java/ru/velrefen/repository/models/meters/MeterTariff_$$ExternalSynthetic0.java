/*
 * Declares an empty public class with no fields or methods.
 */
package ru.velrefen.repository.models.meters;

public class MeterTariff_$$ExternalSynthetic0
{

}
