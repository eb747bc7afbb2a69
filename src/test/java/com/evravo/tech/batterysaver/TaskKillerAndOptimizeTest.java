/*
 * Tests the Task Killer and Optimize screens against other apps made to look as if they were
 * running. Each of those apps is added to Robolectric's package manager with fixed sizes and an
 * icon. Both screens fill their lists from work off the main thread, so each helper opens its
 * screen from the main screen and waits until the list or the button text shows the work has
 * finished. BinderThreadPackageManager.sizes, a static map keyed by package name, is filled by
 * running(). Some tests clear it to act as a phone that gives no sizes. Kills are checked through
 * the package the activity manager shadow last recorded.
 */
package com.evravo.tech.batterysaver;

import static com.evravo.tech.batterysaver.Phone.icon;
import static com.evravo.tech.batterysaver.Phone.screen;
import static com.evravo.tech.batterysaver.Phone.tap;
import static com.evravo.tech.batterysaver.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.batteryshield.powersaver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class TaskKillerAndOptimizeTest {
	/**
	 * Bytes in a megabyte, so the sizes below read in MB.
	 */
	private static final int MB = 1024 * 1024;
	private final Application app = RuntimeEnvironment.getApplication();
	private final ActivityManager activityManager = app
			.getSystemService(ActivityManager.class);

	@Before
	public void newProcess() {
		Phone.newProcess();
		// The map is static, so entries from an earlier test are cleared before each one.
		BinderThreadPackageManager.sizes.clear();
	}

	/* Other apps running, each with 2 MB of code, 1 MB of data and 1000 bytes of cache */
	private void running(String... names) {
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
		for (String name : names) {
			// The process name is the package name that the screens look up; importance is 0 and
			// no package list is given.
			processes.add(new ActivityManager.RunningAppProcessInfo(name, 0, null));
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
			// The label is the name after its first 12 characters, so "com.example.mail" shows as
			// "mail"; a shorter name would throw here.
			info.applicationInfo.nonLocalizedLabel = name.substring(12);
			PackageStats stats = new PackageStats(name);
			// Code plus data is 3 MB, the value a list row shows as "3 MB".
			stats.codeSize = 2 * MB;
			stats.dataSize = MB;
			stats.cacheSize = 1000;
			// Registers the package and its stats with the package manager shadow; the same stats
			// also go into the sizes map for tests that use that shadow.
			shadowOf(app.getPackageManager()).addPackage(info, stats);
			shadowOf(app.getPackageManager()).setApplicationIcon(name, new ColorDrawable());
			BinderThreadPackageManager.sizes.put(name, stats);
		}
		// Set once after the loop, so the activity manager reports all the named apps together.
		shadowOf(activityManager).setProcesses(processes);
	}

	private View row(ListView list, int position) {
		// Builds a fresh row from the adapter on each call, so a check after a click sees the row
		// as the adapter now builds it.
		return list.getAdapter().getView(position, null, list);
	}

	/* The Task Killer tab, once it has listed the other running apps */
	private BT_Task_Killer taskKiller() {
		BT_Task_Killer killer = Phone.open(Phone.startMain(), R.id.llTask_Killer,
				BT_Task_Killer.class);
		ListView list = (ListView) killer.findViewById(R.id.lstdata);
		// The adapter is present only once the listing has finished, so its presence is the done
		// signal.
		Phone.waitFor(() -> list.getAdapter() != null);
		return killer;
	}

	@Test
	public void taskKillerListsTheRunningAppsAndKillsTheTickedOnes() {
		running("com.example.mail", "com.example.music");
		BT_Task_Killer killer = taskKiller();
		ListView list = (ListView) killer.findViewById(R.id.lstdata);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("mail", text(row(list, 0), R.id.row_txtAppName));
		assertEquals("3 MB", text(row(list, 0), R.id.row_txtCodeSize));
		assertEquals("music", text(row(list, 1), R.id.row_txtAppName));
		// Rows start ticked; tapping a row's item area unticks it, so Kill Selected then kills
		// only mail, the one still ticked.
		assertEquals(R.drawable.tick_on, icon(row(list, 1), R.id.imgIcon_checkbox));

		row(list, 1).findViewById(R.id.llitem_task).performClick();
		assertEquals(R.drawable.tick_off, icon(row(list, 1), R.id.imgIcon_checkbox));
		tap(killer, R.id.txtKill_Selected);
		assertEquals("com.example.mail", shadowOf(activityManager)
				.getBackgroundPackage());
		// The toast may come after the tap returns, so the test waits for its text instead of
		// reading it once.
		Phone.waitFor(() -> "2.00 kB cache released".equals(ShadowToast
				.getTextOfLatestToast()));
	}

	@Config(shadows = BinderThreadPackageManager.class)
	@Test
	public void taskKillerListsTheAppsWhenThePhoneGivesNoSizes() {
		running("com.example.mail", "com.example.music");
		// Cleared after running() so the shadowed package manager has no sizes to give; the list
		// still shows both apps, with "0 KB".
		BinderThreadPackageManager.sizes.clear();
		ListView list = (ListView) taskKiller().findViewById(R.id.lstdata);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("0 KB", text(row(list, 1), R.id.row_txtCodeSize));
	}

	@Test
	public void taskKillerSelectAllUnticksThenTicksEveryApp() {
		running("com.example.mail", "com.example.music");
		BT_Task_Killer killer = taskKiller();
		ListView list = (ListView) killer.findViewById(R.id.lstdata);

		// All rows start ticked, so the first tap unticks every row and the second ticks every row
		// again.
		tap(killer, R.id.imgselectAll);
		for (int i = 0; i < 2; i++)
			assertEquals(R.drawable.tick_off, icon(row(list, i), R.id.imgIcon_checkbox));
		tap(killer, R.id.imgselectAll);
		for (int i = 0; i < 2; i++)
			assertEquals(R.drawable.tick_on, icon(row(list, i), R.id.imgIcon_checkbox));
	}

	private BT_Optimize_screen optimize() {
		BT_Optimize_screen optimize = Phone.open(Phone.startMain(),
				R.id.txtoptimize, BT_Optimize_screen.class);
		Button button = (Button) optimize.findViewById(R.id.btncancel);
		// The button reads Cancel while the scan runs, and any other text means the scan has
		// ended.
		Phone.waitFor(() -> !button.getText().toString().equals("Cancel"));
		return optimize;
	}

	@Test
	public void optimizeShowsTheSettingsAndChangesThem() throws Exception {
		ContentResolver resolver = app.getContentResolver();
		WifiManager wifi = app.getSystemService(WifiManager.class);
		AudioManager audio = app.getSystemService(AudioManager.class);
		// Wi-Fi on, normal ringer and brightness 255 are the starting states that the screen shows
		// and that each tap then changes.
		wifi.setWifiEnabled(true);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
		BT_Optimize_screen optimize = optimize();
		assertEquals("Finish", text(screen(optimize), R.id.btncancel));

		assertEquals("ON", text(screen(optimize), R.id.btnwifidata));
		tap(optimize, R.id.btnwifidata);
		assertFalse(wifi.isWifiEnabled());
		assertEquals("OFF", text(screen(optimize), R.id.btnwifidata));

		tap(optimize, R.id.imgbtnscreen_timeout);
		// Item 2 of the timeout dialog stores a screen-off timeout of 60000 ms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(60000, Settings.System.getInt(resolver,
				Settings.System.SCREEN_OFF_TIMEOUT));
		tap(optimize, R.id.imgbtnscreen_brightness);
		// Item 2 of the brightness dialog stores 127.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(127, Settings.System.getInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS));
		tap(optimize, R.id.imgbtnsilent_mode);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}

	/* The scan waits on the main thread: a watchdog ends a wait that never ends */
	@Config(shadows = BinderThreadPackageManager.class)
	@Test
	public void optimizeFinishesWhenThePhoneGivesNoSizes() {
		running("com.example.game", "com.example.chat");
		BinderThreadPackageManager.sizes.clear();
		// The watchdog runs on its own daemon thread and interrupts this test thread after 20000
		// ms. waitFor turns that interrupt into a failure, and hung records that the watchdog
		// caused it.
		Thread main = Thread.currentThread();
		AtomicBoolean hung = new AtomicBoolean();
		Timer watchdog = new Timer(true);
		watchdog.schedule(new TimerTask() {
			@Override
			public void run() {
				hung.set(true);
				main.interrupt();
			}
		}, 20000);
		BT_Optimize_screen optimize = optimize();
		watchdog.cancel();
		// Clears any interrupt the watchdog set just before it was cancelled, so it does not reach
		// later code on this thread.
		Thread.interrupted();

		assertFalse("the scan hung", hung.get());
		assertEquals("Finish", text(screen(optimize), R.id.btncancel));
	}

	@Config(shadows = BinderThreadPackageManager.class)
	@Test
	public void optimizeNowKillsTheAppsThatTakeSpace() {
		running("com.example.game");
		// With one app taking space, the scan ends on "Optimize now" instead of "Finish", and the
		// grid lists that one app.
		BT_Optimize_screen optimize = optimize();
		GridView grid = (GridView) optimize.findViewById(R.id.gridView1);
		assertEquals("Optimize now", text(screen(optimize), R.id.btncancel));
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("1 apps use power and memory",
				text(screen(optimize), R.id.txtpower_consumption));

		// The tap kills the listed apps; the wait ends when the button reads Finish, after which
		// the grid is empty.
		tap(optimize, R.id.btncancel);
		Button button = (Button) optimize.findViewById(R.id.btncancel);
		Phone.waitFor(() -> button.getText().toString().equals("Finish"));
		assertEquals("com.example.game", shadowOf(activityManager)
				.getBackgroundPackage());
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals("0 apps use power and memory now: the others were killed",
				text(screen(optimize), R.id.txtpower_consumption));
	}
}
