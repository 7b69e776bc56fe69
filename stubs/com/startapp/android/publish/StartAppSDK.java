// Stand-in for the StartApp SDK's StartAppSDK: there is no ad network to initialise.
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public final class StartAppSDK {

	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
		Log.i("StartApp", "init");
	}
}
