/*
 * Collects a new reading for each tariff of one meter, checks it against the meter's stored
 * reference value, shows the resulting consumption and sends all tariffs in one request through
 * the counter model. setValue stores the text and sets the validation fields that tryToSend later
 * reads, so the large-jump check only ever uses the most recent entry. On meters with more than
 * one tariff, sending first moves the view to the first empty tariff until every slot is filled.
 * sendAnyWay skips the large-jump check.
 */
package ru.velrefen.screens.counters.list.input

import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.CounterModelOperations
import ru.velrefen.mvc.models.CounterModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.meters.Meter
import ru.velrefen.repository.models.meters.MeterNewValue
import ru.velrefen.repository.models.meters.MeterValue

class InputCounterMetersController<V : InputCounterMetersViewOperations>(private val meter: Meter) : MainController<V>() {

    private val meterValue: MeterValue? = meter.lastValue
    /**
     * Holds one text per tariff, null until entered, at index tariffId - 1, so a tariffId outside
     * 1..tariffCount throws.
     */
    private val newMetersValues: Array<String?> = arrayOfNulls(meter.tariffCount)

    private var counterModel: CounterModelOperations = CounterModel()

    /**
     * This field and the next are rewritten on every setValue call and stay null until the first
     * one.
     */
    private var newValueAsDouble: Double? = null
    private var previousValue: Double? = null

    override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)
        getView()?.showData(meter)
        getView()?.setEnabledSendButton(false)
    }

    fun tryToSend() {
        // True when the new value is at least 120% of the reference, e.g. 130 against 100 gives
        // 130 >= 120, so the user must confirm in a dialog first.
        if (checkInputValues()) {
            getView()?.showDialogForMoeAboveInTimesHint()
        } else if (meter.tariffCount != 1 && isNewValuesNotFull()) {
            moveToNextTariff()
        } else {
            sendValues()
        }
    }

    fun sendAnyWay() {
        if (meter.tariffCount != 1 && isNewValuesNotFull()) {
            moveToNextTariff()
        } else {
            sendValues()
        }
    }

    fun setValue(tariffId: Int, newValue: String) {
        if (newValue.isNotEmpty()) {
            getView()?.setEnabledSendButton(true)
            newMetersValues[tariffId - 1] = newValue
            validateValues(tariffId, newValue)
            updateConsumption(tariffId, newValue)
        } else {
            // Empty text is not stored, so the slot keeps any earlier entry; validation only
            // disables the button and hides the hint.
            validateValues(tariffId, newValue)
        }
    }

    fun isCounterMultiTariff(): Boolean {
        return meter.tariffCount > 1
    }

    fun isInputNotFirstValue(): Boolean {
        // True only once the second tariff has a value.
        return newMetersValues.size > 1 && newMetersValues[1] != null
    }

    private fun moveToNextTariff() {
        // Index of the first tariff without a value (-1 if all are filled)
        val nextTariffIndex = newMetersValues.indexOfFirst { it == null }
        // The view gets a 1-based tariff number. Callers run this only while some slot is null, so
        // the index is at least 0.
        getView()?.updateCounterValueView(meter, nextTariffIndex + 1, true)
    }

    private fun sendValues() {
        getView()?.showLoadingDialog()
        // MeterNewValue carries at most three tariffs.
        counterModel.sendMeterNewValue(meter.id, MeterNewValue(newMetersValues[0],
                if (newMetersValues.size > 1) newMetersValues[1] else null,
                if (newMetersValues.size > 2) newMetersValues[2] else null),
                CounterModelOperations.SetCounterDataListener { onCounterDataSet() },
                MVC.ModelOperations.OnErrorListener { onLoadingError(it) })
    }

    private fun onCounterDataSet() {
        AnalyticsHelper.sendEvent("Меню 'Счетчики'", "meters: Успешно отправлены показания", meter.number)
        getView()?.hideLoadingDialog()
        getView()?.showSuccessDialog()
    }

    private fun validateValues(tariffId: Int, newValue: String) {

        previousValue = getMinValueForValidation(tariffId)
        newValueAsDouble = newValue.toDoubleOrNull()

        if (newValue.isEmpty()) {
            getView()?.setEnabledSendButton(false)
            getView()?.hideHint()
        } else if (previousValue != null && newValueAsDouble != null && previousValue!! > newValueAsDouble!!) {
            getView()?.setEnabledSendButton(false)
            getView()?.showValueBelowPreviousHint()
        } else {
            getView()?.setEnabledSendButton(true)
            getView()?.hideHint()
        }
    }

    private fun updateConsumption(tariffId: Int, newValue: String) {
        val min = getMinValueForValidation(tariffId) ?: 0.0
        var consumption = (newValue.toDoubleOrNull() ?: 0.0) - min
        // The number of decimals is the count of digits after the separator in capacity, e.g.
        // "99999.99" gives 2, so a consumption of 12.5 is shown as "12.50".
        val digitsCount = meter.capacity.split(",", ".").run {
            if (size == 2)
                get(1).length
            else
                0
        }
        // A negative consumption is shown as zero.
        getView()?.updateConsumptionView(meter.getMeterUnit().nameRes, "%.${digitsCount}f".format(if (consumption < 0) 0.0 else consumption))
    }

    private fun getMinValueForValidation(tariffId: Int): Double? {
        val lastValue = meterValue?.getValue(tariffId)?.toDoubleOrNull()
        val minValue = meterValue?.getMinValue(tariffId)?.toDoubleOrNull()
        // If only one value parses, that one is used. With both present, the last value wins only
        // when it is nonzero and above the minimum, e.g. last 0.0 and min 50 gives 50, last 80 and
        // min 50 gives 80.
        return if (lastValue == null || minValue == null) lastValue ?: minValue else if (lastValue != 0.0 && lastValue > minValue) lastValue else minValue
    }

    private fun isNewValuesNotFull(): Boolean {
        return newMetersValues.any { it == null }
    }

    private fun checkInputValues(): Boolean {
        return previousValue != null && newValueAsDouble != null && (newValueAsDouble!! * 100) / previousValue!! >= 120
    }

    /**
     * Read from the repository singleton on every access.
     */
    val isMoe: Boolean
        get() = LocalRepository.getInstance().isMoe
}
