/*
 * Drives a home-screen widget that shows on/off icons for Wi-Fi, Bluetooth, GPS, airplane mode,
 * mobile data, sound and brightness, plus a battery percentage with a filled bar and a charging
 * mark. onUpdate fills a fresh RemoteViews, held in the static remoteViews field, through the
 * toggle helpers and getBatteryLevel. It then wires each toggle button and the battery text to
 * broadcast to AirplaneModeReceiver, and pushes the whole layout. onEnabled registers the provider
 * itself for battery-change broadcasts, which onReceive turns into partial updates of only the
 * battery views; onDisabled unregisters it. The screen-size class is computed once and cached in
 * default shared preferences, where it decides how the sound icon is chosen.
 */
package com.evravo.tech.batterysaver.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.batteryshield.powersaver.R;

import java.lang.reflect.Method;

/**
 * Implementation of App Widget functionality.
 */
public class MainWidget extends AppWidgetProvider {
	private static final String TAG = "MainWidget";
	private Intent serviceIntent;
	private boolean serviceRunning;
	private AudioManager audio_mngr;

	/**
	 * Holds the provider instance that onEnabled registered for battery broadcasts, so onDisabled
	 * can unregister that same object; being static, a later provider instance can still reach it.
	 */
	private static BroadcastReceiver registeredReceiver = null;
	private AirplaneModeReceiver battery_status_changes;
	/**
	 * Shared by the methods here: onUpdate and onReceive each replace it with a new layout before
	 * filling it, while getBatteryLevel writes into whatever it currently holds, so it must be
	 * assigned before that call.
	 */
	public static RemoteViews remoteViews;
	/**
	 * Last battery percentage, rounded down by integer division.
	 */
	private int currentPercent;
	private boolean gps_enabled = false, flightmode_enable = false;

