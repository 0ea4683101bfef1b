/*
 * Stand-in for the ad SDK's banner view (com.google.ads.AdView). It is a plain view that keeps
 * the last request it was handed and loads nothing from any network.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest lastAdRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only stores the request; the SDK's loadAd fetches an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		lastAdRequest = adRequest;
	}

	public AdRequest getLastAdRequest() {
		return lastAdRequest;
	}
}
