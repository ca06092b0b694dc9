/*
 * Fills one finance-summary row with an item's address and account line, then shows or hides its
 * receipt-email block. bind picks the address format and the block's visibility from flavour
 * string resources and the integration flag, then hands off to showSummaryAddress or
 * hideSummaryAddress. Taps on settings and resend go to the listener with the row's
 * PersonalAccount.
 */
package ru.velrefen.screens.bills.finance_summary.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import kotlinx.android.extensions.LayoutContainer

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.PersonalAccount

/**
 * Each of these getters calls findViewById on every access, so no view is cached.
 */
private val View.address get() = findViewById<TextView>(R.id.address)
private val View.addressAccount get() = findViewById<TextView>(R.id.addressAccount)
private val View.settingsIcon get() = findViewById<ImageView>(R.id.settingsIcon)
private val View.emailAtIcon get() = findViewById<ImageView>(R.id.emailAtIcon)
private val View.receiptEmail get() = findViewById<TextView>(R.id.receiptEmail)
private val View.unapprovedEmailIcon get() = findViewById<ImageView>(R.id.unapprovedEmailIcon)
private val View.unapprovedEmail get() = findViewById<TextView>(R.id.unapprovedEmail)
private val View.repeatEmailButton get() = findViewById<Button>(R.id.repeatEmailButton)

class SummaryAddressViewHolder(
    override val containerView: View,
    private val isAccountSystemIntegrationEnable: Boolean,
    private val listener: OnSummaryAddressClickListener
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
  private val context: Context = containerView.context

  // This runs again each time the row is recycled, so every path sets each email widget's
  // visibility explicitly.
  fun bind(configurationItem: ConfigurationItem) {
    // The subject is a fixed literal, so the first flavour resource whose text equals it picks the
    // formatter; if none does, the address is shown without the city.
    val address: String = when ("NVS") {
      context.getString(R.string.flavour_las) -> StringsHelper.getLasAddress(configurationItem.address.location)
      context.getString(R.string.flavour_meta) -> StringsHelper.getMetaAddress(configurationItem.address.location)
      context.getString(R.string.flavour_sajva) -> StringsHelper.getSajvaAddress(configurationItem.address.location)
      else -> StringsHelper.getAddressWithoutCity(configurationItem.address.location)
    }

    containerView.address.text = address
    // The account-number label is joined straight onto the number, with no separator added here.
    if (configurationItem.personalAccount == null) {
      containerView.addressAccount.setText(R.string.summary_screen_account)
    } else {
      containerView.addressAccount.text = App.getContext().getString(R.string.summary_screen_account_number) + configurationItem.personalAccount!!.number
    }

    // The block is hidden when integration is off or the sgrc string equals the literal. It is
    // also hidden when the moe string equals it and relationType is not OWNER. In every other case
    // it is shown, and the early returns stop the final hide call from undoing that.
    if (isAccountSystemIntegrationEnable) {
      if (containerView.emailAtIcon.context.getString(R.string.flavour_sgrc) != "NVS") {

        if (context.getString(R.string.flavour_moe) == "NVS" && configurationItem.relationType != "OWNER") {
          hideSummaryAddress()
          return
        }

        showSummaryAddress(configurationItem)
        return
      }
    }
    hideSummaryAddress()
  }

  private fun showSummaryAddress(configurationItem: ConfigurationItem) {
    with(containerView) {
      emailAtIcon.visibility = if (configurationItem.personalAccount == null) View.GONE else View.VISIBLE
      settingsIcon.visibility = if (configurationItem.personalAccount == null) View.GONE else View.VISIBLE
      receiptEmail.visibility = if (configurationItem.personalAccount == null) View.GONE else View.VISIBLE
      // Only an exact true picks the mail text; null or false uses the email text with
      // receiptsEmail, which may be null.
      receiptEmail.text = if (configurationItem.personalAccount?.receiveReceiptByMail == true) {
        context.getString(R.string.summary_screen_receipts_by_mail)
      } else {
        context.getString(R.string.summary_screen_receipts_by_email, configurationItem.personalAccount?.receiptsEmail)
      }

      val drawableRes: Int = if (configurationItem.personalAccount?.receiveReceiptByMail == true) {
        R.drawable.ic_mail
      } else {
        R.drawable.ic_mail_at
      }

      emailAtIcon.setImageDrawable(VectorDrawableCompat.create(context.resources, drawableRes, null))

      // A null newNotConfirmedReceiptsEmail, including when personalAccount is null, hides the
      // pending-email row and its resend button.
      unapprovedEmailIcon.visibility = if (configurationItem.personalAccount?.newNotConfirmedReceiptsEmail == null) View.GONE else View.VISIBLE
      unapprovedEmail.visibility = if (configurationItem.personalAccount?.newNotConfirmedReceiptsEmail == null) View.GONE else View.VISIBLE
      repeatEmailButton.visibility = if (configurationItem.personalAccount?.newNotConfirmedReceiptsEmail == null) View.GONE else View.VISIBLE
      unapprovedEmail.text = context.getString(R.string.profile_unapproved_email_description, configurationItem.personalAccount?.newNotConfirmedReceiptsEmail)

      // Both listeners use !!. The settings icon is visible only when personalAccount is non-null,
      // and the resend button only when that account has a pending email.
      settingsIcon.setOnClickListener {
        listener.onSettingsClicked(
            configurationItem.personalAccount!!
        )
      }

      repeatEmailButton.setOnClickListener {
        listener.onResendEmailClicked(
            configurationItem.personalAccount!!
        )
      }
    }
  }

  // The address and account lines set in bind stay visible.
  private fun hideSummaryAddress() {
    with(containerView) {
      settingsIcon.visibility = View.GONE
      receiptEmail.visibility = View.GONE
      unapprovedEmailIcon.visibility = View.GONE
      unapprovedEmail.visibility = View.GONE
      repeatEmailButton.visibility = View.GONE
      emailAtIcon.visibility = View.GONE
    }
  }

  interface OnSummaryAddressClickListener {
    fun onResendEmailClicked(personalAccount: PersonalAccount)
    fun onSettingsClicked(personalAccount: PersonalAccount)
  }
}
