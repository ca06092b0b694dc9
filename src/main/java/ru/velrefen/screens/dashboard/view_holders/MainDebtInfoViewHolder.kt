/*
 * Fills one dashboard card that lists a debtor's per-account debts in a nested list, shows the
 * overall service debt as a ruble amount, and wires the pay and close buttons. The constructor
 * builds the nested RecyclerView and its adapter once, and bind then refills that adapter for each
 * debtor. The pay button reports the sum of all non-null account debts, worked out at the moment
 * it is clicked.
 */
package ru.velrefen.screens.dashboard.view_holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.NumberFormat
import java.util.Currency
import ru.velrefen.R
import ru.velrefen.adapters.lists.DebtInfoAdapter
import ru.velrefen.repository.models.AccountDebt
import ru.velrefen.repository.models.DebtorInfo
import ru.velrefen.view_holders.SelfInflatingViewHolder

class MainDebtInfoViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    fragment: Fragment
) : SelfInflatingViewHolder(R.layout.item_dashboard_debtor_item, inflater, parent) {

    private val groupMesDebt = itemView.findViewById<Group>(R.id.group_mes_debt)
    private val labelDebtService = itemView.findViewById<TextView>(R.id.label_debt_service)
    private val debtService = itemView.findViewById<TextView>(R.id.tv_debt_service)
    private val paymentDebt = itemView.findViewById<TextView>(R.id.btn_payment_debt)
    private val closeMessage = itemView.findViewById<View>(R.id.close)
    /**
     * Assigned in the init block, which calls requireContext, so the fragment must be attached
     * when this holder is created.
     */
    val adapter: DebtInfoAdapter

    fun bind(debtorInfo: DebtorInfo, flagShowMesDebt: Boolean, onPayClickListener:
        OnPayClickListener, onCloseClickListener: OnCloseClickListener) {
        val debts = debtorInfo.personalAccountDebts
        // When the flag is false nothing in the card is changed, so views and listeners keep
        // whatever state the recycled holder already had.
        if (flagShowMesDebt) {
            groupMesDebt.visibility = View.VISIBLE
            //Обработка задолженностей по лицевым счетам
            adapter.getItems().clear()
            // Right after the clear, containsAll is true only for an empty debts list, so any
            // non-empty list is added.
            if (!adapter.getItems()?.containsAll(debts)!!) {
                adapter.addItems(debts)
            }
            //Обработка общей задолженности по услугам
            debtorInfo.serviceOverallDebt?.let {
                if (it > 0) {
                    labelDebtService.visibility = View.VISIBLE
                    debtService.visibility = View.VISIBLE
                    // Uses the default locale's currency pattern but forces the ruble as the
                    // currency symbol.
                    val format = NumberFormat.getCurrencyInstance().apply {
                        currency = Currency.getInstance("RUB")
                    }
                    debtService.text = format.format(it)
                } else {
                    labelDebtService.visibility = View.GONE
                    debtService.visibility = View.GONE
                }
            }
            paymentDebt.setOnClickListener { onPayClickListener.onPayClickListener(getSumDebts(debts)) }
            closeMessage.setOnClickListener { onCloseClickListener.onCloseClickListener() }
        }
    }

    /**
     * Adds up every non-null debt value and skips nulls; for debts 100.0, null and 50.5 it returns
     * 150.5, and an empty list gives 0.0.
     */
    private fun getSumDebts(debts: List<AccountDebt>): Double {
        var sum = 0.0
        for (debt in debts) {
            if (debt.debt != null) {
                sum += debt.debt!!
            }
        }
        return sum
    }

    interface OnPayClickListener {
        fun onPayClickListener(debt: Double)
    }

    interface OnCloseClickListener {
        fun onCloseClickListener()
    }

    init {
        adapter = DebtInfoAdapter(inflater)
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_debt_info1)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
        recyclerView.adapter = adapter
    }
}
