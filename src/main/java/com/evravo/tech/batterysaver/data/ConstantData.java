/*
 * Holds app-wide static data and the routines that apply each power profile to the device.
 * sleep_mode, super_Powersaving, off and customize_mode each write the screen brightness, to both
 * the window and the system setting, and the screen-off timeout, and each may change the ringer
 * mode. sleep_mode and super_Powersaving also switch off Wi-Fi and Bluetooth, and on small screens
 * they switch off mobile data through hidden methods reached by reflection. Airplane mode is
 * toggled only below API 17. All of these routines share and overwrite the private static fields
 * for the window, the audio manager and the previous values, so those fields reflect only the
 * latest call.
 */
package com.evravo.tech.batterysaver.data;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evravo.tech.batterysaver.BatteryService;
import com.batteryshield.powersaver.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

public class ConstantData {

	public static final String PREFS_NAME = "com.evravo.batterysaver"; /* key for data saved */

	public static String[] display_data = null;

	public static boolean advancebrighness = false;

	public static int intLevel;
	public static String strhealth;

	public static String standbytime;
	public static String talktime;
	public static String music;
	public static String video;
	public static String internet;
	public static int screenwidth;
	public static int screenheight; /* get screen height using this variable */
	/**
	 * The mode methods take their own devicesize_flag parameter, which shadows this field, so the
	 * field is never consulted there. Inside those methods, values below 3 take the small-screen
	 * branch.
	 */
	public static int devicesize_flag; /*
											 * We used to store the value for
											 * Devices Screen Size recognition
											 */

	public static String batterymAH;
	public static String Admob_INTERSTITIAL_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String PRO_link = "https://play.google.com/store/apps/details?id=com.example.batterysaver.pro";
	public static String aApp_link = "http://link.example/app";
	public static int infocounter = 0;
	public static ArrayList<Manufacture> manufacturelist = new ArrayList<Manufacture>();
	/* This is the Battery class objects */
	public static Battery_Info_Data btInfo_Data = new Battery_Info_Data();
	// ....HASH TABLE........
	// Hash table for battery health
	public static Hashtable<String, String> bat_health_hashTable = new Hashtable<String, String>();
	// Hash table for battery status
	public static Hashtable<String, String> bat_status_hashTable = new Hashtable<String, String>();
	// Hash table for battery plugged
	public static Hashtable<String, String> bat_plugged_hashTable = new Hashtable<String, String>();
	// ...........................

	/* Time Out values for string, value saved into two parts */
	public static String[] values = { "5 sec", "10 sec", "15 sec", "30 sec", "45 sec", "1 min", "2 min", "5 min",
			"10 min", "15 min", "20 min", "25 min", "30 min" };
	/* first five entries are seconds, the rest are minutes */
	public static int[] timevalues = { 5, 10, 15, 30, 45, 1, 2, 5, 10, 15, 20, 25, 30 };
	
	/**
	 * These private statics are reassigned at the start of each mode call rather than cached, so
	 * each one holds whatever the last call fetched.
	 */
	private static WifiManager wifiManager; // this is for wifi setting
	private static BluetoothAdapter mBluetoothAdapter; // this is for bluetooth
	public static int mCurrentPage;
	private static Window window;
	private static WindowManager.LayoutParams lp;
	private static AudioManager mgr; // AudioManager object for sound
	/**
	 * flightmode_enable holds the airplane state read by sleep_mode, by super_Powersaving and by
	 * the large-screen branch of off. flightmode_enable_off is set only by the small-screen branch
	 * of off.
	 */
	private static boolean flightmode_enable = false;
	private static boolean flightmode_enable_off = false;
	/* Get values of previous states */
	private static int newTimeoutTime = 0;
	/**
	 * After each mode call, screenTimeoutMillis holds the timeout read back after the write.
	 * curBrightnessValue holds the brightness read before the write, or 0 if that setting was not
	 * found.
	 */
	private static int screenTimeoutMillis = 0;
	private static int curBrightnessValue = 0;

