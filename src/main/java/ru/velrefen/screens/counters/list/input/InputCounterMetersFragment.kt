/*
 * Bottom widget for entering a meter reading, driven by a controller built from the Meter passed
 * in the arguments. The controller pushes data, consumption, button state and validation hints
 * through the view-operations methods. Edits in the value view go back to the controller with the
 * current tariff index, and the send button calls tryToSend. Multi-tariff meters are entered one
 * tariff at a time, with the label and button text refreshed for each one. Back presses and
 * closing are handed to the parent fragment when it implements OnMetersUpdateListener.
 */
package ru.velrefen.screens.counters.list.input

import android.animation.LayoutTransition
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic
import java.util.Locale
import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.CounterComplexInfo
import ru.velrefen.dialogs.QuickInformerDialog
import ru.velrefen.dialogs.YesNoExtendedDialog
import ru.velrefen.repository.models.meters.Meter
import ru.velrefen.screens.base.AppControllerFragment
import ru.velrefen.screens.counters.list.OnMetersUpdateListener
import ru.velrefen.widgets.UpdatedCounterValueView

class InputCounterMetersFragment :
    AppControllerFragment<InputCounterMetersViewOperations, InputCounterMetersController<InputCounterMetersViewOperations>>(),
    InputCounterMetersViewOperations,
    YesNoExtendedDialog.ActionListener,
    QuickInformerDialog.OnDoActionListener {
    /**
     * requireArguments throws when no arguments are set, and the cast throws if the ARGS_COUNTER
     * entry is missing or is not a Meter, so the fragment must be created through getInstance.
     */
    override fun getControllerInstance(): InputCounterMetersController<InputCounterMetersViewOperations> =
        InputCounterMetersController(requireArguments().getParcelable<Parcelable>(ARGS_COUNTER) as Meter)

    override fun getLayoutId() = R.layout.widget_bottom_input_counter_meters

    /**
     * Each getter runs findViewById through requireView on every access, so these properties only
     * work while the fragment's view exists.
     */
    private val contentContainer get() = requireView().findViewById<LinearLayout>(R.id.contentContainer)
    private val counter_icon get() = requireView().findViewById<ImageView>(R.id.counter_icon)
    private val counter_number get() = requireView().findViewById<TextView>(R.id.counter_number)
    private val counter_name get() = requireView().findViewById<TextView>(R.id.counter_name)
    private val last_value_group get() = requireView().findViewById<LinearLayout>(R.id.last_value_group)
    private val last_value get() = requireView().findViewById<TextView>(R.id.last_value)
    private val counter_value get() = requireView().findViewById<UpdatedCounterValueView>(R.id.counter_value)
    private val hint get() = requireView().findViewById<TextView>(R.id.hint)
    private val consumption_title get() = requireView().findViewById<TextView>(R.id.consumption_title)
    private val consumption_value get() = requireView().findViewById<TextView>(R.id.consumption_value)
    private val send get() = requireView().findViewById<Button>(R.id.send)

    override fun showData(meter: Meter) {
        contentContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        counter_icon.setImageResource(meter.getMeterType().iconRes!!)
        counter_number.text = meter.numberText
        counter_name.text = meter.name
        counter_name.visibility = if (meter.name.isNotBlank()) View.VISIBLE else View.GONE
        // Tariffs are numbered from 1, and multi-tariff mode applies only when the meter has more
        // than one tariff.
        updateCounterValueView(meter, 1, meter.tariffCount > 1)

        send.setOnClickListener { controller?.tryToSend() }
    }

    override fun updateCounterValueView(meter: Meter, tariffIndex: Int, isMultiTariff: Boolean) {
        // The listener is replaced on every call so that edits are stored under the tariff
        // currently shown rather than an earlier one.
        counter_value.setValueChangeListener(object : UpdatedCounterValueView.ValueChangeListener {
            override fun onValueChanged(value: String) {
                controller?.setValue(tariffIndex, value)
            }
        })
        if (isMultiTariff) {
            // For example, a name "Kitchen" with tariffIndex 2 gives "Kitchen, " then the
            // lowercased tariff label, a space and "2"; a blank name leaves only the label and
            // index.
            counter_name.text = StringBuilder().apply {
                append(if (meter.name.isBlank()) "" else meter.name)
                append(if (meter.name.isBlank()) "" else ", ")
                append(getString(R.string.counter_screen_tariff_label).toLowerCase(Locale.getDefault()))
                append(" ")
                append(tariffIndex)
            }
            counter_name.visibility = View.VISIBLE
            // With 3 tariffs, index 1 shows the next-tariff text with 2, index 2 shows it with 3,
            // and index 3 fails 4 <= 3 and shows the send text.
            send.text =
                if (tariffIndex + 1 <= meter.tariffCount)
                    getString(R.string.counter_screen_tariff_button, tariffIndex + 1)
                else
                    getString(R.string.button_send)
        }

        val lastValue = meter.lastValue
        last_value.text =
            StringBuilder().append(lastValue?.getValue(tariffIndex)).append(' ')
                .append(getString(meter.getMeterUnit().nameRes)).toString()
        // Visibility depends on the minimum value for the tariff, not on the displayed value.
        last_value_group.visibility =
            if (lastValue?.getMinValue(tariffIndex) != null) View.VISIBLE else View.GONE
        counter_value.setMask(meter.capacity)
        // With no previous reading, the input starts from "0".
        counter_value.setValue(lastValue?.getValue(tariffIndex) ?: "0")
    }

    override fun updateConsumptionView(unitRes: Int, value: String) {
        consumption_value.text = StringBuilder().append(value).append(" ").append(getString(unitRes))
            .toString()
    }

    override fun setEnabledSendButton(enabled: Boolean) {
        send.isEnabled = enabled
    }

    override fun showValueBelowPreviousHint() {
        // Only the hint and the value container are marked as errors; the send button state and
        // consumption colour are left to other calls.
        updateHint(R.string.counter_screen_current_value_below_previous, true)
        counter_value.setErrorColorContainer()
    }

    override fun showDialogForMoeAboveInTimesHint() {
        // The dialog cannot be cancelled, so only its buttons close it. The yes button calls
        // sendAnyWay before dismissing, and the no button dismisses without touching the input.
        val builder = AlertDialog.Builder(requireActivity()).also { it.setCancelable(false) }
        val dialogView = layoutInflater.inflate(R.layout.dialog_done_cancel, null)
        builder.setView(dialogView)
        dialogView.findViewById<TextView>(R.id.text).text =
            getString(R.string.counter_screen_current_value_above_previous_to_20_percent)
        val yesButton = dialogView.findViewById<Button>(R.id.yes_button)
        yesButton.text = getString(R.string.send_values_counter_always)
        val noButton = dialogView.findViewById<View>(R.id.no_button)
        val dialog = builder.create()
        yesButton.setOnClickListener {
            controller?.sendAnyWay()
            dialog.dismiss()
        }
        noButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun showValueForMoeAboveInTimesHint() {
        // This warning still allows sending, so the button is re-enabled and the consumption views
        // are also tinted.
        setEnabledSendButton(true)
        updateHint(R.string.counter_screen_current_value_above_previous_to_20_percent, true)
        counter_value.setErrorColorContainer()
        changeConsumptionViewsColor(R.color.alert_main)
    }

    override fun showValueAboveInTimesHint() {
        // controller!! throws if no controller is attached. The two branches apply the same
        // styling and differ only in the hint text.
        if (!controller!!.isMoe) {
            setEnabledSendButton(true)
            updateHint(R.string.counter_screen_current_value_above_previous_in_times, true)
            counter_value.setErrorColorContainer()
            changeConsumptionViewsColor(R.color.alert_main)
        } else {
            showValueForMoeAboveInTimesHint()
        }
    }

    override fun hideHint() {
        // The hint stays visible but is reset to a neutral text and colour, undoing the error
        // styling of the other hint methods.
        updateHint(R.string.counter_screen_not_required_fraction, false)
        counter_value.setDefaultColorContainer()
        changeConsumptionViewsColor(R.color.on_bkg_additional_basic)
    }

    /**
     * isError chooses between the alert colour and the neutral colour.
     */
    private fun updateHint(text: Int, isError: Boolean) {
        hint.text = getString(text)
        hint.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isError) R.color.alert_main else R.color.on_bkg_additional_basic
            )
        )
    }

    private fun changeConsumptionViewsColor(color: Int) {
        val c = ContextCompat.getColor(requireContext(), color)
        consumption_title.setTextColor(c)
        consumption_value.setTextColor(c)
    }

    override fun showSuccessDialog() {
        showDialogFragment(
            QuickInformerDialog.getInstance(
                R.string.counter_dialog_send_success,
                R.drawable.ic_check_animated
            )
        )
    }

    /**
     * Called when the QuickInformerDialog opened by showSuccessDialog closes, so a successful send
     * ends by notifying the parent.
     */
    override fun doActionAfterCloseDialog() {
        closeScreen()
    }

    /**
     * Returns true to consume the back press only when a multi-tariff input has moved past its
     * first value. Otherwise it returns false and leaves default back handling in place.
     */
    override fun onBackPressed(): Boolean {
        if (controller?.isCounterMultiTariff() == true && controller?.isInputNotFirstValue() == true) {
            showNotCompletedInputDialog()
            return true
        }
        return false
    }

    private fun showNotCompletedInputDialog() {
        // Shown in the child fragment manager, so its yes and no results come back to this
        // fragment's ActionListener methods below.
        YesNoExtendedDialog.open(
            childFragmentManager,
            R.drawable.ic_no_counters,
            getString(R.string.counter_screen_not_completed_input_title),
            getString(R.string.counter_screen_not_completed_input_description),
            getString(R.string.button_continue_input),
            getString(R.string.button_cancel_send),
            RC_NOT_COMPLETED_DIALOG
        )
    }

    /**
     * Continuing input needs no action: closing the dialog returns the user to the widget as it
     * was. Neither callback checks requestCode.
     */
    override fun onYesClicked(requestCode: Int) {
    }

    /**
     * Cancelling asks the parent to close the widget, or does nothing if the parent does not
     * implement the listener.
     */
    override fun onNoClicked(requestCode: Int) {
        (parentFragment as? OnMetersUpdateListener)?.closeBottomWidget()
    }

    private fun closeScreen() {
        (parentFragment as? OnMetersUpdateListener)?.metersWasSent()
    }

    companion object {
        private const val RC_NOT_COMPLETED_DIALOG = 6

        private const val ARGS_COUNTER = "ARGS_COUNTER"
        private const val ARG_VALUE_SENT_FOR_CURRENT_PERIOD = "VALUE_SENT_FOR_CURRENT_PERIOD"

        @JvmStatic
        fun getInstance(info: CounterComplexInfo) = InputCounterMetersFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARGS_COUNTER, info.meter)
                // A null isValueSentForCurrentPeriod is stored as false.
                putBoolean(
                    ARG_VALUE_SENT_FOR_CURRENT_PERIOD,
                    info.isValueSentForCurrentPeriod ?: false
                )
            }
        }
    }
}
