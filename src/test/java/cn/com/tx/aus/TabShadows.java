/*
 * Shadow classes listed in AppTest's Config, replacing Robolectric's default shadows for the tab
 * classes; Sandbox answers one framework check with a fixed value.
 */
package cn.com.tx.aus;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost and TabActivity run: Robolectric's own shadows only record the tabs. */
public class TabShadows {

	/**
	 * The empty body is intended: the class only has to exist for Robolectric to use it in place
	 * of its own TabHost shadow.
	 */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class Sandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent is reported as not an SDK sandbox activity intent.
			return false;
		}
	}
}
