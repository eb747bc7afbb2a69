/*
 * Shown as a confirmation screen: the OK button applies a fixed set of power-saving changes to
 * system settings and radios, then finishes and returns the intent it was started with. Cancel
 * returns the same intent with only its flags changed. onCreate reads devicesize_flag from the
 * default shared preferences and uses it twice: to hide rows of the layout, and inside the OK
 * handler to decide whether the ringer and mobile-data steps run. On API 17 (JELLY_BEAN_MR1) and
 * newer, the flight-mode row is hidden and its step is skipped. Most steps sit in their own try
 * block, so a caught failure in one does not skip the rest.
 */
package com.evravo.tech.batterysaver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evravo.tech.batterysaver.data.ConstantData;
import com.batteryshield.powersaver.R;

/*
 * Confirmation screen for Super Power Saving Mode.
 * On OK it lowers the screen brightness to 25%, sets the ringer to vibrate,
 * turns off mobile data, flight mode (older devices), Wifi and Bluetooth,
 * and sets the screen timeout to 30 seconds.
 **/

@SuppressWarnings("deprecation")
@SuppressLint("ShowToast")
public class BT_Super_Power_Saving_Mode extends Activity {
	private Button btnsavingmodeok, btnsavingmodecancel;
	private LinearLayout llmobile_data, llflight_mode, llvibrate, llphone_on;
	private Intent intdata;
	/**
	 * curBrightnessValue holds the brightness read before the change, or 0 if that setting is
	 * missing. newTimeoutTime is the timeout written, and screenTimeoutMillis is the timeout read
	 * back before and after the write.
	 */
	private int curBrightnessValue, newTimeoutTime, screenTimeoutMillis;
	private AudioManager mgr;
	private Window window;
	private WindowManager.LayoutParams lp;
	private WifiManager wifiManager;
	protected BluetoothAdapter mBluetoothAdapter;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private boolean flightmode_enable;
	/**
	 * Read once in onCreate; values of 3 or more hide the vibrate, phone and mobile-data rows and
	 * skip the ringer and mobile-data steps on OK.
	 */
	private int devicesize_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_super_saving_mode);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// A missing key reads as 0, which takes the branch that keeps the vibrate, phone and
		// mobile-data rows visible.
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		intdata = getIntent();

		window = getWindow();
		lp = window.getAttributes();
		mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		btnsavingmodeok = (Button) findViewById(R.id.btnsavingmodeok);
		btnsavingmodecancel = (Button) findViewById(R.id.btnsavingmodecancel);

		llmobile_data = (LinearLayout) findViewById(R.id.llmobile_data);

		llflight_mode = (LinearLayout) findViewById(R.id.llflight_mode);
		llvibrate = (LinearLayout) findViewById(R.id.llvibrate);
		llphone_on = (LinearLayout) findViewById(R.id.llphone_on);
		// The vibrate and mobile-data rows hidden here match steps that the OK handler skips for
		// the same flag value. The flight-mode row is hidden on exactly the API levels where its
		// step is skipped.
		if (devicesize_flag >= 3) {
			llvibrate.setVisibility(View.GONE);
			llphone_on.setVisibility(View.GONE);
			llmobile_data.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				llflight_mode.setVisibility(View.GONE);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				llflight_mode.setVisibility(View.GONE);
			}

		}

		btnsavingmodeok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					curBrightnessValue = android.provider.Settings.System
							.getInt(getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS);

					// Set this window to a quarter of full brightness
					lp.screenBrightness = 0.25f;
					// Applies the 0.25 fraction to this window right away, separately from the
					// system setting written below.
					window.setAttributes(lp);
					// Converts the window fraction to the system's 0–255 scale: 0.25 × 255 =
					// 63.75, which truncates to 63. A negative value, meaning the window follows
					// the system default, maps to 0.
					int SysBackLightValue = (int) ((lp.screenBrightness < 0 ? 0 : lp.screenBrightness) * 255);
					Log.e("SysBackLightValue", "" + SysBackLightValue);
					// Because this write follows the read inside the same try, a missing
					// brightness setting skips both the window change above and this write. Only
					// SettingNotFoundException is caught.
					android.provider.Settings.System.putInt(
							getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS,
							SysBackLightValue);

				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace(); 
					Log.e("SettingNotFoundException", "" + e);
					// Falls back to 0 and shows a short toast; the handler then goes on with the
					// remaining steps.
					curBrightnessValue = 0;
			          Toast.makeText(BT_Super_Power_Saving_Mode.this, getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();  
				}

				// The ringer and mobile-data steps run only when devicesize_flag is below 3. The
				// flight-mode block is the same in both branches.
				if (devicesize_flag < 3) {
					// ringer to vibrate
					try {
						mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					} catch (Exception ex) {
					}

					// mobiledata off
					try {

						// turnOnDataConnection(false, …) is called only when
						// mobiledata_enable_disable returns true. An exception from either call is
						// logged and the handler continues.
						boolean mobiledata_flag = ConstantData.mobiledata_enable_disable(BT_Super_Power_Saving_Mode.this);
						if (mobiledata_flag) {
							ConstantData.turnOnDataConnection(false, BT_Super_Power_Saving_Mode.this);
						}

					} catch (Exception ex) {
						Log.e("mobiledata", "" + ex);
					}

					// flight mode off if it is on
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						try { 
							flightmode_enable = android.provider.Settings.System
									.getInt(BT_Super_Power_Saving_Mode.this
											.getContentResolver(),
											Settings.System.AIRPLANE_MODE_ON, 0) == 1;
							Log.e("flightmode_enable", "" + flightmode_enable);
							// Inside this branch flightmode_enable is true, so the write stores 0
							// and the broadcast carries state false, announcing that flight mode
							// is now off.
							if (flightmode_enable) {
								Settings.System.putInt(
										BT_Super_Power_Saving_Mode.this
												.getContentResolver(),
										Settings.System.AIRPLANE_MODE_ON,
										flightmode_enable ? 0 : 1);

								Intent intent = new Intent(
										Intent.ACTION_AIRPLANE_MODE_CHANGED);
								intent.putExtra("state",
										flightmode_enable ? false : true);
								sendBroadcast(intent);
								Log.e("if", "if");
							}  
						} catch (Exception ex) {
							Log.e("flightmode_enable", "" + ex);
						}

					}

				} else {
					// flight mode off if it is on
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						try {
							flightmode_enable = android.provider.Settings.System
									.getInt(BT_Super_Power_Saving_Mode.this
											.getContentResolver(),
											Settings.System.AIRPLANE_MODE_ON, 0) == 1;
							Log.e("flightmode_enable", "" + flightmode_enable);
							if (flightmode_enable) {
								Settings.System.putInt(
										BT_Super_Power_Saving_Mode.this
												.getContentResolver(),
										Settings.System.AIRPLANE_MODE_ON,
										flightmode_enable ? 0 : 1);

								Intent intent = new Intent(
										Intent.ACTION_AIRPLANE_MODE_CHANGED);
								intent.putExtra("state",
										flightmode_enable ? false : true);
								sendBroadcast(intent);
								Log.e("if", "if");
							}
						} catch (Exception ex) {
							Log.e("flightmode_enable", "" + ex);
						}
					}
				}

				wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				// Wifi is switched off only when it is currently enabled. This call is not inside
				// a try block.
				if (wifiManager.isWifiEnabled()) {

					wifiManager.setWifiEnabled(false);
				}

				// bluetooth Off
				try {
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					// A null default adapter skips this step. disable() is called only in
					// STATE_ON, so an adapter that is turning on or off is left as it is.
					if (mBluetoothAdapter == null) {
					} else {
						if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
							mBluetoothAdapter.disable();
						} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
						} else {
						}
					}

				} catch (Exception ex) {
				}

				newTimeoutTime = 30000; // 30 seconds
				try {
					// The current timeout is read, then 30000 ms is written, then the value is
					// read back so the log shows what was stored. If the first read throws
					// SettingNotFoundException, the write is skipped.
					screenTimeoutMillis = Settings.System.getInt(
							getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
					Log.e("newTimeoutTime", "" + newTimeoutTime);
					Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
					screenTimeoutMillis = Settings.System.getInt(
							getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
					Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);

				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					Log.e("screenTimeoutMillis SettingNotFoundException ", "" + e);
		         }
				// Both buttons return RESULT_OK; only the flags on the returned intent differ, 1
				// here and 0 on Cancel.
				intdata.setFlags(1);
				setResult(RESULT_OK, intdata);
				finish();
			}
		});
		btnsavingmodecancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel changes no settings. It only marks the returned intent with flag 0 before
				// finishing.
				intdata.setFlags(0);
				setResult(RESULT_OK, intdata);
				finish();
			}
		});

	}

}
