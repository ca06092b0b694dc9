/*
 * Processing states of a reading; UNDEFINED absorbs any unrecognised status text.
 */
package ru.velrefen.repository.models.meters

enum class MeterValueStatus {
    PROCESSING, PROCESSED, WITHOUT_SYNC, UNDEFINED
}
