/*
 * Screen for changing a user's email, where the user arrives as a parcelable argument. A
 * controller built from that user receives text edits and button clicks, and answers through the
 * view methods below, which toggle the input error and the action button. A success is handed to
 * the parent fragment as an OnUserDataChangedListener. Cancel asks the parent, as an
 * OnSlidingLayoutListener, to hide the layout.
 */
package ru.velrefen.screens.profile.edit.email

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import ru.velrefen.R
import ru.velrefen.dialogs.InfoDialogFragment
import ru.velrefen.repository.models.user.User
import ru.velrefen.screens.base.AppFragment
import ru.velrefen.screens.profile.OnSlidingLayoutListener
import ru.velrefen.screens.profile.edit.OnUserDataChangedListener
import ru.velrefen.widgets.SimpleTextWatcher

class EditEmailFragment : AppFragment(), EditEmailViewOperations {

    companion object {

        const val ARGS_USER = "ARGS_USER"

        /**
         * onCreateViewCustom reads the user back with !!, so a fragment built without this
         * argument throws there.
         */
        @JvmStatic
        fun getInstance(user: User): EditEmailFragment {
            return EditEmailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_USER, user)
                }
            }
        }

    }

    override fun getLayoutId(): Int = R.layout.widget_bottom_edit_email
    override fun clearStackBeforeOpen(): Boolean = false


    private var controller: EditEmailController<EditEmailViewOperations>? = null

    override fun onCreateViewCustom(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
        view: View
    ) {
        // Builds the controller only when none exists; after detachViewInController clears it, a
        // new controller is built again from the argument user.
        controller ?: run {
            val user = arguments?.getParcelable<User>(ARGS_USER)!!
            controller = EditEmailController(user)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller?.onTakeView(
            this,
            savedInstanceState != null
        )

        requireView().findViewById<EditText>(R.id.emailEnter)
            .addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable) {
                    controller?.setEmail(editable.toString())
                }
            })

        // Clearing the text fires the watcher with an empty string, so the controller shows the
        // empty error and disables the action button.
        requireView().findViewById<ImageView>(R.id.clearButton).setOnClickListener {
            requireView().findViewById<EditText>(R.id.emailEnter).text.clear()
        }

        requireView().findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            justCloseScreen()
        }

        requireView().findViewById<Button>(R.id.actionButton).setOnClickListener {
            controller?.actionButtonClicked()
        }
    }

    override fun hideEmailFieldError() {
        // Re-enables the action button that showEmailFieldErrorEmpty disabled.
        requireView().findViewById<Button>(R.id.actionButton).isEnabled = true
        requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).apply {
            isErrorEnabled = false
        }
    }

    override fun showEmailFieldErrorEmpty() {
        requireView().findViewById<Button>(R.id.actionButton).isEnabled = false
        requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).apply {
            isErrorEnabled = true
            error = getString(R.string.edit_email_error_empty)
        }
    }

    override fun showEmailFieldErrorNotValid() {
        // Leaves the action button state unchanged, unlike the empty case.
        requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).apply {
            isErrorEnabled = true
            error = getString(R.string.edit_email_error_not_valid)
        }
    }

    override fun showEmail(email: String?) {
        // A null email is displayed as "-".
        requireView().findViewById<EditText>(R.id.emailEnter).setText(email ?: "-")
    }

    /**
     * Does nothing if the parent does not implement OnUserDataChangedListener; this method does
     * not close the fragment itself.
     */
    override fun closeScreenWithSuccess(user: User) {
        (parentFragment as? OnUserDataChangedListener)?.onUserChanged(user)
    }

    override fun showInfoDialog() {
        InfoDialogFragment.getInstance(
            getString(R.string.edit_email_dialog_title),
            getString(R.string.edit_email_dialog_description),
            R.string.button_understand
        ).show(requireActivity().supportFragmentManager, "info_dialog")
    }

    private fun justCloseScreen() {
        (parentFragment as? OnSlidingLayoutListener)?.hideLayout()
    }


    /**
     * Both onDetach and onDestroy detach, and whichever runs second finds controller null and does
     * nothing.
     */
    override fun onDetach() {
        detachViewInController()
        super.onDetach()
    }

    override fun onDestroy() {
        detachViewInController()
        super.onDestroy()
    }

    /**
     * Clearing the reference after onLossView makes repeated calls harmless and makes
     * onCreateViewCustom build a fresh controller next time.
     */
    private fun detachViewInController() {
        controller?.onLossView()
        controller = null
    }

}
