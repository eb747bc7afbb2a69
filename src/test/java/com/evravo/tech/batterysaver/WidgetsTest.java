/*
 * Tests the app's two home screen widgets through Robolectric's AppWidgetManager shadow. The
 * toggle widget has buttons that switch Wi-Fi, ringer, Bluetooth and brightness and open settings
 * screens. The battery widget follows the battery broadcast. The shadow creates each widget by
 * building the provider's layout into a view; tap() clicks a view in it and then reads the widget
 * again, so the test sees any redraw. WidgetService sends updates to every widget of a provider
 * and applies partial updates onto the current view.
 */
package com.evravo.tech.batterysaver;

import static com.evravo.tech.batterysaver.Phone.icon;
import static com.evravo.tech.batterysaver.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;

import com.batteryshield.powersaver.R;
import com.evravo.tech.batterysaver.widget.MainWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the app's widget manager: it creates widgets and returns the view each one
	 * currently shows.
	 */
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager
			.getInstance(app));

	@Before
	public void newProcess() {
		Phone.newProcess();
	}

	/* Taps a view of the widget as the launcher shows it, then the widget as it is redrawn */
	private View tap(int widget, int id) {
		// The view is fetched again after idle() because an update may have replaced it.
		widgets.getViewFor(widget).findViewById(id).performClick();
		Phone.idle();
		return widgets.getViewFor(widget);
	}

	@Test
	public void toggleWidgetShowsTheStatesAndItsButtonsChangeThem() throws Exception {
		WifiManager wifi = app.getSystemService(WifiManager.class);
		AudioManager audio = app.getSystemService(AudioManager.class);
		wifi.setWifiEnabled(true);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// Brightness starts at 25, and one tap on the brightness button below sets 63.
		Settings.System.putInt(app.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 25);
		Phone.battery(64, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		// Creating the widget runs the provider's update, so the level from the broadcast just
		// sent is already shown.
		int widget = widgets.createWidget(MainWidget.class,
				R.layout.widget_wifi_options);
		assertEquals("64%", text(widgets.getViewFor(widget), R.id.txtbattery_text));
		// wifi_36 is the icon while Wi-Fi is on, and wifi36 after the tap turns it off.
		assertEquals(R.drawable.wifi_36, icon(widgets.getViewFor(widget), R.id.imgbtnwifi));

		View shown = tap(widget, R.id.imgbtnwifi);
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi36, icon(shown, R.id.imgbtnwifi));
		shown = tap(widget, R.id.imgbtnSound);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(R.drawable.silent_32, icon(shown, R.id.imgbtnSound));
		tap(widget, R.id.imgbtnbrightness);
		assertEquals(63, Settings.System.getInt(app.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS));
		// Tapping the battery text opens the main screen.
		tap(widget, R.id.txtbattery_text);
		assertEquals(MainActivity.class.getName(), shadowOf(app)
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void toggleWidgetSwitchesBluetoothWrapsBrightnessAndOpensSettings()
			throws Exception {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// Bluetooth starts off, so the tap below turns it on.
		bluetooth.disable();
		Settings.System.putInt(app.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
		int widget = widgets.createWidget(MainWidget.class,
				R.layout.widget_wifi_options);

		View shown = tap(widget, R.id.imgbtnbluetooth);
		assertTrue(bluetooth.isEnabled());
		assertEquals(R.drawable.bluetooh_36, icon(shown, R.id.imgbtnbluetooth));
		// From 255 the next tap goes back to 25.
		tap(widget, R.id.imgbtnbrightness);
		assertEquals(25, Settings.System.getInt(app.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS));
		tap(widget, R.id.imgbtngps);
		Intent gps = shadowOf(app).getNextStartedActivity();
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", gps.getAction());
		// The flags must be exactly NEW_TASK, which a screen started from outside an activity
		// needs.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, gps.getFlags());
		tap(widget, R.id.imgbtnFlightmode);
		assertEquals("android.settings.AIRPLANE_MODE_SETTINGS", shadowOf(app)
				.getNextStartedActivity().getAction());
	}

	/*
	 * Updates every widget of a provider, as a device's widget service does;
	 * a partial update changes only the views that it names
	 */
	@Implements(AppWidgetManager.class)
	public static class WidgetService extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Sends the update to each widget id of the provider through the shadow's per-id
			// update.
			updateAppWidget(getAppWidgetIds(provider), views);
		}

		@Implementation
		protected void partiallyUpdateAppWidget(int[] widgets, RemoteViews views) {
			// Applies the views onto each widget's current view instead of replacing it, so views
			// the update does not name keep their state.
			for (int widget : widgets)
				views.reapply(RuntimeEnvironment.getApplication(), getViewFor(widget));
		}
	}

	/* The launcher draws the widget anew from what it was last sent */
	@Config(shadows = WidgetService.class)
	@Test
	public void batteryChangeRedrawsTheToggleWidgetsLevelAndKeepsItsButtons() {
		WifiManager wifi = app.getSystemService(WifiManager.class);
		wifi.setWifiEnabled(true);
		// Each full update rebuilds the widget's view from the RemoteViews sent, so the checks
		// below see only what the last update carried.
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		int widget = widgets.createWidget(MainWidget.class,
				R.layout.widget_wifi_options);

		// The battery change leads to a widget update, and both the level and the Wi-Fi button
		// must survive that rebuild.
		Phone.battery(80, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertEquals("80%", text(widgets.getViewFor(widget), R.id.txtbattery_text));
		assertEquals(R.drawable.wifi_36, icon(widgets.getViewFor(widget), R.id.imgbtnwifi));
		tap(widget, R.id.imgbtnwifi);
		assertFalse(wifi.isWifiEnabled());
	}

	@Config(shadows = WidgetService.class)
	@Test
	public void batteryWidgetShowsTheLevelAndTheZigzagWhileCharging() {
		int widget = widgets.createWidget(WidgetBatteryProvider.class,
				R.layout.widget_battery_layout);
		// startCommand(0, 1) starts the battery widget's service with no flags and start id 1.
		Robolectric.buildService(widget_Battery_Service.class).create()
				.startCommand(0, 1);

		// Charging with plugged 1 shows the zigzag, while the same level discharging and unplugged
		// hides it as INVISIBLE rather than GONE.
		Phone.battery(30, 100, BatteryManager.BATTERY_STATUS_CHARGING, 1);
		assertEquals("30%", text(widgets.getViewFor(widget), R.id.txtbattery_text));
		assertEquals(View.VISIBLE, widgets.getViewFor(widget)
				.findViewById(R.id.imgcharge_zigzag).getVisibility());
		Phone.battery(30, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertEquals(View.INVISIBLE, widgets.getViewFor(widget)
				.findViewById(R.id.imgcharge_zigzag).getVisibility());

		tap(widget, R.id.txtbattery_text);
		assertEquals(MainActivity.class.getName(), shadowOf(app)
				.getNextStartedActivity().getComponent().getClassName());
	}
}
