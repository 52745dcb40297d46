package com.android.benlai.basic;

/**
 * Implemented by screens that can show and hide a loading indicator.
 */
public interface ProgressView {
	void showProgress();
	void hideProgress();
}
