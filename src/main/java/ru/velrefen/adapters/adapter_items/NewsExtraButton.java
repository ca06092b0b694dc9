/*
 * Extra button whose label is the all_adverts string.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.R;

public class NewsExtraButton extends ExtraButton {

    public NewsExtraButton() {
        super(R.string.all_adverts);
    }

}
