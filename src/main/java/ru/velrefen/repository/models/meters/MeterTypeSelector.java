/*
 * Lists the meter filter choices. Each pairs a string resource for its label with the MeterType
 * values it covers. ALL covers all five types, WATER covers hot and cold, and the other choices
 * cover one type each.
 */
package ru.velrefen.repository.models.meters;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.NamedType;

public enum MeterTypeSelector implements NamedType {
    ALL(
            R.string.counter_screen_counter_type_all,
            new ArrayList<MeterType>() {{
                add(MeterType.HOT);
                add(MeterType.COLD);
                add(MeterType.ELECTRICITY);
                add(MeterType.HEAT);
                add(MeterType.GAS);
            }}
    ),
    WATER(
            R.string.counter_screen_counter_type_water,
            new ArrayList<MeterType>() {{
                add(MeterType.HOT);
                add(MeterType.COLD);
            }}
    ),
    ELECTRICITY(
            R.string.counter_screen_counter_type_el,
            new ArrayList<MeterType>() {{
                add(MeterType.ELECTRICITY);
            }}
    ),
    HEAT(
            R.string.counter_screen_counter_type_heat,
            new ArrayList<MeterType>() {{
                add(MeterType.HEAT);
            }}
    ),
    GAS(
            R.string.counter_screen_counter_type_gas,
            new ArrayList<MeterType>() {{
                add(MeterType.GAS);
            }}
    );

    private List<MeterType> mCounterTypes;
    private int nameRes;

    MeterTypeSelector(int nameRes, List<MeterType> counterTypes) {
        mCounterTypes = counterTypes;
        this.nameRes = nameRes;
    }

    @Override
    public int getNameRes() {
        return nameRes;
    }

    /**
     * Returns the stored list itself, so any change a caller makes alters this constant for every
     * later user.
     */
    public List<MeterType> getCounterTypes() {
        return mCounterTypes;
    }
}
