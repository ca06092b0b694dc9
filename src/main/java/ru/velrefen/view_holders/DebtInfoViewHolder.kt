/*
 * Shows one account's debt: a fixed Russian label with the account number, and the debt amount
 * formatted as currency.
 */
package ru.velrefen.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import java.text.NumberFormat
import java.util.Currency
import ru.velrefen.R
import ru.velrefen.repository.models.AccountDebt

class DebtInfoViewHolder(
    inflater: LayoutInflater, parent: ViewGroup
) :
    SelfInflatingViewHolder(R.layout.item_debt_info, inflater, parent) {

    private val tvNumber: TextView = itemView.findViewById(R.id.tv_number)
    private val tvDebtSum: TextView = itemView.findViewById(R.id.tv_debt_sum)

    fun bind(dataInfo: AccountDebt) {
        tvNumber.text = "Долг по Л/С ${dataInfo.number}"
        // The currency formatter uses the device's default locale for separators and symbol
        // placement. Only the currency is forced to RUB.
        val cur = NumberFormat.getCurrencyInstance()
        cur.currency = Currency.getInstance("RUB")
        tvDebtSum.text = cur.format(dataInfo.debt)
    }
}
