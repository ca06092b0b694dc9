/*
 * A dialog fragment that shows an optional title, an optional description and one button that
 * closes it. The factory puts these values into the fragment's arguments bundle, and lazy fields
 * read them back when the dialog is built. `onStart` then sizes the window to a share of the
 * screen width.
 */
package ru.velrefen.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import ru.velrefen.R

class InfoDialogFragment : DialogFragment() {
    companion object {

        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_OK_BUTTON_STRING_RES = "ok_button_string_res"

        /**
         * A `null` title or description is stored as such, and the dialog hides that text view.
         * The button label defaults to the OK string resource.
         */
        @JvmStatic
        fun getInstance(
            title: String? = null,
            description: String? = null,
            okButtonStringRes: Int = R.string.ok
        ): InfoDialogFragment {
            val infoDialogFragment = InfoDialogFragment()
            val arguments = Bundle()
            arguments.putString(ARG_TITLE, title)
            arguments.putString(ARG_DESCRIPTION, description)
            arguments.putInt(ARG_OK_BUTTON_STRING_RES, okButtonStringRes)
            infoDialogFragment.arguments = arguments

            return infoDialogFragment
        }
    }

    /**
     * `LazyThreadSafetyMode.NONE` skips locking, so the first read must take place after the
     * arguments are set.
     */
    private val title by lazy(LazyThreadSafetyMode.NONE) {
        arguments!!.getString(ARG_TITLE)
    }
    private val description by lazy(LazyThreadSafetyMode.NONE) {
        arguments!!.getString(ARG_DESCRIPTION)
    }
    private val okButtonStringRes by lazy(LazyThreadSafetyMode.NONE) {
        arguments!!.getInt(ARG_OK_BUTTON_STRING_RES)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity()).let {
            val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_info, null, false)

            view.findViewById<TextView>(R.id.title).apply {
                text = title
                // The view is hidden for both null and empty text, so no blank gap is left in the
                // layout.
                visibility = if(title.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            view.findViewById<TextView>(R.id.description).apply {
                text = description
                visibility = if(description.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            view.findViewById<Button>(R.id.okButton).apply {
                text = getString(okButtonStringRes)
                setOnClickListener {
                    dismiss()
                }
            }

            it.setView(view)
        }.create()

        dialog.apply {
            // The window gets no title bar and a transparent background, so only the inflated
            // layout is drawn.
            window?.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            show()
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Example: on a screen 1080 px wide, the dialog is set to (1080 * 0.8).toInt() = 864 px
        // wide. Its height wraps its content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
