/*
 * Immutable holder of the three resource ids for one onboarding page: image, label and
 * description. The adapter reads them when it builds that page's fragment.
 */
package ru.velrefen.screens.newregistration.onboarding;

class OnBoardingItem {
	private final int imageResId;
	private final int labelResId;
	private final int descResId;

	OnBoardingItem(int imageResId,
				   int labelResId,
				   int descResId) {
		this.imageResId = imageResId;
		this.labelResId = labelResId;
		this.descResId = descResId;
	}

	int getImageResId() {
		return imageResId;
	}

	int getLabelResId() {
		return labelResId;
	}

	int getDescResId() {
		return descResId;
	}
}
