// Stand-in for the StartApp SDK's Banner3D: there is no ad network here, so it reports to its
// listener that no ad was received.
package com.startapp.android.publish.banner.banner3d;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.startapp.android.publish.banner.BannerListener;

public class Banner3D extends FrameLayout {

	public Banner3D(Context context) {
		super(context);
	}

	public void setBannerListener(BannerListener listener) {
		Log.i("StartApp", "banner load: no ad network answered");
		listener.onFailedToReceiveAd(this);
	}
}
