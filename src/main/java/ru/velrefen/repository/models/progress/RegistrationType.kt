/*
 * Tags registration flows with an int, and FORGOT_PASSWORD and SET_PASSWORD share 4.
 */
package ru.velrefen.repository.models.progress

enum class RegistrationType(val value: Int) {
    FULL(7),
    FULL_WITH_ADDRESS_LIST(6),
    FORGOT_PASSWORD(4),
    SET_PASSWORD(4),
    NEW(6),
    AIS(8),
    RE_REGISTRATION(6),
    PIN_CODE(3);
}
