package com.evravo.tech.batterysaver;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.HashMap;
import java.util.Map;

/*
 * Answers package sizes on a thread of its own, as a device's binder thread does;
 * with no size given it throws, as Android 8 and later do for this hidden call
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class BinderThreadPackageManager extends ShadowApplicationPackageManager {
	/**
	 * Static, so entries stay for the whole run until removed.
	 */
	static final Map<String, PackageStats> sizes = new HashMap<>();

	@Implementation
	@Override
	protected void getPackageSizeInfoAsUser(String packageName, int userId,
			Object observer) {
		// An unknown package throws in the caller's thread before any thread starts, so the
		// observer is never called.
		if (!sizes.containsKey(packageName))
			throw new UnsupportedOperationException(packageName);
		// The observer is called off the main looper. The code under test has to hand the result
		// over itself, and Phone.waitFor idles until it has.
		new Thread(() -> {
			try {
				((IPackageStatsObserver) observer).onGetStatsCompleted(
						sizes.get(packageName), true);
			} catch (RemoteException e) {
				// onGetStatsCompleted declares RemoteException. Here it is rethrown unchecked on
				// the helper thread.
				throw new AssertionError(e);
			}
		}).start();
	}
}
