// Stand-in for the Amazon Mobile Ads SDK's AdRegistration: there is no ad network to register with.
package com.amazon.device.ads;

public final class AdRegistration {

	public static void enableLogging(boolean enable) {
	}

	public static void enableTesting(boolean enable) {
	}

	public static void setAppKey(String appKey) {
	}
}
