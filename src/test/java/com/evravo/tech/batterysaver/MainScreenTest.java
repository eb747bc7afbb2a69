/*
 * Robolectric tests of the main screen's battery display and its quick toggles, each run from
 * Phone.newProcess. Each test sets the device state through the Robolectric Android services and
 * Settings.System, starts MainActivity, taps a toggle, then checks the changed setting and, where
 * there is one, the icon that mirrors it.
 */
package com.evravo.tech.batterysaver;

import static com.evravo.tech.batterysaver.Phone.icon;
import static com.evravo.tech.batterysaver.Phone.screen;
import static com.evravo.tech.batterysaver.Phone.tap;
import static com.evravo.tech.batterysaver.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.batteryshield.powersaver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Shared by the tests for reading and writing Settings.System values.
	 */
	private final ContentResolver resolver = RuntimeEnvironment.getApplication()
			.getContentResolver();

	@Before
	public void newProcess() {
		Phone.newProcess();
	}

	@Test
	public void startShowsTheBatteryLevelAndScalesTheFillBar() {
		Phone.battery(42, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		MainActivity main = Phone.startMain();
		assertEquals("42%", text(screen(main), R.id.txtbattery_text));
		// A height above zero shows that layout has run, so the fill widths below were measured.
		assertTrue(main.findViewById(R.id.txtbattery_text).getHeight() > 0);
		// The fill bar width at 42%, kept to compare with the full width after the next broadcast.
		int width42 = main.findViewById(R.id.llfillrect).getLayoutParams().width;

		// A second broadcast to the running screen, now full at 100 of 100.
		Phone.battery(100, 100, BatteryManager.BATTERY_STATUS_FULL, 1);
		assertEquals("100%", text(screen(main), R.id.txtbattery_text));
		int fullWidth = main.findViewById(R.id.llfillrect).getLayoutParams().width;
		assertTrue(fullWidth > 0);
		// The bar scales with the level and truncates: if the full width is 300, the 42% width
		// must be 126.
		assertEquals(fullWidth * 42 / 100, width42);
	}

	@Test
	public void wifiToggleSwitchesWifiAndItsIconFollows() {
		WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(
				WifiManager.class);
		wifi.setWifiEnabled(true);
		MainActivity main = Phone.startMain();
		// wifi_36 is the icon while Wifi is on and wifi36 is the icon once it is off.
		assertEquals(R.drawable.wifi_36, icon(screen(main), R.id.imgbtnwifi));

		tap(main, R.id.llwifi);
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi36, icon(screen(main), R.id.imgbtnwifi));
	}

	@Test
	public void timeoutSoundAndBrightnessTogglesStepTheSettings() throws Exception {
		AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(
				AudioManager.class);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 25);
		MainActivity main = Phone.startMain();

		// Each toggle steps from the preset values: timeout 15000 → 30000 and ringer normal →
		// silent.
		tap(main, R.id.llTimeout);
		assertEquals(30000, Settings.System.getInt(resolver,
				Settings.System.SCREEN_OFF_TIMEOUT));
		tap(main, R.id.llSound);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		// Brightness steps 25 → 63, then 63 → 127.
		tap(main, R.id.llbrightness);
		assertEquals(63, Settings.System.getInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS));
		tap(main, R.id.llbrightness);
		assertEquals(127, Settings.System.getInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void gpsToggleAsksForTheLocationSettings() {
		MainActivity main = Phone.startMain();
		tap(main, R.id.llgps);
		// GPS is not switched directly; the tap opens the location settings screen instead.
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS",
				shadowOf(main).getNextStartedActivity().getAction());
	}
}
