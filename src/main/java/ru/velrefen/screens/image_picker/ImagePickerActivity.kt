/*
 * Hosts the image picker. Tapping the cancelable view finishes the activity, and on first creation
 * the photo limit from the launching intent (1 if absent) goes to a new ImagePickerFragment placed
 * in the frame layout.
 */
package ru.velrefen.screens.image_picker

import android.os.Bundle
import android.view.View

import ru.velrefen.R
import ru.velrefen.screens.base.AppActivity

class ImagePickerActivity : AppActivity() {

    companion object {
        const val EXTRA_MAX_PHOTO_TO_ADD = "ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD"
    }

    override fun getLayoutId(): Int = R.layout.activity_image_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.cancelable_view).setOnClickListener { finish() }
        if (supportFragmentManager.findFragmentById(R.id.frame_layout) == null) {
            val maxPhotosToAdd = intent.getIntExtra(EXTRA_MAX_PHOTO_TO_ADD, 1)
            // Only reached when no fragment was restored, so replace has nothing to swap out here.
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.frame_layout, ImagePickerFragment.getInstance(maxPhotosToAdd), "ImagePickerFragment")
                    .commit()
        }
    }
}
