// Stand-in for the Amazon Mobile Ads SDK's InterstitialAd: there is no ad network here, so every
// load reports a failure to the listener and there is never an ad to show.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

	private DefaultAdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loadAd(new AdTargetingOptions());
	}

	public void loadAd(AdTargetingOptions options) {
		Log.i("Amazon", "interstitial loadAd: no ad network answered");
		listener.onAdFailedToLoad(this, new AdError("No ad network answered"));
	}

	public void showAd() {
		Log.i("Amazon", "interstitial showAd: no ad loaded");
	}
}
