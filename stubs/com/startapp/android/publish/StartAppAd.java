// Stand-in for the StartApp SDK's StartAppAd: there is no ad network here, so no ad is loaded or
// shown; each call is only logged.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		Log.i("StartApp", "showSplash: no ad network answered");
	}

	public void onResume() {
		Log.i("StartApp", "onResume");
	}

	public void onPause() {
		Log.i("StartApp", "onPause");
	}

	public void onBackPressed() {
		Log.i("StartApp", "onBackPressed");
	}

	public void showAd() {
		Log.i("StartApp", "showAd: no ad loaded");
	}

	public void loadAd() {
		Log.i("StartApp", "loadAd: no ad network answered");
	}
}
