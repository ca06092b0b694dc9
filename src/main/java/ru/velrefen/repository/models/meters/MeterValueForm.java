/*
 * Holds up to three entered reading strings for a meter, one slot for each tariff number from 1 to
 * 3.
 */
package ru.velrefen.repository.models.meters;

public class MeterValueForm {

    private String value1;
    private String value2;
    private String value3;

    public MeterValueForm() {

    }

    /**
     * Tariff numbers outside 1 to 3 match no case and are silently ignored.
     */
    public void setValue(int tariffNumber, String value) {
        switch (tariffNumber) {
            case 3:
                value3 = value;
                break;
            case 2:
                value2 = value;
                break;
            case 1:
                value1 = value;
                break;
        }
    }

    public String getValue(int tariffNumber) {
        switch (tariffNumber) {
            case 1:
                return value1;
            case 2:
                return value2;
            case 3:
                return value3;
        }
        // Numbers outside 1 to 3 get "0.0", while an unset slot within range returns null.
        return "0.0";
    }
}
