/*
 * Keeps the share activity in a static weak reference; getActivity throws if none was ever stored
 * and can return null once the activity is collected.
 */
package com.ucweb.share.handler;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityHolder {

	public static WeakReference<Activity> activityRef;

	public static Activity getActivity() {
		if (activityRef == null) {
			throw new RuntimeException("context is null!");
		}
		return activityRef.get();
	}
}
