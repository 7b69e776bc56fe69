// Stand-in for the Amazon Mobile Ads SDK's banner view: there is no ad network here, so every load
// reports a failure to the listener.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout implements Ad {

	private DefaultAdListener listener;

	public AdLayout(Context context) {
		super(context);
	}

	public void setTimeout(int timeout) {
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdTargetingOptions options) {
		Log.i("Amazon", "banner loadAd: no ad network answered");
		listener.onAdFailedToLoad(this, new AdError("No ad network answered"));
	}

	public void destroy() {
		Log.i("Amazon", "banner destroy");
		listener = null;
	}
}
