/*
 * Draws a digit keypad and turns taps on its keys into edits on an InputConnection supplied from
 * outside. Construction inflates the layout, makes this view the click listener of every view the
 * layout's group references, and maps each digit key's id to its string. Taps are ignored until
 * setInputConnection is called.
 */
package ru.velrefen.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import ru.velrefen.R

class NumberKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Keyed by view id, so onClick can fetch the text for the tapped key directly.
     */
    private val keyValues = SparseArray<String>()
    private var inputConnection: InputConnection? = null

    /**
     * This block runs after the property initializers above it, so keyValues already exists when
     * init fills it.
     */
    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.keyboard_number, this, true)
        addOnClickListener(findViewById(R.id.group), this)
        // Set the key values
        keyValues.put(R.id.key1, resources.getString(R.string.number_1))
        keyValues.put(R.id.key2, resources.getString(R.string.number_2))
        keyValues.put(R.id.key3, resources.getString(R.string.number_3))
        keyValues.put(R.id.key4, resources.getString(R.string.number_4))
        keyValues.put(R.id.key5, resources.getString(R.string.number_5))
        keyValues.put(R.id.key6, resources.getString(R.string.number_6))
        keyValues.put(R.id.key7, resources.getString(R.string.number_7))
        keyValues.put(R.id.key8, resources.getString(R.string.number_8))
        keyValues.put(R.id.key9, resources.getString(R.string.number_9))
        keyValues.put(R.id.key0, resources.getString(R.string.number_0))
    }


    override fun onClick(v: View?) {
        // Do nothing if the InputConnection has not been set yet
        inputConnection
            ?: return


        // Delete text or input key value
        val ic: InputConnection = inputConnection?: return
        val et: ExtractedText = ic.getExtractedText(ExtractedTextRequest(), 0)
        et.text
        if (v!!.id == R.id.keyBksp) {
            if (TextUtils.isEmpty(ic.getSelectedText(0))) {
                // no selection, so delete previous character
                ic.deleteSurroundingText(1, 0)
            } else {
                // delete the selection
                ic.commitText("", 1)
            }
        } else {
            // Any tapped view other than backspace is treated as a digit key, and its mapped
            // string is inserted with the cursor placed after it.
            val value = keyValues[v.id]
            ic.commitText(value, 1)
        }
    }

    fun addOnClickListener(group: Group, listener: OnClickListener?) {
        for (id in group.referencedIds) {
            // Ids are resolved from the root of the whole view hierarchy, not only inside this
            // keyboard.
            group.rootView.findViewById<View>(id).setOnClickListener(listener)
        }
    }

    fun setInputConnection(ic: InputConnection) {
        inputConnection = ic
    }
}
