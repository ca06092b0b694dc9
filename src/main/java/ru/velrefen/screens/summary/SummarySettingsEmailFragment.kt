/*
 * Shows a bottom settings screen where the user picks between getting the summary by email or by
 * mail and types an email address. The fragment builds a SummarySettingsEmailController from the
 * PersonalAccount in its arguments, passes radio choices, typed text and save taps on to it, and
 * implements SummarySettingsEmailViewOperations so the controller can drive the widgets. The
 * controller is handed this view in onViewCreated and dropped in onDetach or onDestroy, so a later
 * view creation builds a fresh controller.
 */
package ru.velrefen.screens.summary

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import ru.velrefen.R
import ru.velrefen.dialogs.InfoDialogFragment
import ru.velrefen.repository.models.PersonalAccount
import ru.velrefen.screens.base.AppFragment
import ru.velrefen.widgets.SimpleTextWatcher

class SummarySettingsEmailFragment() : AppFragment(), SummarySettingsEmailViewOperations {

    /**
     * Null until the first view creation and again after detach; every use goes through ?. so
     * calls made while it is null are skipped.
     */
    private var controller: SummarySettingsEmailController<SummarySettingsEmailViewOperations>? = null


    override fun onCreateViewCustom(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        view: View?,
    ) {
        // The controller is kept while it exists and rebuilt only after detachViewInController
        // cleared it. The cast throws if the arguments carry no account, so the fragment must be
        // made through getInstance.
        if (controller == null) {
            val personalAccount = arguments?.getParcelable<PersonalAccount>(ARGS_PERSONAL_ACCOUNT) as PersonalAccount
            controller = SummarySettingsEmailController(personalAccount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each edit copies the whole current text into the controller, so newEmail always matches
        // the field.
        requireView().findViewById<EditText>(R.id.emailEnter)
            .addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable) {
                    controller?.newEmail = editable.toString()
                }
            })
        requireView().findViewById<RadioGroup>(R.id.group)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup, i: Int) {
                    // Each branch shows or hides the disclaimer and email field together and sets
                    // the controller's receiveByMail flag; any other checked id changes nothing.
                    when (i) {
                        R.id.byEmail -> {
                            requireView().findViewById<TextView>(R.id.disclaimer)
                                .visibility = View.VISIBLE
                            requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout)
                                .visibility = View.VISIBLE
                            controller?.receiveByMail = false
                        }
                        R.id.byMail -> {
                            requireView().findViewById<TextView>(R.id.disclaimer)
                                .visibility = View.GONE
                            requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout)
                                .visibility = View.GONE
                            controller?.receiveByMail = true
                        }
                    }
                }
            })
        requireView().findViewById<Button>(R.id.saveButton).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                controller?.onSaveClicked()
            }
        })
        // The listeners are attached first so that changes the controller makes from here reach
        // them. The flag tells the controller whether this is a restore from saved state.
        controller?.onTakeView(this, savedInstanceState != null)
    }

    override fun clearStackBeforeOpen(): Boolean = false

    override fun getLayoutId(): Int = R.layout.widget_bottom_summary_settings

    /**
     * A null email selects byMail; otherwise byEmail is selected and the text filled in. check
     * fires the group listener above when the selection changes, and setText fires the text
     * watcher, so visibility, receiveByMail and newEmail follow.
     */
    override fun setInitialState(email: String?) {
        if (email == null) {
            requireView().findViewById<RadioGroup>(R.id.group).check(R.id.byMail)
        } else {
            requireView().findViewById<RadioGroup>(R.id.group).check(R.id.byEmail)
            requireView().findViewById<EditText>(R.id.emailEnter).setText(email)
        }
    }

    override fun hideEmailFieldError() {
        requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).isErrorEnabled = false
    }

    override fun showEmailFieldErrorEmpty() {
        // Error display is switched on before the message is set so the layout shows it.
        requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).isErrorEnabled = true
        requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout)
            .error = getString(R.string.edit_email_error_empty)
    }

    override fun showEmailFieldErrorNotValid() {
        requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).isErrorEnabled = true
        requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout)
            .error = getString(R.string.edit_email_error_not_valid)

    }

    override fun fillEmail(email: String) {
        requireView().findViewById<EditText>(R.id.emailEnter).setText(email)
    }

    /**
     * Nothing closes here: the parent fragment is only told to refresh, and only if it implements
     * OnUpdateDataScreen; with any other parent the call does nothing.
     */
    override fun closeScreen() {
        val fragment = parentFragment
        if (fragment is OnUpdateDataScreen) {
            fragment.updateDataScreen()
        }
    }

    override fun showInfoDialog() {
        val infoDialogFragment = InfoDialogFragment.getInstance(
            getString(R.string.edit_email_dialog_title),
            getString(R.string.edit_email_dialog_description),
            R.string.button_understand
        )
        infoDialogFragment.show(requireActivity().supportFragmentManager, "info_dialog")
    }

    /**
     * Both hooks detach; the second call finds the controller already null and does nothing.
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
     * onLossView runs before the reference is cleared, so the controller is told it lost the view
     * exactly once per controller.
     */
    private fun detachViewInController() {
        controller?.onLossView()
        controller = null
    }

    interface OnUpdateDataScreen {
        fun updateDataScreen()
    }

    companion object {

        private const val ARGS_PERSONAL_ACCOUNT = "ARGS_PERSONAL_ACCOUNT"

        @JvmStatic
        fun getInstance(personalAccount: PersonalAccount): SummarySettingsEmailFragment {
            return SummarySettingsEmailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_PERSONAL_ACCOUNT, personalAccount)
                }
            }
        }
    }

}
