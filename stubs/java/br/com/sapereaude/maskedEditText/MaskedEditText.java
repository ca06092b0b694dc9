// Stand-in for the MaskedEditText library's widget (the library is not served here).
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

/**
 * An EditText shaped by the mask given as the layout's app:mask, where each '#' is one digit, e.g.
 * "+7 (###) ###-##-##". Text set in code is shaped the same way; with no mask it is a plain EditText.
 */
public class MaskedEditText extends AppCompatEditText {

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyMask(attrs);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyMask(attrs);
    }

    private void applyMask(AttributeSet attrs) {
        String mask = null;
        // read by name, whichever namespace the compiled layout gives the app's attribute
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("mask".equals(attrs.getAttributeName(i))) {
                // Only mask is read; the library's other attributes, such as char_representation,
                // are ignored here.
                mask = attrs.getAttributeValue(i);
            }
        }
        if (mask != null) {
            // the input-mask stand-in does the formatting; its slot syntax is "[0]"
            addTextChangedListener(new MaskedTextChangedListener(
                    mask.replace("#", "[0]"), false, this, null, null));
            setText(getText());
        }
    }
}
