package com.quadalor.lickicecreamprank;

import android.content.res.AssetManager;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Part of the host, not a test: Android looks a resource up by a name given as "@type/entry", as
 * CardActivity and MainActivity do, but Robolectric's resource table does not skip the "@".
 * robolectric.properties gives it to every run.
 */
@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE, isInAndroidSdk = false)
public class ResourceNameShadow extends ShadowArscAssetManager14 {

	@Implementation
	protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
		return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr,
				name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
	}
}
