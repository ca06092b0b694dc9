/*
 * Runs a callback once, on the first text change in an EditText. The listener registers itself
 * when it is constructed and unregisters before running the callback, so later edits are ignored.
 */
package ru.velrefen.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

open class SingleTextChangeListener(val input: EditText, val runnable: Runnable) : TextWatcher {
    init {
        input.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        input.removeTextChangedListener(this)
        runnable.run()
    }
}