	/**
	 * Switches mobile data through hidden platform methods reached by reflection. It returns false
	 * if any step throws (a missing class, method or field, or an access or invocation failure),
	 * otherwise true. It never reads the state back, so true only means nothing threw.
	 */
	public static boolean turnOnDataConnection(boolean ON, Context context) {
		boolean success = true;
		try {
			// Only API 8 takes the telephony path. Every other level, older or newer, goes through
			// ConnectivityManager's private mService field instead.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
				TelephonyManager telephonyService = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				Method setDataEnabled;
				Class telephonyManagerClass = Class.forName(telephonyService
						.getClass().getName());
				Method getITelephonyMethod = telephonyManagerClass
						.getDeclaredMethod("getITelephony");
				// setAccessible lets the reflected call go through even when the member is not
				// public.
				getITelephonyMethod.setAccessible(true);
				Object ITelephonyStub = getITelephonyMethod
						.invoke(telephonyService);
				Class ITelephonyClass = Class.forName(ITelephonyStub.getClass()
						.getName());
				// ON picks enableDataConnectivity, otherwise disableDataConnectivity. Both take no
				// arguments and are invoked on the stub returned by getITelephony.
				if (ON) {
					setDataEnabled = ITelephonyClass
							.getDeclaredMethod("enableDataConnectivity");
				} else {
					setDataEnabled = ITelephonyClass
							.getDeclaredMethod("disableDataConnectivity");
				}
				setDataEnabled.setAccessible(true);
				setDataEnabled.invoke(ITelephonyStub);
			} else {
				final ConnectivityManager conman = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				final Class conmanClass = Class
						.forName(conman.getClass().getName());
				// mService holds the connectivity service object. setMobileDataEnabled is looked
				// up on its runtime class with a primitive boolean parameter, so Boolean.TYPE must
				// be passed rather than Boolean.class or the lookup fails.
				final Field iConnectivityManagerField = conmanClass
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField
						.get(conman);
				final Class iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled",
								Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager, ON);
			}
		} catch (Exception e) {
			// Any failure is swallowed here and reported only through the false return and a log
			// line.
			success = false;
			Log.e("error turning on/off data", "error turning on/off data");
		}
		return success;
	}

	/**
	 * Reads the mobile data setting through the hidden getMobileDataEnabled method. Any reflection
	 * failure leaves the result false, so a caller cannot tell a disabled setting from one that
	 * could not be read.
	 */
	public static boolean mobiledata_enable_disable(Context context) {
		boolean mobileDataEnabled = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(cm);
			Log.e("mobileDataEnabled", mobileDataEnabled + "");
		} catch (Exception e) {
			// Some problem accessible private API
		}
		return mobileDataEnabled;
	}

	/**
	 * Maps a list position to a screen-off timeout in milliseconds: 0 is 15 s, 1 is 30 s, 2 is 1
	 * min, 3 is 2 min, 4 is 10 min and 5 is 30 min. For example, position 4 gives 10*60000 =
	 * 600000.
	 */
	public static void setTimeout_screen_off(int position, Context context) {
		int time = -1;
		switch (position) {
		case 0:
			time = 15000;
			break;
		case 1:
			time = 30000;
			break;
		case 2:
			time = 60000;
			break;
		case 3:
			time = 2 * 60000;
			break;
		case 4:
			time = 10 * 60000;
			break;
		case 5:
			time = 30 * 60000;
			break;

		default:
			break;
		}
		// Any position outside 0-5 leaves time at -1, and nothing is written.
		if (time != -1) {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, time);
		}
	}

	/**
	 * Formats a byte count with unit prefixes. When si is true it uses powers of 1000 with k, M,
	 * G, T, P and E; otherwise it uses powers of 1024 with Ki, Mi and so on.
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		// Counts below one unit, including zero and negative values, are printed as plain bytes
		// without a prefix.
		if (bytes < unit)
			return bytes + " B";
		// exp is the log of bytes in base unit, truncated. For example, 1536 with si false gives
		// log(1536)/log(1024) ≈ 1.06, so exp is 1, the prefix is Ki and the result is 1536/1024,
		// printed as "1.50 KiB".
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		// charAt(exp-1) maps exp 1 to k or K, up to exp 6 for E. Long.MAX_VALUE gives exp 6 in
		// both bases, so the six letters cover every positive long.
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)
				+ (si ? "" : "i");
		return String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
	}

	// sleep mode method
	public static void sleep_mode(Activity activity, int devicesize_flag) {
		// Applies the sleep profile in this order: silent ringer and 10% brightness. Small screens
		// then get mobile data off and airplane mode on (below API 17), while larger screens get
		// only the airplane step. Every screen then gets Wi-Fi and Bluetooth off and a 15 s
		// timeout.
		mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		try {
			window = activity.getWindow();
			// Setting lp.screenBrightness changes this activity's window at once, while the
			// Settings write below changes the system-wide brightness.
			lp = window.getAttributes();
			// The current system brightness is read first. If that setting is missing, the
			// exception skips both brightness writes and a toast is shown instead.
			curBrightnessValue = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			lp.screenBrightness = 0.1f; // set the initial brightness
			window.setAttributes(lp);
			// Window brightness runs from 0.0 to 1.0 while the system setting runs from 0 to 255,
			// so 0.1f*255 = 25.5 truncates to 25.
			int SysBackLightValue = (int) (lp.screenBrightness * 255);
			Log.e("SysBackLightValue", SysBackLightValue + "");
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue); // screen
			// brightness
			// 10%
			// =
			// 25
			/*
			 * convert percent to system brighness i.e= 1 to 255
			 */
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			curBrightnessValue = 0;
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
					.show();
		}
		// Values below 3 count as small screens, and only small screens get mobile data switched
		// off.
		if (devicesize_flag<3) {/*small screen size devices*/
		try {
			/* if data connectivity is on then make it off */
			boolean mobiledata = mobiledata_enable_disable(activity);
			if (mobiledata) {
				turnOnDataConnection(false, activity);
			}
		} catch (Exception e) {
			Log.e("mobiledata", e.toString());
		}
		/* airplane mode is only switched below API level 17 */
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				// The value is read with a default of 0, so a missing setting counts as airplane
				// mode off.
				flightmode_enable = android.provider.Settings.System.getInt(
						activity.getContentResolver(),
						android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
				Log.e("flightmode_enable", flightmode_enable + "");
				// Only when airplane mode is off is the setting written as 1 and
				// ACTION_AIRPLANE_MODE_CHANGED broadcast with state true. An already-enabled mode
				// is left untouched.
				if (!flightmode_enable) {
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
						android.provider.Settings.System.putInt(
								activity.getContentResolver(),
								android.provider.Settings.Global.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", flightmode_enable ? false
								: true);
						activity.sendBroadcast(intent);
					}
				}
			} catch (Exception e) {
				Log.e("flightmode_enable", e.toString());
			}
		}
		} /* end of small size screen*/
		else { /*larger screen size devices */
			// Larger screens repeat the same airplane-mode step but leave mobile data as it is.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {try {
				flightmode_enable = android.provider.Settings.System.getInt(
						activity.getContentResolver(),
						android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
				Log.e("flightmode_enable", flightmode_enable + "");
				if (!flightmode_enable) {
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
						android.provider.Settings.System.putInt(
								activity.getContentResolver(),
								android.provider.Settings.Global.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", flightmode_enable ? false
								: true);
						activity.sendBroadcast(intent);
					}
				}
			} catch (Exception e) {
				Log.e("flightmode_enable", e.toString());
			}}
		}
		/*
		 * WIFI disable method
		 */
		wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is only ever switched off here, never on, and a radio that is already disabled is
		// left alone.
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
		/*
		 * BLUT_TOOTH method for disable bluetooth.
		 */

		try {
			// getDefaultAdapter returns null on devices without Bluetooth, which skips this step.
			// Only STATE_ON triggers disable(), so an adapter that is already off or changing
			// state is not interrupted.
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter != null) {
				if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
					mBluetoothAdapter.disable();
				} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {/*
																						 * if
																						 * it
																						 * is
																						 * already
																						 * OFF
																						 * don
																						 * change
																						 * it
																						 */

				} else {/*
						 * if bluetooth state is other condition i.e other
						 * application change bluetooth state
						 */
					mBluetoothAdapter.getState();
				}
			}
		} catch (Exception e) {
		}

		// The timeout is forced to 15 s (15000 ms). The value from before the write is logged,
		// then read back after the write to log what the system stored.
		newTimeoutTime = 1000 * 15; // Change Time out screen 15 sec
		/* Get the System Timeout values */
		try {
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("newTimeoutTime", newTimeoutTime + "");
			Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
			/* Set the System Timeout values */
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
					newTimeoutTime);
			// If SCREEN_OFF_TIMEOUT is missing, the first read throws and the write is skipped
			// entirely.
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
		} catch (Settings.SettingNotFoundException e2) {
			e2.printStackTrace();
			Log.e("screenTimeoutMillis SettingNotFoundException ", e2.toString());
		}
	}
	/* To turn off all power saving settings to default settings */
	public static void off(Activity activity,int devicesize_flag) {
		// Restores the normal profile: normal ringer, airplane mode cleared below API 17, full
		// brightness and a 30 s timeout. It does not turn Wi-Fi, Bluetooth or mobile data back on.
		mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		if (devicesize_flag<3) {/*small screen size devices*/
			// The small-screen branch has no try/catch around its settings calls, so any exception
			// here propagates to the caller.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				/* flight mode disable ..... */
				flightmode_enable_off = android.provider.Settings.System
						.getInt(activity.getContentResolver(),
								android.provider.Settings.Global.AIRPLANE_MODE_ON,
								0) == 1;
				Log.e("flightmode_enable", flightmode_enable_off + "");
				// Only when airplane mode is on is the setting written as 0 and broadcast with
				// state false.
				if (flightmode_enable_off) {
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
						android.provider.Settings.System
								.putInt(activity.getContentResolver(),
										android.provider.Settings.Global.AIRPLANE_MODE_ON,
										flightmode_enable_off ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", flightmode_enable_off ? false
								: true);
						activity.sendBroadcast(intent);
					}
				}
			}
		}else { /*larger screen size devices */
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
					try {
						flightmode_enable = android.provider.Settings.System.getInt(
								activity.getContentResolver(),
								android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
						Log.e("flightmode_enable", flightmode_enable + "");
						if (flightmode_enable) {
							if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
								android.provider.Settings.System.putInt(
										activity.getContentResolver(),
										android.provider.Settings.Global.AIRPLANE_MODE_ON,
										flightmode_enable ? 0 : 1);
								Intent intent = new Intent(
										Intent.ACTION_AIRPLANE_MODE_CHANGED);
								intent.putExtra("state", flightmode_enable ? false
										: true);
								activity.sendBroadcast(intent);
								Log.e("if","if");
							}
						}
					} catch (Exception e) {
						Log.e("flightmode_enable", e.toString());
					}
			}
		}/*End of large size screen*/
		/********* flight mode end *********/
		try {
			window = activity.getWindow();
			lp = window.getAttributes();
			curBrightnessValue = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			// 1.0f*255 = 255, the top of the system range.
			lp.screenBrightness = 1.0f; // set the initial brightness
			window.setAttributes(lp);
			int SysBackLightValue = (int) (lp.screenBrightness * 255);
			Log.e("SysBackLightValue", SysBackLightValue + "");
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue); // screen
			// brightness
			// 100%
			// =
			// 255
			/*
			 * convert percent to system brighness i.e= 1 to 255
			 */
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			curBrightnessValue = 0;
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
					.show();
		}
		// This method sets a fixed 30 s timeout, whatever value was stored before a saving mode
		// ran.
		newTimeoutTime = 1000 * 30; // Change Time out screen 30 sec
		/*
		 * Get the System Timeout values
		 */
		try {
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("newTimeoutTime", newTimeoutTime + "");
			Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
			/* Set the System Timeout values */
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
					newTimeoutTime);
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
		} catch (Settings.SettingNotFoundException e2) {
			e2.printStackTrace();
			Log.e("screenTimeoutMillis SettingNotFoundException ", e2.toString());
		}
	}

	/* super powersaving method */
	public static void super_Powersaving(Activity activity,int devicesize_flag) {
		// Applies the strongest profile: 25% brightness, then vibrate ringer and mobile data off
		// on small screens only, and airplane mode cleared below API 17. Wi-Fi and Bluetooth are
		// then switched off and the timeout set to 30 s. The AudioManager fetched here is used
		// only in the small-screen branch.
		mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

		// do brighness
		try {
			window = activity.getWindow();
			lp = window.getAttributes();
			curBrightnessValue = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			lp.screenBrightness = 0.25f; // set the initial brightness
			window.setAttributes(lp);
			// 0.25f*255 = 63.75 truncates to 63.
			int SysBackLightValue = (int) (lp.screenBrightness * 255);
			Log.e("SysBackLightValue", SysBackLightValue + "");
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue); // screen
			// brightness
			// 25%
			// =
			// 63
			/*
			 * convert percent to system brighness i.e= 1 to 255
			 */
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			curBrightnessValue = 0;
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
					.show();
		}

		if (devicesize_flag<3) {/*small screen size devices*/
			try {
				// A ringer failure is ignored so that the remaining steps still run.
				mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} catch (Exception e2) {
			}
			try {
				/* if data connectivity is on then make it off */
				boolean mobiledata = mobiledata_enable_disable(activity);
				if (mobiledata) {
					turnOnDataConnection(false, activity);
				}
			} catch (Exception e) {
				Log.e("mobiledata", e.toString());
			}
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					flightmode_enable = android.provider.Settings.System.getInt(
							activity.getContentResolver(),
							android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable", flightmode_enable + "");
					// Here, as in off, airplane mode is cleared when it is found on, the reverse
					// of what sleep_mode does.
					if (flightmode_enable) {
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
							android.provider.Settings.System.putInt(
									activity.getContentResolver(),
									android.provider.Settings.Global.AIRPLANE_MODE_ON,
									flightmode_enable ? 0 : 1);
							Intent intent = new Intent(
									Intent.ACTION_AIRPLANE_MODE_CHANGED);
							intent.putExtra("state", flightmode_enable ? false
									: true);
							activity.sendBroadcast(intent);
							Log.e("if","if");
						}
					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());
				}
			}
		}else { /*larger screen size devices */
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					flightmode_enable = android.provider.Settings.System.getInt(
							activity.getContentResolver(),
							android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable", flightmode_enable + "");
					if (flightmode_enable) {
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
							android.provider.Settings.System.putInt(
									activity.getContentResolver(),
									android.provider.Settings.Global.AIRPLANE_MODE_ON,
									flightmode_enable ? 0 : 1);
							Intent intent = new Intent(
									Intent.ACTION_AIRPLANE_MODE_CHANGED);
							intent.putExtra("state", flightmode_enable ? false
									: true);
							activity.sendBroadcast(intent);
							Log.e("if","if");
						}
					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());
				}
			}
		}/*End of large size screen*/
		/*
		 * WIFI disable method
		 */
		wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
		/*
		 * BLUT_TOOTH method for disable bluetooth.
		 */
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// The adapter is fetched before the try in this method, but the null check still skips
		// devices without Bluetooth.
		try {
			if (mBluetoothAdapter != null) {
				if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
					mBluetoothAdapter.disable();
				} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {/*
																						 * if
																						 * it
																						 * is
																						 * already
																						 * OFF
																						 * don
																						 * change
																						 * it
																						 */

				} else {/*
						 * if bluetooth state is other condition i.e other
						 * application change bluetooth state
						 */
					mBluetoothAdapter.getState();
				}
			}
		} catch (Exception e) {
		}

		// Same read-write-read sequence as sleep_mode, but with 30000 ms.
		newTimeoutTime = 1000 * 30; // Change Time out screen 30 sec
		try {
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("newTimeoutTime", newTimeoutTime + "");
			Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
			/* Set the System Timeout values */
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
					newTimeoutTime);
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
		} catch (Settings.SettingNotFoundException e2) {
			e2.printStackTrace();
			Log.e("screenTimeoutMillis SettingNotFoundException ", e2.toString());
		}
	}

	/* customize method */
	public static void customize_mode(Activity activity,boolean isMuteindex,boolean isVibrateindex
			,int brighness,int standbyindex,int devicesize_flag) {
		// Applies user-chosen settings in four steps: brightness percent, timeout from a
		// timevalues index, optional silence, then optional vibrate on small screens. Because
		// vibrate is set after mute, choosing both on a small screen ends in vibrate mode.
		mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		/* Step 1: as the screen brightness set here the first Set brightness value */
		try {
			window = activity.getWindow();
			lp = window.getAttributes();
			curBrightnessValue = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			// brighness is a percent. For example, 40 gives a window brightness of 0.4 and a
			// system value of 40*255/100 = 102 by integer division. No clamping is done, so the
			// caller must keep it within 0-100.
			lp.screenBrightness = brighness / 100f;// set the initial
															// brightness
			window.setAttributes(lp);
			int SysBackLightValue = brighness * 255 / 100;
			Log.e("SysBackLightValue", SysBackLightValue + "");
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
			/*
			 * convert percent to system brighness i.e= 1 to 255: 255
			 * * percentage %age / 100% i.e if brighness percent is 100% then
			 * return value is 255 it is the maximum
			 */
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			curBrightnessValue = 0;
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
					.show();
		}
		/* Step 2: as the screen timeout set here sthe second set timeout value */
		if (standbyindex < 5) {
			// standbyindex indexes timevalues, which line up with the labels in values. Indexes
			// 0-4 are seconds, so index 3 gives 30*1000 = 30000 ms; from index 5 on they are
			// minutes, so index 6 gives 2*1000*60 = 120000 ms. An index outside 0-12 throws
			// ArrayIndexOutOfBoundsException, which is not caught.
			newTimeoutTime = ConstantData.timevalues[standbyindex] * 1000;
		} else {
			/* from index 5 on the timeout values are minutes */
			newTimeoutTime = ConstantData.timevalues[standbyindex] * 1000 * 60;
		}
		/*
		 * Get the System Timeout values
		 */
		try {
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("newTimeoutTime", newTimeoutTime + "");
			Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
			/* Set the System Timeout values */
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
					newTimeoutTime);
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
		} catch (Settings.SettingNotFoundException e2) {
			e2.printStackTrace();
			Log.e("screenTimeoutMillis SettingNotFoundException ", e2.toString());
		}

		/* Step 3: muteing set as on/off sound */
		if (isMuteindex) {
			try {
				mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			} catch (Exception e2) {
			}
		}
		/* Step 4: small size dvice sets the vibrate mode ON */
		if (devicesize_flag<3 && isVibrateindex) {
			// On larger screens isVibrateindex is ignored.
			try {
				mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} catch (Exception e2) {
			}
		}

	}


	/**
	 * Reads the notification preference, which defaults to true when it was never stored, and
	 * starts or stops BatteryService to match.
	 */
	public static void connectToBatteryService (Context context){
		SharedPreferences app_preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		ConstantData.connectToBatteryService(context, app_preference.getBoolean(context.getResources().getString(R.string.pref_key_notification), true));
	}

	/**
	 * startTheService must be non-null because it is unboxed in the test. True calls startService
	 * and false calls stopService, both with an explicit intent for BatteryService.
	 */
	public static void connectToBatteryService (Context context,Boolean startTheService ){

		if (startTheService){
			context.startService(new Intent(context, BatteryService.class));
		}else {
			context.stopService(new Intent(context, BatteryService.class));
		}
	}
}
