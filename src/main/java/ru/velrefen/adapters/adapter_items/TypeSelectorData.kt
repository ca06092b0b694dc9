/*
 * Pairs the selected meter type filter with all the filters that can be chosen.
 */
package ru.velrefen.adapters.adapter_items

import ru.velrefen.repository.models.meters.MeterTypeSelector

class TypeSelectorData(
    val typeFilterSelected: MeterTypeSelector,
    val availableFilters: List<MeterTypeSelector>
)
