/*
 * Hosts the file picker screen. A tap on the cancelable view closes the activity, and on first
 * creation it reads the file limit from the launching intent (1 if absent) and adds a
 * FilePickerFragment carrying that limit.
 */
package ru.velrefen.screens.image_picker

import android.os.Bundle
import android.view.View

import ru.velrefen.R
import ru.velrefen.screens.base.AppActivity

class FilePickerActivity : AppActivity() {

    companion object {
        const val EXTRA_MAX_FILE_TO_ADD = "ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD"
    }

    override fun getLayoutId(): Int = R.layout.activity_image_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.cancelable_view).setOnClickListener { finish() }
        // This is skipped when a fragment was already restored after recreation, so a second
        // picker is not stacked in the frame layout.
        if (supportFragmentManager.findFragmentById(R.id.frame_layout) == null) {
            val maxFilesToAdd = intent.getIntExtra(EXTRA_MAX_FILE_TO_ADD, 1)
            supportFragmentManager
                .beginTransaction()
                .add(R.id.frame_layout, FilePickerFragment.getInstance(maxFilesToAdd), "FilePickerFragment")
                .commit()
        }
    }
}
