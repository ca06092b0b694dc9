/*
 * Shows one meter reading period as a card in which the meter's tariff count decides which of up
 * to three tariff rows and the multi-tariff summary are visible. Each visible row gets its label,
 * consumption and unit. Each constructor inflates the same layout into this frame. setCounterData
 * then stores the meter and reading and fills the views at once.
 */
package ru.velrefen.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import java.util.Calendar

import ru.velrefen.R
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.repository.models.meters.Meter
import ru.velrefen.repository.models.meters.MeterValue

class CounterCardMetersView : FrameLayout {

    /**
     * Both are set only in setCounterData, the sole caller of showValues, so they are assigned
     * before anything reads them.
     */
    private lateinit var meter: Meter
    private lateinit var counterValue: MeterValue

    // 3 показания по тарифам
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.item_counter_card_values, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.item_counter_card_values, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.item_counter_card_values, this)
    }

    fun setCounterData(meter: Meter, counterValue: MeterValue) {
        this.meter = meter
        this.counterValue = counterValue
        showValues()
    }


    private fun showValues() {
        val tariffLabel = context.getString(R.string.counter_screen_tariff_label)
        // Visibility follows thresholds on the count: 1 shows only tariff_1, 2 adds the summary
        // and tariff_2, and 3 or more also shows tariff_3.
        findViewById<LinearLayout>(R.id.multi_tariff_container).visibility =
            if (1 < meter.tariffCount) VISIBLE else GONE
        findViewById<View>(R.id.tariff_2).visibility =
            if (1 < meter.tariffCount) VISIBLE else GONE
        findViewById<View>(R.id.tariff_3).visibility =
            if (2 < meter.tariffCount) VISIBLE else GONE
        // A count of 0 takes the else branch, where the loop runs no times and no text is set.
        if (meter.tariffCount == 1) {
            // одно значение
            setValue(findViewById<ViewGroup>(R.id.tariff_1), 0, getLabel())
        } else {
            // много значений
            with((0 until meter.tariffCount)) {
                forEach { i ->
                    findViewById<TextView>(R.id.multi_tariff_month).text = getLabel()
                    findViewById<TextView>(R.id.multi_tariff_consumption).text = getConsumptionForAllTariffs()
                    findViewById<TextView>(R.id.multi_tariff_unit).text = context.getString(meter.getMeterUnit().nameRes)

                    // Indexes of 2 and above all map to tariff_3, so with more than three tariffs
                    // each later one overwrites that row and the last wins.
                    val view: ViewGroup = when (i) {
                        0 -> findViewById(R.id.tariff_1)
                        1 -> findViewById(R.id.tariff_2)
                        else -> findViewById(R.id.tariff_3)
                    }
                    setValue(view, i, "$tariffLabel ${i + 1}")
                }
            }
        }
    }

    private fun getLabel(): String {
        val calendar = Calendar.getInstance()
        calendar.time = counterValue.settlementPeriodDate
        // Calendar.MONTH is zero-based, so a date in March gives 2 and picks months[2].
        val month = DatesHelper.months[calendar.get(Calendar.MONTH)]
        val year = calendar.get(Calendar.YEAR)
        return context.getString(R.string.counter_consumption_value_date, month, year)
    }

    private fun getConsumptionForAllTariffs(): String {
        // Tariffs 1 to 3 are always read, whatever the tariff count, and a missing or non-numeric
        // value counts as 0.0, so "12.5", "3" and null sum to 15.5.
        val value1 = counterValue.getDisplayConsumption(1)?.toDoubleOrNull() ?: 0.0
        val value2 = counterValue.getDisplayConsumption(2)?.toDoubleOrNull() ?: 0.0
        val value3 = counterValue.getDisplayConsumption(3)?.toDoubleOrNull() ?: 0.0
        val sum = value1 + value2 + value3
        val minValue = counterValue.getMinValue(meter.tariffCount) ?: "0.0"
        // Only a sum of exactly zero falls back to the minimum value, or to "0.0" when that is
        // null.
        return if (sum != 0.0) sum.toString() else minValue
    }

    private fun setValue(parentView: ViewGroup, tariffIndex: Int, label: String) {
        parentView.findViewById<TextView>(R.id.date).text = label
        // The row index is zero-based while getDisplayConsumption takes tariff numbers from 1,
        // hence the +1; a null reading shows as "0".
        parentView.findViewById<TextView>(R.id.counter_data_value).text =
            counterValue.getDisplayConsumption(tariffIndex + 1) ?: "0"
        parentView.findViewById<TextView>(R.id.counter_unit).text = context.getString(meter.getMeterUnit().nameRes)
    }
}