	/**
	 * Action strings that onUpdate sets on the click intents so the receiving broadcast can tell
	 * which widget view was tapped.
	 */
	public static final String ACTION_WIDGET_GPS = "ActionReceiverGPS";
	public static final String ACTION_WIDGET_WIFI = "ActionReceiverWifi";
	public static final String ACTION_WIDGET_BLUETOOTH = "ActionReceiverBluetooth";
	public static final String ACTION_WIDGET_AIRPLANE = "ActionReceiverAirplane";
	public static final String ACTION_WIDGET_DATA = "ActionReceiverData";
	public static final String ACTION_WIDGET_SOUND = "ActionReceiverSound";
	public static final String ACTION_WIDGET_BRIGHTNESS = "ActionReceiverBrightness";
	public static final String ACTION_WIDGET_HOTSPOT = "ActionReceiverHotspot";
	public static final String ACTION_WIDGET_BATTERYSTATUS = "ActionReceiverBatteryStatus";

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Screen-size class from isTablet, 1 to 4; a stored 0 means it has not been computed yet.
	 */
	private int devicesize_flag;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		// isTablet never returns 0, so this runs only until a value is stored; later updates reuse
		// the cached class even if the configuration changes.
		if (devicesize_flag == 0) {
			devicesize_flag = isTablet(context);
			editor.putInt("devicesize_flag", devicesize_flag);
			editor.commit();
		}
		// Fresh layout; the helpers below only set resources on it, and nothing reaches the screen
		// until updateAppWidget at the end.
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_wifi_options);
		toggleWifi(context, remoteViews);
		togglebluetooth(context, remoteViews);
		toggleGPS(context, remoteViews);
		toggleFlight_mode(context, remoteViews);
		toggledata(context, remoteViews);
		togglesound(context, remoteViews);
		togglebrightness(context, remoteViews);
		// Has to follow the assignment above, because getBatteryLevel writes into the static
		// remoteViews field rather than a parameter.
		getBatteryLevel(context);
		Intent i1 = new Intent(context, AirplaneModeReceiver.class);
		i1.setAction(ACTION_WIDGET_AIRPLANE);
		// All eight click intents share request code 0 and flags 0, yet they yield distinct
		// PendingIntents because Intent matching compares the action, which differs each time.
		PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0, i1, 0);

		remoteViews.setOnClickPendingIntent(R.id.imgbtnFlightmode, actionPendingIntent);
		Intent i2 = new Intent(context, AirplaneModeReceiver.class);
		i2.setAction(ACTION_WIDGET_WIFI);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, i2, 0);

		remoteViews.setOnClickPendingIntent(R.id.imgbtnwifi, actionPendingIntent);

		Intent i3 = new Intent(context, AirplaneModeReceiver.class);
		i3.setAction(ACTION_WIDGET_BLUETOOTH);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, i3, 0);

		remoteViews.setOnClickPendingIntent(R.id.imgbtnbluetooth, actionPendingIntent);
		Intent i4 = new Intent(context, AirplaneModeReceiver.class);
		i4.setAction(ACTION_WIDGET_DATA);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, i4, 0);

		remoteViews.setOnClickPendingIntent(R.id.imgbtnData, actionPendingIntent);
		Intent i5 = new Intent(context, AirplaneModeReceiver.class);
		i5.setAction(ACTION_WIDGET_GPS);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, i5, 0);

		remoteViews.setOnClickPendingIntent(R.id.imgbtngps, actionPendingIntent);
		Intent i6 = new Intent(context, AirplaneModeReceiver.class);
		i6.setAction(ACTION_WIDGET_SOUND);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, i6, 0);

		remoteViews.setOnClickPendingIntent(R.id.imgbtnSound, actionPendingIntent);

		Intent i7 = new Intent(context, AirplaneModeReceiver.class);
		i7.setAction(ACTION_WIDGET_BRIGHTNESS);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, i7, 0);

		remoteViews.setOnClickPendingIntent(R.id.imgbtnbrightness, actionPendingIntent);

		Intent i8 = new Intent(context, AirplaneModeReceiver.class);
		i8.setAction(ACTION_WIDGET_BATTERYSTATUS);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, i8, 0);

		remoteViews.setOnClickPendingIntent(R.id.txtbattery_text, actionPendingIntent);
		// A full update that replaces the whole layout on every listed widget id.
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = 0;
		int scale = 0;
		// Every broadcast, battery or not, starts from an empty layout; for other actions nothing
		// is set, so the partial update below changes no views.
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_wifi_options);
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {

			level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			if (level != -1 && scale != -1) {
				// A level of 0, or a missing level or scale (read as -1), leaves the battery views
				// as they were.
				if (level != 0) {
					// With level 45 and scale 100 this gives 45%, and the bar is 45*97/100 = 43
					// pixels wide and 60 high, so a full battery draws 97 pixels.
					currentPercent = level * 100 / scale;
					remoteViews.setTextViewText(R.id.txtbattery_text, currentPercent + "%");

					// a bitmap needs a width of at least one pixel
					int img_widht = Math.max(1, currentPercent * 97 / 100);
					Bitmap img = Bitmap.createBitmap(img_widht, 60, Bitmap.Config.ARGB_8888);
					img.eraseColor(context.getResources().getColor(R.color.widgetcolor));
					remoteViews.setImageViewBitmap(R.id.imgfill, img);

					// The charging mark shows while charging or when the battery reports full; any
					// other status, including the 0 default for a missing extra, hides it.
					if (status == BatteryManager.BATTERY_STATUS_CHARGING
							|| status == BatteryManager.BATTERY_STATUS_FULL) {
						remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.INVISIBLE);
					}
				}
			}

		}

		// the one that is showing the toggle switches
		ComponentName thisWidget = new ComponentName(context, MainWidget.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// A partial update merges only the views set above into the existing widgets, keeping the
		// toggle icons from the last onUpdate.
		manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), remoteViews);
		// The superclass dispatches the standard widget actions to onUpdate, onEnabled, onDisabled
		// and the others; it runs after the battery handling, and onUpdate then builds its own
		// remoteViews.
		super.onReceive(context, intent);
	}

	@Override
	public void onEnabled(Context context) {

		Log.d(TAG, "Registering BatteryLine broadcast receiver...");
		// The context given to a receiver refuses registerReceiver, so the application context is
		// used; from then on each ACTION_BATTERY_CHANGED broadcast reaches onReceive above, and
		// the current sticky one is delivered at once.
		registeredReceiver = this;
		context.getApplicationContext().registerReceiver(registeredReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	// Handles disabling of the Update Interface of the Battery Lin upon
	// removal of widget from home screen
	@Override
	public void onDisabled(Context context) {
		Log.d(TAG, "Cleaning up Battery Line...");
		if (registeredReceiver != null) {

			try {
				context.getApplicationContext().unregisterReceiver(registeredReceiver);
			} catch (Exception e) {
				Log.d(TAG, "Unable to deregister broadcast receiver: " + e);
			} finally {
				// Cleared in finally so a failed unregister leaves no stale reference for a later
				// onDisabled to retry.
				registeredReceiver = null;
			}
		}

	}

	/**
	 * Reads the battery without a real receiver: passing null to registerReceiver returns the
	 * current sticky ACTION_BATTERY_CHANGED intent. It applies the same percentage, bar and
	 * charging rules as onReceive, but to the static remoteViews, so it only works after that
	 * field holds a layout.
	 */
	public void getBatteryLevel(Context context) {
		Intent intent = context.getApplicationContext().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

		Log.e(" main widget level", level + "");
		Log.e(" main widget scale", scale + "");

		if (level != -1 && scale != -1) {
			if (level != 0) {
				currentPercent = level * 100 / scale;
				remoteViews.setTextViewText(R.id.txtbattery_text, currentPercent + "%");

				// a bitmap needs a width of at least one pixel
				int img_widht = Math.max(1, currentPercent * 97 / 100);
				Bitmap img = Bitmap.createBitmap(img_widht, 60, Bitmap.Config.ARGB_8888);
				img.eraseColor(context.getResources().getColor(R.color.widgetcolor));
				remoteViews.setImageViewBitmap(R.id.imgfill, img);

				if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
					remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.VISIBLE);
				} else {
					remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * SCREEN_BRIGHTNESS runs from 0 to 255; 25 is the fallback used when the setting cannot be
	 * read, which selects the lowest band's icon.
	 */
	private int curBrightnessValue = 25;

	private void togglebrightness(Context context, RemoteViews remoteViews) {

		try {
			curBrightnessValue = android.provider.Settings.System.getInt(context.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", curBrightnessValue + "");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			curBrightnessValue = 25;
		}

		// Bands are 1-25, 26-63, 64-127, 128-191 and 192-255; for example 100 shows
		// brightness_3_36. Zero, and anything above 255, set no icon and keep the layout's
		// default.
		if (curBrightnessValue != 0) {
			if (curBrightnessValue <= 25) {
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_1_36);
			} else if (curBrightnessValue <= 63) {
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_2_36);
			} else if (curBrightnessValue <= 127) {
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_3_36);
			} else if (curBrightnessValue <= 191) {
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_4_36);
			} else if (curBrightnessValue <= 255) {
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_5_36);
			}
		}

	}

	/**
	 * Holds either the music volume or the ringer mode, depending on the branch taken in
	 * togglesound.
	 */
	private int sound_mode;

	private void togglesound(Context context, RemoteViews remoteViews) {

		audio_mngr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Large and extra-large screens (class 3 or 4) show the music stream volume; smaller ones
		// show the ringer mode.
		if (devicesize_flag >= 3) {
			sound_mode = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (sound_mode <= 0) {
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.silent_32);
			} else if (sound_mode <= 2) {
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_1_32);
			} else if (sound_mode > 4 && sound_mode >= 7) {
				if (sound_mode >= 7) {
					remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_3_32);
				}
			} else {
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_2_32);
			}
		} else {
			// A ringer mode other than the three checked sets no icon.
			sound_mode = audio_mngr.getRingerMode();
			if (sound_mode == AudioManager.RINGER_MODE_SILENT) {
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.silent_32);
			} else if (sound_mode == AudioManager.RINGER_MODE_VIBRATE) {
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.vibrate_32);
			} else if (sound_mode == AudioManager.RINGER_MODE_NORMAL) {
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_3_32);
			}
		}

	}

	/**
	 * Reads mobile data state through getMobileDataEnabled, looked up by reflection on the
	 * manager's runtime class; setAccessible lets it be called even when not public. Any failure,
	 * such as the method being absent, shows the off icon.
	 */
	private void toggledata(Context context, RemoteViews remoteViews) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class<?> cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			boolean mobileDataEnabled = (Boolean) method.invoke(cm);

			if (mobileDataEnabled) {
				remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data_36);

			} else {
				remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
			}

			Log.e("mobileDataEnabled", mobileDataEnabled + "");

		} catch (Exception e) {
			// Some problem accessible private API
			remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
		}

	}

	/**
	 * As with the other toggles, the icon with an underscore (wifi_36) marks on and the one
	 * without (wifi36) marks off.
	 */
	private void toggleWifi(Context context, RemoteViews remoteViews) {

		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean wifiOn = wifiMgr.isWifiEnabled();
		if (wifiOn) {

			remoteViews.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi_36);

		} else {

			remoteViews.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi36);
		}

	}

	private void togglebluetooth(Context context, RemoteViews remoteViews) {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A null default adapter means the device has no Bluetooth, which is shown as off.
		if (mBluetoothAdapter != null) {
			boolean bluetoohOn = false;
			if (mBluetoothAdapter.isEnabled()) {
				bluetoohOn = true;
			}
			if (bluetoohOn) {

				remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh_36);

			} else {

				remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh36);
			}
		} else {
			remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh36);
		}

	}

	@SuppressLint("NewApi")
	private void toggleFlight_mode(Context context, RemoteViews remoteViews) {
		try {
			// Airplane mode lives in Settings.System before API 17 and in Settings.Global from API
			// 17 on; a missing value reads as 0, meaning off.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				flightmode_enable = Settings.System.getInt(context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0) == 1;
			} else {
				flightmode_enable = Settings.Global.getInt(context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
			}

			if (flightmode_enable) {

				remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight_36);

			} else {

				remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight36);
			}
			Log.e("flightmode_enable", flightmode_enable + "");
		} catch (Exception e) {
			// Any error while reading the setting shows the off icon.
			remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight36);
		}

	}

	/**
	 * Reflects only the GPS provider and stores the result in gps_enabled; other location
	 * providers being on does not light this icon.
	 */
	private void toggleGPS(Context context, RemoteViews remoteViews) {

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e("on activity result", gps_enabled + "");

		if (gps_enabled) {

			remoteViews.setImageViewResource(R.id.imgbtngps, R.drawable.gps_36);

		} else {

			remoteViews.setImageViewResource(R.id.imgbtngps, R.drawable.gps36);
		}

	}

	/**
	 * Maps the screen-size bits of the configuration to a class: 1 small, 2 normal, 3 large, 4
	 * xlarge. The four tests are exclusive, so at most one fires, and an undefined size keeps the
	 * default 2. The result is never 0, which lets onUpdate treat 0 as not yet computed.
	 */
	public int isTablet(Context context) {
		Log.e("screenLayout", context.getResources().getConfiguration().screenLayout + "");
		Log.e("SCREENLAYOUT_SIZE_MASK", Configuration.SCREENLAYOUT_SIZE_MASK + "");
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		Log.e("xlarge", "" + xlarge);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		Log.e("large", "" + large);
		boolean nrml = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
		Log.e("nrml", "" + nrml);
		boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
		Log.e("small", "" + small);
		int devicesize = 2;
		if (small) {
			devicesize = 1;
		}
		if (nrml) {
			devicesize = 2;
		}
		if (large) {
			devicesize = 3;
		}
		if (xlarge) {
			devicesize = 4;
		}
		return devicesize;
	}
}
