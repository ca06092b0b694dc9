/*
 * Lists three tariff kinds, each tied to a string resource used as its display name.
 */
package ru.velrefen.repository.models.meters

import ru.velrefen.R
import ru.velrefen.repository.models.NamedType

enum class TariffType(override val nameRes: Int) : NamedType {
    ONE(R.string.counter_screen_tariff_1),
    TWO(R.string.counter_screen_tariff_2),
    THREE(R.string.counter_screen_tariff_3),
}
