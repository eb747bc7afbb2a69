/*
 * Drives the app under Robolectric the way a device and a user would: it resets the app's static
 * fields, sends a sticky battery broadcast, starts and taps screens, and reads back what views
 * show. Almost every step ends in idle(), which runs the main looper's queued work. That way
 * receivers, clicks and started screens have taken effect before a test asserts. waitFor covers
 * work that screens do on other threads by idling in a loop until a condition holds. Tests call
 * newProcess first so each one starts from the same static values.
 */
package com.evravo.tech.batterysaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravo.tech.batterysaver.data.Battery_Info_Data;
import com.evravo.tech.batterysaver.data.ConstantData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/* What the phone does around the app: its battery broadcast, a new process, taps */
class Phone {

	/* A new process on a phone at half charge: the app's static state as a fresh start has it */
	static void newProcess() {
		// Replaces the sticky battery intent left by an earlier test with a discharging battery at
		// 50 of 100 and no plug (plugged 0).
		battery(50, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		// A fresh data object and a cleared list, so values an earlier test stored are not read
		// back.
		ConstantData.btInfo_Data = new Battery_Info_Data();
		ConstantData.manufacturelist.clear();
		ConstantData.batterymAH = null;
		ConstantData.standbytime = null;
		ConstantData.advancebrighness = false;
		BatteryService.plug_flag = false;
		BatteryService.back_flag = false;
	}

	/* The sticky battery broadcast a device keeps */
	static void battery(int level, int scale, int status, int plugged) {
		// Health, temperature, voltage, technology and presence are fixed; callers vary only
		// level, scale, status and plugged.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
		battery.putExtra(BatteryManager.EXTRA_SCALE, scale);
		battery.putExtra(BatteryManager.EXTRA_STATUS, status);
		battery.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		battery.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
		battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 301);
		battery.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100);
		battery.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
		battery.putExtra(BatteryManager.EXTRA_PRESENT, true);
		// Sticky, so a receiver registered later still gets this intent as the current state;
		// idle() then delivers it to receivers already registered.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
		idle();
	}

	static MainActivity startMain() {
		// setup() runs create, start, resume and makes the screen visible; idle() then runs what
		// those steps posted to the main looper.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/* Taps the view and runs the screen that it started */
	static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		tap(from, id);
		// getNextStartedActivity removes the intent from the shadow's queue, so a later read sees
		// the next screen started.
		Intent started = shadowOf(from).getNextStartedActivity();
		T opened = Robolectric.buildActivity(screen, started).setup().get();
		idle();
		return opened;
	}

	static void tap(Activity activity, int id) {
		// An id not in this screen gives null here, and performClick then throws
		// NullPointerException.
		View view = activity.findViewById(id);
		view.performClick();
		idle();
	}

	static void idle() {
		// Runs the tasks queued on the main looper that are due now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/* Idles the main looper until the screen's own threads have done */
	static void waitFor(BooleanSupplier done) {
		// Allows up to 30000 ms of wall time, checking about every 10 ms; each pass idles first so
		// results the threads post back to the main thread get run.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt, such as from a test's watchdog, ends the wait as a failed
				// assertion instead of a silent return.
				throw new AssertionError(e);
			}
		}
		// Checked once more after the loop, so a condition that became true on the last pass still
		// passes.
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	static View screen(Activity activity) {
		// The decor view is the window's root, so lookups from it reach views across the whole
		// screen.
		return activity.getWindow().getDecorView();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int icon(View root, int id) {
		// Gives the drawable resource id the image was built from, so tests compare it with
		// R.drawable values.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable())
				.getCreatedFromResId();
	}

	static int background(View root, int id) {
		return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
