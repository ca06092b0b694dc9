/*
 * Maps a toggle item name to a sub-type by exact comparison with each constant's toggleName.
 */
package ru.velrefen.repository.models

enum class ToggleSubType(val toggleName: String) {
    BIOMETRY("biometry"),
    SHORTENED_REGISTRATION("shortened_registration"),
    AMPLITUDE("amplitude"),
    YANDEX("yandex");

    companion object {
        fun getType(name: String): ToggleSubType? {
            if (name == BIOMETRY.toggleName) {
                return BIOMETRY
            }
            if (name == SHORTENED_REGISTRATION.toggleName) {
                return SHORTENED_REGISTRATION
            }
            if (name == AMPLITUDE.toggleName) {
                return AMPLITUDE
            }
            if (name == YANDEX.toggleName) {
                return YANDEX
            }
            // A name that matches none of the four constants gives null, so an unknown item gets
            // no sub-type.
            return null
        }
    }
}
