/*
 * Shows a screen whose text is supplied by the caller, with a back button that closes it. Callers
 * start it through the companion open helper, which stores the text under UK_TEXT for onCreate to
 * read back.
 */
package ru.velrefen.screens.newregistration.registrationdisabled

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.databinding.ActivityRegistrationDisabledBinding

class RegistrationDisabledActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegistrationDisabledBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegistrationDisabledBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If the intent carries no UK_TEXT extra, getStringExtra returns null and the text view is
        // left blank.
        binding.ukText.text = intent.getStringExtra(UK_TEXT)
        binding.btnBack.setOnClickListener {finish()}
    }

    companion object {

        const val UK_TEXT = "uk_text"

        @JvmStatic
        fun open(context: Context, ukText: String){
            val intent = Intent(context, RegistrationDisabledActivity::class.java)
            intent.putExtra(UK_TEXT, ukText)
            context.startActivity(intent)
        }

    }
}
