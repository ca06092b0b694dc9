/*
 * Shows one onboarding page with an image, a title and a description. newInstance stores the
 * resource ids in the fragment's arguments Bundle, and onCreateView reads them back to fill the
 * inflated layout, so the page can be rebuilt from its arguments alone.
 */
package ru.velrefen.screens.newregistration.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import kotlin.jvm.JvmStatic
import ru.velrefen.R

class OnBoardingFragment : Fragment() {

    companion object {

        private const val ARG_IMAGE_RES_ID = "imageResId"
        private const val ARG_LABEL_RES_ID = "labelResId"
        private const val ARG_DESC_RES_ID = "descResId"
        private const val ARG_POSITION = "position"

        @JvmStatic
        fun newInstance(
            imageResId: Int,
            labelResId: Int,
            descResId: Int,
            position: Int
        ): OnBoardingFragment {
            // The values go in arguments rather than fields because the platform keeps arguments
            // when it recreates the fragment.
            val fragment = OnBoardingFragment()

            val args = Bundle()
            args.putInt(ARG_IMAGE_RES_ID, imageResId)
            args.putInt(ARG_LABEL_RES_ID, labelResId)
            args.putInt(ARG_DESC_RES_ID, descResId)
            args.putInt(ARG_POSITION, position)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_demonstration, container, false)
        val labelText = view.findViewById<TextView>(R.id.demonstration_label)
        val descText = view.findViewById<TextView>(R.id.demonstration_desc)
        val imageView = view.findViewById<AppCompatImageView>(R.id.demonstration_image)

        // The !! only guards a missing arguments Bundle, which happens if the fragment is created
        // without newInstance; a missing key reads as 0.
        labelText.setText(arguments?.getInt(ARG_LABEL_RES_ID)!!)
        descText.setText(arguments?.getInt(ARG_DESC_RES_ID)!!)

        // Glide loads the image from a drawable resource id, not from a URL.
        Glide.with(this)
            .load(arguments?.getInt(ARG_IMAGE_RES_ID)!!)
            .into(imageView)

        return view
    }

}
