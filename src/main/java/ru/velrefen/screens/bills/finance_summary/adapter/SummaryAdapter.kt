/*
 * Builds the rows of a finance summary list from mixed items: a summary status becomes a payment
 * header, a configuration item becomes an address row, and HCU or repair debt items become debt
 * rows. getItemViewType picks the row kind from the item's class and encodes it as a FieldTypes
 * ordinal, which onCreateViewHolder and onBindViewHolder decode through values(). The two
 * configuration flags are read only when a holder is created, so they should be set before rows
 * are laid out.
 */
package ru.velrefen.screens.bills.finance_summary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.AddressHcuDebt
import ru.velrefen.adapters.adapter_items.AddressRepairDebt
import ru.velrefen.adapters.lists.MainAdapter
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.repository.models.SummaryAccountsStatus
import ru.velrefen.screens.bills.finance_summary.adapter.SummaryAdapter.FieldTypes.*
import ru.velrefen.view_holders.BulkDebtSliderViewHolder

class SummaryAdapter(
    inflater: LayoutInflater,
    private val isDebtor: Boolean,
    private val onCommonPayClickListener: BulkPaymentHeaderViewHolder.OnPayClickListener,
    private val mOnDebtActionListener: SummaryDebtViewHolder.OnActionListener,
    private val onSummaryAddressClickListener: SummaryAddressViewHolder.OnSummaryAddressClickListener,
    private val onSeparatedPaymentClickListener: BulkDebtSliderViewHolder.OnPayClickListener
) : MainAdapter(inflater) {

    /**
     * Row kinds; each ordinal is used as the view type, so creation, binding and type lookup must
     * all go through this enum.
     */
    enum class FieldTypes {
        BULK_COMMON_PAYMENT_HEADER,
        BULK_SEPARATED_PAYMENT_HEADER,
        ADDRESS,
        HCU_DEBT,
        REPAIR_DEBT,
    }

    /**
     * Passed to address holders at creation; holders already made keep the value they were built
     * with.
     */
    var isAccountSystemIntegrationEnable: Boolean = false
    var isNonDefaultConfigurationForReceipts: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only items of the four handled classes may be in the list; any other gives -1, and
        // indexing values() with it throws.
        return when (FieldTypes.values()[viewType]) {
            BULK_COMMON_PAYMENT_HEADER -> BulkPaymentHeaderViewHolder(inflater, parent)
            BULK_SEPARATED_PAYMENT_HEADER -> SummaryDebtsBannerViewHolder(inflater, parent)
            ADDRESS -> SummaryAddressViewHolder(
                inflater.inflate(R.layout.item_summary_address, parent, false),
                isAccountSystemIntegrationEnable,
                onSummaryAddressClickListener
            )
            // Both debt kinds share one holder type; which debt is shown is decided at bind time.
            HCU_DEBT, REPAIR_DEBT -> SummaryDebtViewHolder(inflater, parent, isNonDefaultConfigurationForReceipts)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (FieldTypes.values()[getItemViewType(position)]) {
            BULK_COMMON_PAYMENT_HEADER -> {
                with(item as SummaryAccountsStatus) {
                    // Only the first matching debt is shown: total wins over utilities, which wins
                    // over repair. With none of the three, the holder is left as it was.
                    when {
                        hasTotalDebt() -> {
                            (holder as BulkPaymentHeaderViewHolder).bind(
                                PaymentInfo.Type.BULK_TOTAL_PAYMENT, total, onCommonPayClickListener
                            )
                        }
                        hasUtilitiesDebt() -> {
                            (holder as BulkPaymentHeaderViewHolder).bind(
                                PaymentInfo.Type.BULK_UTILITIES_PAYMENT, utilities, onCommonPayClickListener
                            )
                        }
                        hasRepairDebt() -> {
                            (holder as BulkPaymentHeaderViewHolder).bind(
                                PaymentInfo.Type.BULK_REPAIR_PAYMENT, repair, onCommonPayClickListener
                            )
                        }
                    }
                }
            }
            BULK_SEPARATED_PAYMENT_HEADER -> {
                (holder as SummaryDebtsBannerViewHolder).bind(item as SummaryAccountsStatus, onSeparatedPaymentClickListener)
            }
            ADDRESS -> {
                (holder as SummaryAddressViewHolder).bind(item as ConfigurationItem)
            }
            // The address's configuration item is bound together with the payment type and the
            // adapter-wide debtor flag.
            HCU_DEBT -> {
                (holder as SummaryDebtViewHolder).bind((item as AddressHcuDebt).configurationItem, PaymentInfo.Type.UTILITIES, isDebtor, mOnDebtActionListener)
            }
            REPAIR_DEBT -> {
                (holder as SummaryDebtViewHolder).bind((item as AddressRepairDebt).configurationItem, PaymentInfo.Type.REPAIR, isDebtor, mOnDebtActionListener)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is SummaryAccountsStatus -> {
                // A status with both utilities and repair debt gets the separated banner; with
                // only utilities debt, for example, it gets the common header.
                if (item.hasUtilitiesDebt() && item.hasRepairDebt()) {
                    BULK_SEPARATED_PAYMENT_HEADER.ordinal
                }
                else {
                    BULK_COMMON_PAYMENT_HEADER.ordinal
                }
            }
            is ConfigurationItem -> ADDRESS.ordinal
            is AddressHcuDebt -> HCU_DEBT.ordinal
            is AddressRepairDebt -> REPAIR_DEBT.ordinal
            else -> -1
        }
    }
}
