/*
 * Holds a static switch for an SDK sandbox flag and a set of shadow classes that a test lists in
 * its configuration. ChildAwareActivity carries the only behaviour. The others exist so that
 * Robolectric's richer shadows for those classes are replaced by thin ones, which lets the
 * framework's own code run.
 */
package com.valrevik;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own shadows of TabActivity, TabHost and ActivityGroup only record the tabs and
 * never start their screens. With these in @Config(shadows = {ChildAwareActivity.class,
 * RealActivityGroup.class, RealTabActivity.class, RealTabHost.class, RealTabSpec.class}) and
 * enable() called first, the real TabActivity starts its tab screens as on a device.
 */
@SuppressWarnings("deprecation")
public final class RealTabShadows {
	private RealTabShadows() {
	}

	/** On SDK 35 LocalActivityManager asks the SDK sandbox about each intent, which Robolectric can't answer. */
	public static void enable() {
		// Wraps the real flag implementation so that only the named flag is overridden to false.
		// The fake then goes into the static field Flags reads, where it stays until something
		// resets it.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** A tab's screen sees its host through getParent(), as on a device. */
	@Implements(Activity.class)
	public static class ChildAwareActivity extends ShadowActivity {
		@RealObject
		private Activity real;

		@Implementation
		@Override
		protected Activity getParent() {
			// mParent is read from the real activity by reflection; when it is null,
			// ShadowActivity's answer is used.
			Activity parent = ReflectionHelpers.getField(real, "mParent");
			return parent != null ? parent : super.getParent();
		}
	}

	/**
	 * Replaces Robolectric's own shadow for this class while keeping ChildAwareActivity's
	 * getParent.
	 */
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ChildAwareActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/**
	 * A shadow that implements nothing, so TabSpec's real methods run.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
