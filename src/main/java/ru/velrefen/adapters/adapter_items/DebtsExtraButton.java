/*
 * Extra button whose label is the show_all_debts string.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.R;

public class DebtsExtraButton extends ExtraButton {

    public DebtsExtraButton() {
        super(R.string.show_all_debts);
    }

}
