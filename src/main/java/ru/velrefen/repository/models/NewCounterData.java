/*
 * Mutable form object that the meter screens fill field by field and that is then sent as is;
 * type, capacity and unit are write-only here, set for the request body with no getter.
 */
package ru.velrefen.repository.models;

import ru.velrefen.repository.models.meters.MeterValueForm;

/**
 * Form of a meter being added or edited, with its initial reading per tariff; also the body sent.
 */
public class NewCounterData {

    private String number;
    private String name;
    /**
     * Stays 0 until a configuration item is set.
     */
    private long configurationItemId;
    private String type;
    private int tariffCount;
    private String capacity;
    private String unit;
    /**
     * Created up front and, with no setter, never replaced, so getValue never returns null and
     * callers fill the readings in place.
     */
    private MeterValueForm value = new MeterValueForm();

    public String getNumber() {
        return number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public long getConfigurationItemId() {
        return configurationItemId;
    }

    public void setConfigurationItemId(final long configurationItemId) {
        this.configurationItemId = configurationItemId;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public int getTariffCount() {
        return tariffCount;
    }

    public void setTariffCount(final int tariffCount) {
        this.tariffCount = tariffCount;
    }

    public void setCapacity(final String capacity) {
        this.capacity = capacity;
    }

    public void setUnit(final String unit) {
        this.unit = unit;
    }

    public MeterValueForm getValue() {
        return value;
    }
}
