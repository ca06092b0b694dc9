/*
 * Turns tariff and charge data into flat lists of adapter items, where header and row types are
 * mixed in a List<Any> and the order sets what is shown. makeTariffsLists puts one HeadDataInfo
 * header before one HeadServiceInfo per tariff, whose price line comes from makeDetail.
 * makeDetailsList writes a period header. Then, for each ChargeDetail, it adds the rows from
 * addDetail followed by one CalculateTariffService from addCalculateTariff, and appends the whole
 * block to the caller's list.
 */
package ru.velrefen.helpers

import android.content.Context
import kotlin.jvm.JvmStatic
import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.CalculateTariffService
import ru.velrefen.adapters.adapter_items.DetailsServiceInfo
import ru.velrefen.adapters.adapter_items.HeadDataInfo
import ru.velrefen.adapters.adapter_items.HeadServiceInfo
import ru.velrefen.repository.models.ChargeDetail
import ru.velrefen.repository.models.DetailPayment
import ru.velrefen.repository.models.Tariff

object TariffsHelper {

    @JvmStatic
    fun makeTariffsLists(context: Context, tariffsList: List<Tariff>): List<Any> {
        val dataTariffsList: MutableList<Any> = mutableListOf()
        // The header is always the first item, even when tariffsList is empty.
        dataTariffsList.add(HeadDataInfo(context.getString(R.string.formulas_of_tariffs)))
        for (i in tariffsList.indices) {
            val tariff = tariffsList[i]
            dataTariffsList.add(
                HeadServiceInfo(
                    false, tariff.name ?: "",
                    makeDetail(tariff, context), tariff.hasDescription
                        ?: false, tariff.id
                )
            )
        }
        return dataTariffsList
    }

    private fun makeDetail(tariff: Tariff, context: Context): String {
        // A null or empty unit hides both the unit and the amount, leaving a single space. Amount
        // 12.5 with unit "kWh" gives "12.5 " followed by the rub string and "/kWh".
        val showUnit = tariff.unit?.isNotEmpty() ?: false
        val unit: String = if (showUnit) {
            "${context.getString(R.string.rub)}/${tariff.unit}"
        } else {
            ""
        }
        val amount: String = tariff.amount?.let {
            if (unit.isNotEmpty()) it.toString() else ""
        } ?: ""
        return "$amount $unit"
    }

    @JvmStatic
    fun makeDetailsList(
        context: Context,
        dataDetailsPaymentList: MutableList<Any>,
        detailPayment: DetailPayment
    ): List<Any> {
        val detailsList: MutableList<Any> = mutableListOf()
        // Quote characters are removed from dtPeriod before DatesHelper parses it.
        val period = DatesHelper.getDateDetail(detailPayment.dtPeriod.replace("\"", ""))
        detailsList.add(HeadDataInfo("${context.getString(R.string.payment_for_date)} $period"))
        // Each ChargeDetail adds its addDetail rows and then exactly one CalculateTariffService,
        // so the calculation item comes right after its own service's rows.
        for (detail in detailPayment.chargeDetails) {
            detailsList.addAll(addDetail(detail, context))
            detailsList.add(addCalculateTariff(detail))
        }
        // This changes the caller's list, so calling twice with the same list duplicates the
        // block; the returned list holds only the new items.
        dataDetailsPaymentList.addAll(detailsList)
        return detailsList
    }

    private fun addDetail(detail: ChargeDetail, context: Context): MutableList<Any> {
        val detailsList: MutableList<Any> = mutableListOf()
        // A null smTotal leaves an empty string, which is used in both the head item and the
        // closing total row.
        val totalPayment = detail.smTotal?.let { "$it, ${context.getString(R.string.rub)}" } ?: ""
        detailsList.add(
            HeadServiceInfo(
                false,
                detail.nameService,
                totalPayment,
                true,
                0L
            )
        )
        // Each optional row is added only when its field is non-null, and the rows always keep
        // this order: start, charged, tariff, volume, benefits, penalty, recalculations, payed.
        detail.smStart?.let {
            detailsList.add(
                DetailsServiceInfo(
                    detail.nameService,
                    false,
                    context.getString(R.string.sm_start),
                    "$it ${context.getString(R.string.rub)}"
                )
            )
        }
        detail.smCharged?.let {
            detailsList.add(
                DetailsServiceInfo(
                    detail.nameService,
                    false,
                    context.getString(R.string.for_period),
                    "$it ${context.getString(R.string.rub)}"
                )
            )
        }
        // The tariff and volume rows need a unit name; without nameMeasureUnit both are skipped
        // even when their values are present.
        detail.nameMeasureUnit?.let { unitName ->
            detail.vlTariff?.let { tariff ->
                val unit = "${context.getString(R.string.rub)} / $unitName"
                detailsList.add(
                    DetailsServiceInfo(
                        detail.nameService,
                        false,
                        context.getString(R.string.tariff),
                        "$tariff $unit"
                    )
                )
            }
            detail.vlChargedVolume?.let {
                detailsList.add(
                    DetailsServiceInfo(
                        detail.nameService,
                        false,
                        context.getString(R.string.volume),
                        "$it $unitName"
                    )
                )
            }
        }
        detail.smBenefits?.let {
            detailsList.add(
                DetailsServiceInfo(
                    detail.nameService,
                    false,
                    context.getString(R.string.benefits),
                    "$it ${context.getString(R.string.rub)}"
                )
            )
        }
        detail.smPenalty?.let {
            detailsList.add(
                DetailsServiceInfo(
                    detail.nameService,
                    false,
                    context.getString(R.string.sm_penalty),
                    "$it ${context.getString(R.string.rub)}"
                )
            )
        }
        detail.smRecalculations?.let {
            detailsList.add(
                DetailsServiceInfo(
                    detail.nameService,
                    false,
                    context.getString(R.string.sm_recalculations),
                    "$it ${context.getString(R.string.rub)}"
                )
            )
        }
        detail.smPayed?.let {
            detailsList.add(
                DetailsServiceInfo(
                    detail.nameService,
                    false,
                    context.getString(R.string.sm_payed),
                    "$it ${context.getString(R.string.rub)}"
                )
            )
        }
        // The total row always closes the block, even when totalPayment is empty.
        detailsList.add(
            DetailsServiceInfo(
                detail.nameService,
                false,
                context.getString(R.string.details_total_payment),
                totalPayment
            )
        )
        return detailsList
    }

    private fun addCalculateTariff(detail: ChargeDetail): CalculateTariffService {
        val zero = "0.00"
        // Only null and the exact string "0" become "0.00"; a value such as "0.0" passes through
        // unchanged.
        return CalculateTariffService(
            detail.nameService,
            false,
            detail.vlChargedVolume?.let { if (it == "0") zero else it } ?: zero,
            detail.vlTariff?.let { if (it == "0") zero else it } ?: zero,
            detail.smCharged?.let { if (it == "0") zero else it } ?: zero,
            detail.smCharged?.let { if (it == "0") zero else it } ?: zero,
            detail.smStart?.let { if (it == "0") zero else it } ?: zero,
            detail.smPenalty?.let { if (it == "0") zero else it } ?: zero,
            detail.smRecalculations?.let { if (it == "0") zero else it } ?: zero,
            detail.smBenefits?.let { if (it == "0") zero else it } ?: zero,
            detail.smPayed?.let { if (it == "0") zero else it } ?: zero,
            detail.smTotal?.let { if (it == "0") zero else it } ?: zero
        )
    }


}
