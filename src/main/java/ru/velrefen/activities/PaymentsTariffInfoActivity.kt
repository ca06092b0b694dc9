/*
 * Shows an accrual-rules info screen with a toolbar back button and a close button that triggers
 * the same back handling.
 */
package ru.velrefen.activities

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import ru.velrefen.R
import ru.velrefen.screens.base.AppActivity

class PaymentsTariffInfoActivity : AppActivity() {
    lateinit var buttonClose: AppCompatTextView

    override fun getLayoutId(): Int {
        return R.layout.activity_payments_tariff_info
    }

    override fun showBackButton(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.text_accrual_rules))

        buttonClose = findViewById(R.id.buttonClosePaymentTariffInfo)
        // Close calls the activity's back handling, so it behaves like the toolbar back arrow or
        // the system back key.
        buttonClose.setOnClickListener { onBackPressed() }
    }
}
