/*
 * Base list item for a button row that holds a string resource id for its label.
 */
package ru.velrefen.adapters.adapter_items;

public class ExtraButton {

    private int labelRes;

    public ExtraButton(final int labelRes) {
        this.labelRes = labelRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

}
