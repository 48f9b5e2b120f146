package com.elvator.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host part: Android refuses an implicit service intent only for apps that target Lollipop or
 * later; Robolectric refuses it always. This keeps Android's rule, so the app's implicit binds
 * of the phone app's speech service work as on its target SDK.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ImplicitServiceShadow extends ShadowContextImpl {
	@RealObject
	private Context context;

	@Override
	protected void validateServiceIntent(Intent service) {
		// For targets below Lollipop the check is skipped and implicit intents pass.
		if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP)
			super.validateServiceIntent(service);
	}

	/** As on Android, starting a service that no installed app holds gives null (the request is still recorded). */
	@Override
	protected android.content.ComponentName startService(Intent service) {
		android.content.ComponentName started = super.startService(service);
		// The superclass call comes first so the request is recorded even when null is returned.
		return context.getPackageManager().resolveService(service, 0) == null ? null : started;
	}
}
