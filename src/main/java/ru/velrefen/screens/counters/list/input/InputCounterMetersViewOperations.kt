/*
 * Contract the input controller uses to drive the meter-reading screen: showing the meter and the
 * value for each tariff, consumption, the send button state, validation hints and confirmation or
 * success dialogs.
 */
package ru.velrefen.screens.counters.list.input

import ru.velrefen.mvc.MVC
import ru.velrefen.repository.models.meters.Meter

interface InputCounterMetersViewOperations : MVC.ViewOperations {
    fun showData(meter: Meter)

    fun updateCounterValueView(meter: Meter, tariffIndex: Int, isMultiTariff: Boolean)

    fun updateConsumptionView(unitRes: Int, value: String)

    fun setEnabledSendButton(enabled: Boolean)

    fun showValueBelowPreviousHint()

    fun showValueForMoeAboveInTimesHint()

    fun showDialogForMoeAboveInTimesHint()

    fun showValueAboveInTimesHint()

    fun hideHint()

    fun showSuccessDialog()
}
