// Stand-in for the Amazon Mobile Ads SDK's AdTargetingOptions.
package com.amazon.device.ads;

public class AdTargetingOptions {

	public AdTargetingOptions enableGeoLocation(boolean enable) {
		return this;
	}
}
