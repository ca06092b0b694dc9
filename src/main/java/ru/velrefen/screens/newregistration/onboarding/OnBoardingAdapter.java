/*
 * Slider adapter that builds one onboarding fragment per position from a list of items, passing on
 * each item's image, label and description resources.
 */
package ru.velrefen.screens.newregistration.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.slider.SliderAdapter;
import ru.velrefen.slider.SliderIndicators;

class OnBoardingAdapter extends SliderAdapter {
	public static final String TAG = OnBoardingAdapter.class.getName();

	OnBoardingAdapter(FragmentManager fragmentManager,
					  List<OnBoardingItem> items,
					  SliderIndicators indicators) {
		// The caller's list is copied here, so later changes to it do not reach the adapter.
		super(fragmentManager, new ArrayList<>(items), indicators);
	}

	@Override
	public Fragment createItem(int position) {
		// Entries of the inherited original list are cast back, so that list must hold only
		// OnBoardingItem instances.
		OnBoardingItem item = (OnBoardingItem) original.get(position);
		return OnBoardingFragment.newInstance(item.getImageResId(), item.getLabelResId(), item.getDescResId(), position);
	}
}
