/*
 * Enumerates the supported meter kinds with their backend key, display resources, default unit and
 * input width. Each entry fixes how many integer and fraction digits a reading has, and nameRes
 * fulfils the NamedType contract.
 */
package ru.velrefen.repository.models.meters

import ru.velrefen.R
import ru.velrefen.repository.models.NamedType

/**
 * All entries supply a non-null iconRes even though the type permits null.
 */
enum class MeterType(
    val key: String,
    override val nameRes: Int,
    val fullNameRes: Int,
    val iconRes: Int?,
    val colorRes: Int,
    val defaultUnit: MeterUnit,
    val floorLength: Int,
    val fractionLength: Int
//user sees x width abs part and y width fraction part
//for example with x = 4 and y = 4 xxxx.yyyy
) : NamedType {
    /**
     * COLD, HOT and GAS share the same layout: 5 integer digits and 3 fraction digits, giving
     * xxxxx.yyy in cubic meters.
     */
    COLD(
        key = "ColdWater",
        nameRes = R.string.counter_screen_counter_type_cold,
        fullNameRes = R.string.counter_screen_counter_full_name_cold,
        iconRes = R.drawable.ic_cold_water,
        colorRes = R.color.counters_cold,
        defaultUnit = MeterUnit.METERS,
        floorLength = 5,
        fractionLength = 3
    ),
    HOT(
        key = "HotWater",
        nameRes = R.string.counter_screen_counter_type_hot,
        fullNameRes = R.string.counter_screen_counter_full_name_hot,
        iconRes = R.drawable.ic_hot_water,
        colorRes = R.color.counters_hot,
        defaultUnit = MeterUnit.METERS,
        floorLength = 5,
        fractionLength = 3
    ),
    /**
     * Electricity readings allow only one fractional digit, xxxxx.y in kilowatt-hours.
     */
    ELECTRICITY(
        key = "Electricity",
        nameRes = R.string.counter_screen_counter_type_el,
        fullNameRes = R.string.counter_screen_counter_full_name_el,
        iconRes = R.drawable.ic_electricity,
        colorRes = R.color.counters_electricity,
        defaultUnit = MeterUnit.KILOWATT_HOUR,
        floorLength = 5,
        fractionLength = 1
    ),
    /**
     * Heat keeps the most precision, five digits on each side, xxxxx.yyyyy, in gigacalories.
     */
    HEAT(
        key = "Heat",
        nameRes = R.string.counter_screen_counter_type_heat,
        fullNameRes = R.string.counter_screen_counter_full_name_heat,
        iconRes = R.drawable.ic_heat,
        colorRes = R.color.counters_heating,
        defaultUnit = MeterUnit.GIGA_CALORIE,
        floorLength = 5,
        fractionLength = 5
    ),
    GAS(
        key = "Gas",
        nameRes = R.string.counter_screen_counter_type_gas,
        fullNameRes = R.string.counter_screen_counter_full_name_gas,
        iconRes = R.drawable.ic_gaz,
        colorRes = R.color.counters_gas,
        defaultUnit = MeterUnit.METERS,
        floorLength = 5,
        fractionLength = 3
    );
}
