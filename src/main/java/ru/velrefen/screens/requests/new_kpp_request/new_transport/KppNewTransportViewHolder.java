/*
 * Shows and edits one transport's registration number and its international flag inside a list
 * row. bind fills the row from a Transport and attaches a text watcher and a switch listener, both
 * of which report changes to the given listener. It then applies an input filter chosen by the
 * switch: a domestic number is held to the letter and digit layout of MASK and to nine characters,
 * while an international number is unrestricted. The watcher, switch listener and filters all live
 * on the row's views, so each bind replaces what a previous bind attached.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_transport;

import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.view_holders.SelfInflatingViewHolder;
import ru.velrefen.widgets.SimpleTextWatcher;

public class KppNewTransportViewHolder extends SelfInflatingViewHolder {

    /**
     * Each position says what may be typed there: a letter where MASK has a letter and a digit
     * where it has a digit. Its nine characters also set how far the filter reaches.
     */
    public final static String MASK = "x000xx000";
    /**
     * Cyrillic and Latin letters in both cases, plus digits; any other character is refused, even
     * at a position where the mask allows a letter.
     */
    private final static String availableSymbols = "АВЕКМНОРСТУХавекмнорстухABEKMHOPCTYXabekmhopctyx0123456789";

    private TextInputLayout transportNumberInput;
    private View numberHintView;
    private Switch switchButton;
    private TextWatcher transportNumberTextWatcher;
    /**
     * Checks each inserted character against the mask at the place it will land. Returning null
     * keeps the input as typed; otherwise the input is cut just before the first refused
     * character. Example: pasting "a1b" at the start keeps "a1", because 'b' lands on position 2,
     * where MASK has a digit.
     */
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        for (int i = start; i < end; i++) {
            if (!isValidSymbol(source.charAt(i), dstart + i)) {
                if (i > 0) return source.subSequence(0, i);
                else return "";
            }
        }
        return null;
    };

    public KppNewTransportViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_kpp_new_transport, inflater, parent);
        transportNumberInput = itemView.findViewById(R.id.transport_number);
        numberHintView = itemView.findViewById(R.id.number_hint);
        switchButton = itemView.findViewById(R.id.switch_button);
    }

    private boolean isValidSymbol(final char symbol, final int position) {
        // Positions past the end of the mask are refused, so the mask also caps the length.
        if (position >= MASK.length()) return false;
        boolean isAvailableSymbol = availableSymbols.indexOf(symbol) != -1;
        boolean isTheSameLetter = isAvailableSymbol &&
                Character.isLetter(symbol) &&
                Character.isLetter(MASK.charAt(position));
        boolean isTheSameNumber = isAvailableSymbol &&
                Character.isDigit(symbol) &&
                Character.isDigit(MASK.charAt(position));
        return isTheSameLetter || isTheSameNumber;
    }

    public void bind(final Transport transport, final OnTransportInfoChangedListener onTransportInfoChangedListener) {
        // Posted, so focus is requested after the current binding pass rather than during it.
        transportNumberInput.post(() -> transportNumberInput.requestFocus());
        if (!TextUtils.isEmpty(transport.getNumber())) {
            transportNumberInput.getEditText().setText(transport.getNumber());
            numberHintView.setVisibility(View.GONE);
        }

        // A reused holder would otherwise keep the watcher from its previous bind and report every
        // edit twice, once of them to the old listener.
        if (transportNumberTextWatcher != null) transportNumberInput.getEditText().removeTextChangedListener(transportNumberTextWatcher);
        transportNumberTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                numberHintView.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
                if (onTransportInfoChangedListener != null)
                    onTransportInfoChangedListener.onTransportNumberChanged(s.toString());
            }
        };
        transportNumberInput.getEditText().addTextChangedListener(transportNumberTextWatcher);

        // The switch state is restored from the transport before the listener is attached, so
        // restoring it does not notify the receiver.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(transport.isInternational());
        switchButton.setOnCheckedChangeListener( (s, isChecked) -> {
            if (onTransportInfoChangedListener != null) {
                onTransportInfoChangedListener.onInternationalTypeChanged(isChecked);
                // Turning international off clears the number, because free-form text entered
                // before need not fit the mask that updateFilter is about to apply; the clearing
                // also reports an empty number through the watcher.
                if (!isChecked) {
                    transportNumberInput.getEditText().setText(null);
                }
                updateFilter();
            }
        });
        // Applies the filter that matches the restored switch state on every bind.
        updateFilter();
    }

    //  update filter depending on switch state
    private void updateFilter() {
        if (switchButton.isChecked()) {
            // An empty array drops both the mask filter and the length limit.
            transportNumberInput.getEditText().setFilters(new InputFilter[]{});
        } else {
            transportNumberInput.getEditText().setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(9)});
        }
    }

    public interface OnTransportInfoChangedListener {
        void onTransportNumberChanged(final String number);

        void onInternationalTypeChanged(final boolean isInternational);
    }
}
