// Part of the device stand-in: the host setup that lets the app's own tab code run on Robolectric.
// Robolectric's own shadows fake TabHost, TabActivity and ActivityGroup (a tab never starts its
// content activity) and answer null for a child activity's getParent(); these shadows, listed in
// robolectric.properties, replace them with none of their methods, so the real framework code runs.
package com.lorlavel.device;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

public class DeviceShadows {

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	/**
	 * getParent() answers the real parent that LocalActivityManager gave a child activity, and a
	 * child's finish() goes to its parent's finishFromChild, as on a phone.
	 */
	@Implements(Activity.class)
	public static class ActivityShadow extends org.robolectric.shadows.ShadowActivity {
		@Implementation
		@Override
		protected Activity getParent() {
			return ReflectionHelpers.getField(realActivity, "mParent");
		}

		@Implementation
		@Override
		protected void finish() {
			Activity parent = getParent();
			if (parent != null) {
				parent.finishFromChild(realActivity);
			} else {
				super.finish();
			}
		}
	}

	@Implements(ActivityGroup.class)
	public static class ActivityGroupShadow extends ActivityShadow {
	}

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ActivityGroupShadow {
	}

	/** This device has no SDK sandbox, so no intent is one of its activities. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SdkSandboxActivityAuthorityShadow {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
