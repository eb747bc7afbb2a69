/*
 * Handles the home-screen widget's button broadcasts, using the intent action to pick one toggle.
 * Depending on the action it flips Wifi, Bluetooth, mobile data, the ringer or the brightness
 * step, sets flight mode directly on older releases, or opens a settings screen or the main
 * screen. Whatever the action, it ends by running MainWidget.onUpdate for every placed MainWidget
 * so their icons show the new state. Launching from a receiver's Context needs
 * FLAG_ACTIVITY_NEW_TASK, so each launch goes through the private startActivity helper.
 */
package com.evravo.tech.batterysaver.widget;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.evravo.tech.batterysaver.MainActivity;
import com.evravo.tech.batterysaver.data.ConstantData;

/**
 * Receives the toggle widget's buttons, does what the same button on the main
 * screen does, then has MainWidget redraw the widgets.
 */
public class AirplaneModeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The constant-first equals calls make a null or unknown action match nothing, so only the
		// redraw at the end runs.
		String action = intent.getAction();
		Log.e("AirplaneModeReceiver", action + "");
		ContentResolver resolver = context.getContentResolver();
		if (MainWidget.ACTION_WIDGET_WIFI.equals(action)) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// Sets Wifi to the opposite of its current state.
			wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
		} else if (MainWidget.ACTION_WIDGET_BLUETOOTH.equals(action)) {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			// getDefaultAdapter returns null on a device without Bluetooth, and then the tap does
			// nothing but redraw.
			if (mBluetoothAdapter != null) {
				if (mBluetoothAdapter.isEnabled())
					mBluetoothAdapter.disable();
				else
					mBluetoothAdapter.enable();
			}
		} else if (MainWidget.ACTION_WIDGET_GPS.equals(action)) {
			startActivity(context, new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		} else if (MainWidget.ACTION_WIDGET_AIRPLANE.equals(action)) {
			// Before API 17, AIRPLANE_MODE_ON was a System setting that apps could write. From API
			// 17 it is a Global setting, so the settings screen is opened instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				boolean flightmode_enable = Settings.System.getInt(resolver,
						Settings.System.AIRPLANE_MODE_ON, 0) == 1;
				Settings.System.putInt(resolver,
						Settings.System.AIRPLANE_MODE_ON, flightmode_enable ? 0
								: 1);
				// Broadcasts the new state in the "state" extra so listeners learn of the change,
				// because writing the setting alone does not tell them.
				Intent changed = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				changed.putExtra("state", !flightmode_enable);
				context.sendBroadcast(changed);
			} else {
				startActivity(context, new Intent(
						Settings.ACTION_AIRPLANE_MODE_SETTINGS));
			}
		} else if (MainWidget.ACTION_WIDGET_DATA.equals(action)) {
			// Reads the current mobile data state and asks for the opposite.
			ConstantData.turnOnDataConnection(
					!ConstantData.mobiledata_enable_disable(context), context);
		} else if (MainWidget.ACTION_WIDGET_SOUND.equals(action)) {
			toggle_sound(context);
		} else if (MainWidget.ACTION_WIDGET_BRIGHTNESS.equals(action)) {
			// next of 10, 25, 50, 75, 100 %
			int curBrightnessValue = Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS, 25);
			// Scanning from high to low, every threshold above the current value overwrites the
			// result, which leaves the smallest one. So 25 becomes 63, 63 becomes 127 and 200
			// becomes 255. A value of 255 or more matches none and wraps round to 25, which is
			// also the value assumed when the setting is missing.
			int brightness = 25;
			for (int value : new int[] { 255, 191, 127, 63 })
				if (curBrightnessValue < value)
					brightness = value;
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
					brightness);
		} else if (MainWidget.ACTION_WIDGET_BATTERYSTATUS.equals(action)) {
			startActivity(context, new Intent(context, MainActivity.class));
		}

		// Redraws all MainWidget instances after any action, including an unknown one.
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		new MainWidget().onUpdate(context, manager, manager
				.getAppWidgetIds(new ComponentName(context, MainWidget.class)));
	}

	private void startActivity(Context context, Intent intent) {
		// setFlags replaces every flag already on the intent with NEW_TASK alone.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/* ringer normal, silent, vibrate on phones; volume steps on tablets */
	private void toggle_sound(Context context) {
		AudioManager audio_mngr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// A devicesize_flag of 3 or more takes the tablet branch.
		if (PreferenceManager.getDefaultSharedPreferences(context).getInt(
				"devicesize_flag", 0) >= 3) {
			// The volume steps through 0 → 2, 1–2 → 4, 3–6 → 7 and 7 or more → 0.
			int sound_mode = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
			int volume = 7;
			if (sound_mode >= 7)
				volume = 0;
			else if (sound_mode <= 0)
				volume = 2;
			else if (sound_mode <= 2)
				volume = 4;
			// Music and notification volume are set to the same step. Flags 0 means no volume
			// panel and no sound.
			audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);
		} else {
			// The ringer cycles normal → silent → vibrate → normal. Any mode other than normal or
			// silent counts as vibrate and goes back to normal.
			int sound_mode = audio_mngr.getRingerMode();
			if (sound_mode == AudioManager.RINGER_MODE_NORMAL)
				audio_mngr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			else if (sound_mode == AudioManager.RINGER_MODE_SILENT)
				audio_mngr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			else
				audio_mngr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
	}
}
