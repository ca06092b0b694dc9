/*
 * Runs the connection request screen. It reads a phone number passed in through open, then lets
 * the user go back, cancel by finishing, or continue to ConnectionDataActivity with that same
 * number.
 */
package ru.velrefen.screens.newregistration.fullregistration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.databinding.ActivityConnectionRequestBinding
import ru.velrefen.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity

/**
 * <p>
 * Экран заявки на подключение
 */
class ConnectionRequestActivity : AppCompatActivity() {

    private lateinit var binding: ActivityConnectionRequestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnectionRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing phone extra becomes an empty string, so the next button always forwards a
        // non-null value.
        val phone = intent.getStringExtra(PHONE)?:""
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.nextButton.setOnClickListener { ConnectionDataActivity.Companion.open(this, phone) }
        binding.cancelButton.setOnClickListener { finish() }
    }

    companion object {
        /**
         * Shared key for the phone extra, written by open and read in onCreate.
         */
        private const val PHONE = "PHONE"
        @JvmStatic
        fun open(context: Context, phone: String) {
            val intent = Intent(context, ConnectionRequestActivity::class.java)
            intent.putExtra(PHONE, phone)
            context.startActivity(intent)
        }
    }
}
