/*
 * Runs the app's main screen. It shows the battery charge bar, the saved power-saving mode with
 * its on/off button, tabs to other screens, and a row of quick toggles for Wi-Fi, Bluetooth, GPS,
 * airplane mode, mobile data, sound, screen timeout and brightness. onCreate wires the fixed
 * views, fills shared lookup tables and device battery figures in ConstantData, and records launch
 * flags in the default SharedPreferences. onResume re-reads the mode preferences, draws the bar
 * from the last cached battery reading and registers five broadcast receivers. Each of their
 * broadcasts redraws the bar and rebuilds the toggle row through layout_view_display, which reads
 * every setting again from the system.
 */
package com.evravo.tech.batterysaver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evravo.tech.batterysaver.data.Advance_Mode_data;
import com.evravo.tech.batterysaver.data.ConstantData;
import com.evravo.tech.batterysaver.data.MakedataModel;
import com.evravo.tech.batterysaver.data.Manufacture;
import com.evravo.tech.batterysaver.viewpagerdemo.PageIndicator;
import com.batteryshield.powersaver.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps most screen state in fields shared by the lifecycle methods, the click listeners and the
 * inner receivers; all of these run on the main thread, so the fields are used without locking.
 */
public class MainActivity extends FragmentActivity {

	private LocationManager service;
	public static ConnectivityManager connMgr;
	private TextView txtmode, txtbattery_text, txtoptimize;
	private AudioManager audio_mngr;
	private ImageView imgbtnCharge, imgbtnMode, imgbtnbatttery_Details,
			imgbtnTask_Killer;
	private LinearLayout llBattery, llCharge, llMode, llbatttery_Details,
			llTask_Killer, llSound, ll_optionview,
			llData, llgps, llbluetooth, llwifi, llFlightmode, llTimeout,
			llbrightness, llmain;
	private ImageButton imgbtnmodesetting, imgbtnmodeon, imgbtnaboutus;
	private ImageView imgbtnwifi, imgbtnbluetooth, imgbtngps,
			imgbtnFlightmode, imgbtnbrightness, imgbtnSound, imgbtnData,
			imgbtnTimeout;
	private boolean gps_enabled = false;
	/**
	 * brighnessvalue is the current brightness step: 1 to 4 stand for 10%, 25%, 50% and 75%, and 0
	 * for 100%. The brightness click increments it before choosing the next level, so step 0 leads
	 * to step 1. curBrightnessValue holds the raw 0-255 system setting, with 25 as the fallback.
	 */
	private int brighnessvalue = 0, curBrightnessValue = 25;
	private BluetoothAdapter mBluetoothAdapter;
	private Window window;
	private WindowManager.LayoutParams lp;
	private WifiManager wifiManager;
	private FrameLayout llfillrect;
	private LinearLayout llbetteryimage;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int memClass, cacheSize, height, width, plugged, health,
			icon_small, scale, status, voltage, temperature;
	private String technology;
	private boolean present, mobiledata = false;
	private BroadcastReceiver batteryInfoReceiver;
	private BatteryWIFIReceiver wifireceiver;
	private BatteryBluetoothReceiver bluetoothreceiver;
	private BatteryFlightModeReceiver flightmodereceiver;
	private BatteryGPSModeReceiver gpsmodereceiver;
	private LruCache<String, Bitmap> bitmapCache;
	private boolean flightmode_enable;
	/**
	 * paramswidhtvaleu is the fill bar's layout width, captured once in onCreate. baterrylevel
	 * always scales from it rather than from the current, already-shrunk width, so repeated
	 * updates don't compound.
	 */
	private int level = 0, paramswidhtvaleu;
	/**
	 * APP_ID is the notification id that removeServiceNotification cancels. setTimeout holds
	 * milliseconds when it is read from the system, and a 0-5 step index just before
	 * setTimeout_screen_off is called.
	 */
	private int APP_ID = 143, currentPercent = 0, standbyindex = 0,
			setTimeout = 0, sound_mode;
	private int brighness = 63;
	private Animation slide_in_left;
	private String struserid, responString;
	public NotificationManager notificationMgr;
	private String stradMode_data;
	private boolean modebooleanflag;
	private int devicesize_flag;
	private int modeprefdata, ad_counter = 1;
	private NotificationManager mManager;
	private Timer timer;
	private TimerTask timerTask;
	private int flightmode;
	/**
	 * flagmodeon mirrors the "modeflag" preference and decides which way the mode button toggles.
	 * onResume resets it from the preference so that it matches the button image drawn there.
	 */
	private boolean flagmodeon;
	private TextView txtSound, txtData, txtTimeout;
	private Advance_Mode_data get_text_data;
	private boolean isVibrateindex, isMuteindex;
	/**
	 * Public and static; it is created and loaded in onCreate, and adListener shows it as soon as
	 * it loads.
	 */
	public static InterstitialAd interstitial;
	private PageIndicator mIndicator;
	private Intent intentBatteryUsage;
	private TextView txtwifi, txtbluetoothoption, txtgpsoption,
			txtFlightmodeoption, txtbrightness, txtbrightnessoption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// The same request, with the emulator registered as a test device, loads both the banner
		// and the interstitial.
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
		adView.loadAd(adRequest);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

		interstitial.loadAd(adRequest);

		// adListener is a field initialised before onCreate runs, so it is already non-null here.
		// Setting it right after loadAd is enough because the load finishes asynchronously and its
		// callback arrives later on the main thread.
		interstitial.setAdListener(adListener);

		// connecting_plug stays true while this activity exists and is set back to false in
		// onDestroy; commit writes synchronously.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		editor.putBoolean("connecting_plug", true);
		editor.commit();
		llmain = (LinearLayout) findViewById(R.id.llmain);
		slide_in_left = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		llmain.startAnimation(slide_in_left);

		final ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		memClass = am.getMemoryClass();
		// The LRU cache budget is a tenth of the per-app heap class, in bytes: with a memory class
		// of 64 MB, 1024*1024*64/10 = 6710886 bytes.
		cacheSize = 1024 * 1024 * memClass / 10;

		// Each entry is weighed as rows times bytes per row, so a bitmap of 100 rows at 400 bytes
		// per row counts as 40000 toward cacheSize.
		bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				/* The cache size will be measured in bytes rather than number */
				return value.getHeight() * value.getRowBytes();
			}
		};

		// The screen size in pixels is published through ConstantData, so layout_for_options can
		// hide the option labels on screens 480 px wide or narrower.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		ConstantData.screenwidth = width;
		ConstantData.screenheight = height;
		Log.e("MainActivity width", "" + width);
		Log.e("MainActivity height", "" + height);
		Log.e("Build.VERSION.SDK_INT", "" + Build.VERSION.SDK_INT);
		// The size class, from 1 (small) to 4 (xlarge), is stored both in ConstantData and in
		// preferences; the mode button reads it back from preferences before applying a mode.
		devicesize_flag = isTablet(this);
		ConstantData.devicesize_flag = devicesize_flag;
		editor.putInt("devicesize_flag", devicesize_flag);
		editor.commit();
		// ad_counter counts launches: it is read (0 on the first run), incremented, committed and
		// read back, so after the first launch it holds 1. devicesize_flag is read back as the
		// value committed just above.
		ad_counter = preferences.getInt("ad_counter", 0);
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		ad_counter = ad_counter + 1;
		editor.putInt("ad_counter", ad_counter);
		editor.commit();
		ad_counter = preferences.getInt("ad_counter", 0);

		service = (LocationManager) getSystemService(LOCATION_SERVICE);
		connMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		audio_mngr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		txtmode = (TextView) findViewById(R.id.txtmode);
		txtbattery_text = (TextView) findViewById(R.id.txtbattery_text);
		txtoptimize = (TextView) findViewById(R.id.txtoptimize);
		// Only xlarge screens (size class 4) get the extra-large mode title.
		if (ConstantData.devicesize_flag > 3) {
			txtmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textextralargesize));
		}
		llfillrect = (FrameLayout) findViewById(R.id.llfillrect);
		llbetteryimage = (LinearLayout) findViewById(R.id.llbetteryimage);
		// The fill bar's width is captured here, before any baterrylevel call resizes it.
		ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
		paramswidhtvaleu = params.width;

		txtoptimize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intdata = new Intent(MainActivity.this,
						BT_Optimize_screen.class);
				startActivity(intdata);
			}
		});

		// intentBatteryUsage is null until onResume creates it, but clicks arrive only once the
		// activity is resumed. resolveActivity skips the start on devices with no battery usage
		// screen.
		llbetteryimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getPackageManager().resolveActivity(intentBatteryUsage, 0) != null)
					startActivity(intentBatteryUsage);
			}
		});

		notificationMgr = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		ll_optionview = (LinearLayout) findViewById(R.id.ll_optionview);

		// startflag is false while the activity is alive and becomes true in onDestroy.
		editor.putBoolean("startflag", false);
		editor.commit();

		// The saved mode defaults to 1 when unset; values 1, 2 and 3 pick the title, and any other
		// value keeps the layout's own text.
		modeprefdata = preferences.getInt("mode", 1);
		modebooleanflag = preferences.getBoolean("modeflag", false);

		if (modeprefdata == 1)
			txtmode.setText(R.string.Super_Power_Saving_Mode);
		if (modeprefdata == 2)
			txtmode.setText(R.string.Sleep_Mode);
		if (modeprefdata == 3)
			txtmode.setText(R.string.Advanced_Customized_Mode);

		imgbtnmodeon = (ImageButton) findViewById(R.id.imgbtnmodeon);
		imgbtnmodesetting = (ImageButton) findViewById(R.id.imgbtnmodesetting);
		imgbtnaboutus = (ImageButton) findViewById(R.id.imgbtnaboutus);
		imgbtnaboutus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intdata = new Intent(MainActivity.this, AboutUS.class);
				startActivity(intdata);
			}
		});

		imgbtnmodesetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intmodesetting = new Intent(MainActivity.this,
						BT_Setting.class);
				startActivity(intmodesetting);
			}
		});

		if (modebooleanflag)
			imgbtnmodeon.setImageResource(R.drawable.on_btn);
		else
			imgbtnmodeon.setImageResource(R.drawable.off_btn);

		// Toggles the selected mode. Turning it off stores modeflag=false and calls
		// ConstantData.off; turning it on stores true and applies mode 1, 2 or 3. Both paths then
		// rebuild the toggle row so its icons show the new settings. onResume replaces this
		// listener with its own.
		imgbtnmodeon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Read again because the button can be pressed long after onCreate; the value was
				// committed there.
				devicesize_flag = preferences.getInt("devicesize_flag", 0);
				if (flagmodeon) {
					imgbtnmodeon.setImageResource(R.drawable.off_btn);
					flagmodeon = false;
					editor.putBoolean("modeflag", false);
					editor.commit();

					ConstantData.off(MainActivity.this, devicesize_flag);
				} else {
					editor.putBoolean("modeflag", true);
					editor.commit();
					imgbtnmodeon.setImageResource(R.drawable.on_btn);
					flagmodeon = true;
					if (modeprefdata == 1)
						ConstantData
								.super_Powersaving(MainActivity.this, devicesize_flag);
					if (modeprefdata == 2)
						ConstantData.sleep_mode(MainActivity.this, devicesize_flag);
					if (modeprefdata == 3) {
						// For mode 3, the "adMode_data" JSON is parsed into Advance_Mode_data with
						// Gson. Its brightness, standby time, mute and vibrate values are passed
						// to customize_mode with the size class. When the string is empty, nothing
						// is applied.
						stradMode_data = preferences
								.getString("adMode_data", "");
						Gson gson = new Gson();
						get_text_data = new Advance_Mode_data();
						if (!stradMode_data.equalsIgnoreCase("")) {
							get_text_data = gson.fromJson(stradMode_data,
									Advance_Mode_data.class);
							brighness = get_text_data.getBrightness();
							standbyindex = get_text_data.getStandbytime();
							isMuteindex = get_text_data.isMute();
							isVibrateindex = get_text_data.isVibrate();
							Log.e("standbyindex", "" + standbyindex);
							Log.e("brighness", "" + brighness);
							ConstantData.customize_mode(MainActivity.this,
									isMuteindex, isVibrateindex, brighness,
									standbyindex, devicesize_flag);
						}
					}
				}
				layout_view_display();
				ConstantData.connectToBatteryService(MainActivity.this);
			}
		});

		// Lookup tables from the BatteryManager integer constants, keyed as decimal strings, to
		// display text: a health extra of 3 is looked up as "3" and shows "Over Heat". put
		// replaces existing keys, so refilling them on each onCreate adds no duplicates.
		ConstantData.bat_health_hashTable.put("0", "Unknown");
		ConstantData.bat_health_hashTable.put("1", "Unknown");
		ConstantData.bat_health_hashTable.put("2", "Good");
		ConstantData.bat_health_hashTable.put("3", "Over Heat");
		ConstantData.bat_health_hashTable.put("4", "Dead");
		ConstantData.bat_health_hashTable.put("5", "Over Voltage");
		ConstantData.bat_health_hashTable.put("6", "Unspecified Failure");
		ConstantData.bat_health_hashTable.put("7", "Cold");

		ConstantData.bat_status_hashTable.put("0", "Unknown");
		ConstantData.bat_status_hashTable.put("1", "Unknown");
		ConstantData.bat_status_hashTable.put("2", "Charging");
		ConstantData.bat_status_hashTable.put("3", "Discharging");
		ConstantData.bat_status_hashTable.put("4", "Not Charging");
		ConstantData.bat_status_hashTable.put("5", "Full");

		ConstantData.bat_plugged_hashTable.put("0", "Unknown");
		ConstantData.bat_plugged_hashTable.put("1", "AC");
		ConstantData.bat_plugged_hashTable.put("2", "USB");
		ConstantData.bat_plugged_hashTable.put("3", "Unknown");
		ConstantData.bat_plugged_hashTable.put("4", "Wireless");
		// Loads the bundled device table and, when the phone's manufacturer and model appear in
		// it, copies that model's battery figures into ConstantData.
		modeltesting();

		imgbtnCharge = (ImageView) findViewById(R.id.imgbtnCharge);
		imgbtnMode = (ImageView) findViewById(R.id.imgbtnMode);
		imgbtnbatttery_Details = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		imgbtnTask_Killer = (ImageView) findViewById(R.id.imgbtnTask_Killer);

		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);

		// The battery tab is drawn as the selected one; the other four tabs start their own
		// activities with no transition animation.
		llBattery.setBackgroundResource(R.drawable.gradient_header_tab_click);
		llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab);
		llMode.setBackgroundResource(R.drawable.gradient_header_tab);
		llbatttery_Details.setBackgroundResource(R.drawable.gradient_header_tab);
		llCharge.setBackgroundResource(R.drawable.gradient_header_tab);
		llCharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(MainActivity.this,
						BT_Charge.class);
				startActivity(int_charge);
				overridePendingTransition(0, 0);

			}
		});
		llbatttery_Details.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent int_details = new Intent(MainActivity.this,
						BT_Details.class);
				startActivity(int_details);
				overridePendingTransition(0, 0);
			}
		});
		llTask_Killer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent int_task_killer = new Intent(MainActivity.this,
						BT_Task_Killer.class);
				startActivity(int_task_killer);
				overridePendingTransition(0, 0);
			}
		});
		llMode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent int_mode = new Intent(MainActivity.this,
						BT_Mode_Setting_List.class);
				startActivity(int_mode);
				overridePendingTransition(0, 0);

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Views, preferences and services are looked up again here, and the listeners below
		// replace the ones set in onCreate.
		ll_optionview = (LinearLayout) findViewById(R.id.ll_optionview);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		connMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		service = (LocationManager) getSystemService(LOCATION_SERVICE);
		llbetteryimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getPackageManager().resolveActivity(intentBatteryUsage, 0) != null)
					startActivity(intentBatteryUsage);
			}
		});

		// Draws the bar from the reading cached by an earlier battery broadcast. The zero checks
		// skip the case where no reading exists yet, and keep baterrylevel from dividing by a zero
		// scale.
		if (ConstantData.btInfo_Data.getLevel() != 0
				&& ConstantData.btInfo_Data.getScale() != 0)
			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());

		// Created fresh on each resume; when no activity handles the power usage summary, a toast
		// says so and clicks on the battery image do nothing.
		intentBatteryUsage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		ResolveInfo resolveInfo = getPackageManager().resolveActivity(
				intentBatteryUsage, 0);

		if (resolveInfo == null)
			Toast.makeText(MainActivity.this, "Not Support!",
					Toast.LENGTH_LONG).show();

		// flagmodeon follows the stored modeflag, so the first press after resuming flips the
		// stored state.
		modeprefdata = preferences.getInt("mode", 1);
		modebooleanflag = preferences.getBoolean("modeflag", false);
		flagmodeon = modebooleanflag;

		if (modeprefdata == 1)
			txtmode.setText(R.string.Super_Power_Saving_Mode);
		if (modeprefdata == 2)
			txtmode.setText(R.string.Sleep_Mode);
		if (modeprefdata == 3)
			txtmode.setText(R.string.Advanced_Customized_Mode);

		imgbtnmodeon = (ImageButton) findViewById(R.id.imgbtnmodeon);
		imgbtnmodesetting = (ImageButton) findViewById(R.id.imgbtnmodesetting);
		imgbtnaboutus = (ImageButton) findViewById(R.id.imgbtnaboutus);
		imgbtnaboutus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intdata = new Intent(MainActivity.this, AboutUS.class);
				startActivity(intdata);
			}
		});

		imgbtnmodesetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intmodesetting = new Intent(MainActivity.this,
						BT_Setting.class);
				startActivity(intmodesetting);
			}
		});

		if (modebooleanflag)
			imgbtnmodeon.setImageResource(R.drawable.on_btn);
		else
			imgbtnmodeon.setImageResource(R.drawable.off_btn);

		// Same toggle as the one in onCreate, except that devicesize_flag is not re-read from
		// preferences and the field's current value is used.
		imgbtnmodeon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flagmodeon) {
					imgbtnmodeon.setImageResource(R.drawable.off_btn);
					flagmodeon = false;
					editor.putBoolean("modeflag", false);
					editor.commit();
					ConstantData.off(MainActivity.this, devicesize_flag);
				} else {
					editor.putBoolean("modeflag", true);
					editor.commit();
					imgbtnmodeon.setImageResource(R.drawable.on_btn);
					flagmodeon = true;
					if (modeprefdata == 1)
						ConstantData
								.super_Powersaving(MainActivity.this, devicesize_flag);
					if (modeprefdata == 2)
						ConstantData.sleep_mode(MainActivity.this, devicesize_flag);
					if (modeprefdata == 3) {
						stradMode_data = preferences
								.getString("adMode_data", "");
						Gson gson = new Gson();
						get_text_data = new Advance_Mode_data();

						if (!stradMode_data.equalsIgnoreCase("")) {
							get_text_data = gson.fromJson(stradMode_data,
									Advance_Mode_data.class);
							brighness = get_text_data.getBrightness();
							standbyindex = get_text_data.getStandbytime();
							isMuteindex = get_text_data.isMute();
							isVibrateindex = get_text_data.isVibrate();
							Log.e("standbyindex", "" + standbyindex);
							Log.e("brighness", "" + brighness);
							ConstantData.customize_mode(MainActivity.this,
									isMuteindex, isVibrateindex, brighness,
									standbyindex, devicesize_flag);
						}
					}
				}
				layout_view_display();
				ConstantData.connectToBatteryService(MainActivity.this);
			}
		});

		// Unregistering before creating a new receiver keeps repeated onResume calls from stacking
		// registrations. unregisterReceiver throws IllegalArgumentException for a receiver that
		// isn't registered, and the catch logs it.
		try {

			if (batteryInfoReceiver != null)
				unregisterReceiver(batteryInfoReceiver);
		} catch (Exception e) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					e.toString());
		}

		// Handles battery broadcasts: copies the extras into fields and into the shared
		// ConstantData.btInfo_Data, then redraws the bar and rebuilds the toggle row. Temperature
		// arrives in tenths of a degree Celsius and voltage in millivolts. The Wi-Fi supplicant
		// state is only logged.
		batteryInfoReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				final SupplicantState supState = wifiInfo.getSupplicantState();
				Log.e("supplicant state: ", "" + supState);
				health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
				Log.e("health", "" + health);
				icon_small = intent.getIntExtra(
						BatteryManager.EXTRA_ICON_SMALL, 0);
				Log.e("icon_small", "" + icon_small);
				plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				Log.e("plugged", "" + plugged);
				present = intent.getExtras().getBoolean(
						BatteryManager.EXTRA_PRESENT);
				Log.e("present", "" + present);
				technology = intent.getExtras().getString(
						BatteryManager.EXTRA_TECHNOLOGY);
				Log.e("technology", "" + technology);
				temperature = intent.getIntExtra(
						BatteryManager.EXTRA_TEMPERATURE, 0);
				Log.e("temperature", "" + temperature);
				voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
				Log.e("voltage", "" + voltage);
				level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				Log.e("level", "" + level);
				status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				Log.e("status", "" + status);
				scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				Log.e("scale", "" + scale);

				// Integer division: level 45 on scale 100 gives 45, and level 3 on scale 7 gives
				// 42.
				currentPercent = (level * 100 / scale);

				ConstantData.btInfo_Data.setHealth(health);
				ConstantData.btInfo_Data.setLevel(level);
				ConstantData.btInfo_Data.setPlugged(plugged);
				ConstantData.btInfo_Data.setScale(scale);
				ConstantData.btInfo_Data.setStatus(status);
				ConstantData.btInfo_Data.setTechnology(technology);
				ConstantData.btInfo_Data.setTemperature(temperature);
				ConstantData.btInfo_Data.setVoltage(voltage);

				baterrylevel(ConstantData.btInfo_Data.getLevel(),
						ConstantData.btInfo_Data.getScale());
				layout_view_display();

			}
		};
		ConstantData.connectToBatteryService(getBaseContext());

		try {

			if (wifireceiver != null)
				unregisterReceiver(wifireceiver);
		} catch (Exception e) {
			Log.e("wifireceiver unregisterReceiver Exception", e.toString());
		}

		try {

			if (bluetoothreceiver != null)
				unregisterReceiver(bluetoothreceiver);

		} catch (Exception e) {
			Log.e("bluetoothreceiver unregisterReceiver Exception",
					e.toString());
		}
		try {

			if (flightmodereceiver != null)
				unregisterReceiver(flightmodereceiver);

		} catch (Exception e) {
			Log.e("flightmodereceiver unregisterReceiver Exception",
					e.toString());
		}
		try {

			if (gpsmodereceiver != null)
				unregisterReceiver(gpsmodereceiver);
		} catch (Exception e) {
			Log.e("gpsmodereceiver unregisterReceiver Exception", e.toString());
		}

		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the latest battery state at
		// once and the bar is drawn without waiting for a change.
		registerReceiver(batteryInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// The other four receivers react to Wi-Fi, Bluetooth, airplane mode and location provider
		// changes. They stay registered while the activity is paused and are removed in onDestroy.
		wifireceiver = new BatteryWIFIReceiver();
		registerReceiver(wifireceiver, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));
		bluetoothreceiver = new BatteryBluetoothReceiver();
		registerReceiver(bluetoothreceiver, new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED));
		flightmodereceiver = new BatteryFlightModeReceiver();
		registerReceiver(flightmodereceiver, new IntentFilter(
				Intent.ACTION_AIRPLANE_MODE_CHANGED));
		gpsmodereceiver = new BatteryGPSModeReceiver();
		registerReceiver(gpsmodereceiver, new IntentFilter(
				LocationManager.PROVIDERS_CHANGED_ACTION));

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Rebuilds the toggle row from scratch: it drops the old options view, inflates a fresh
	 * wifi_options layout into ll_optionview and lets layout_for_options bind it. The find calls
	 * there go through the activity, which works only because the new child is attached first.
	 */
	public void layout_view_display() {
		ll_optionview.removeAllViews();

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View child = inflater.inflate(R.layout.wifi_options, null);
		ll_optionview.addView(child);
		layout_for_options();
	}

	/**
	 * Maps the configuration's screen size bits to 1 for small, 2 for normal, 3 for large and 4
	 * for xlarge; undefined or other sizes keep the default of 2. At most one flag can be true,
	 * since all four compare the same masked bits.
	 */
	public int isTablet(Context context) {
		Log.e("screenLayout", ""
				+ context.getResources().getConfiguration().screenLayout);
		Log.e("SCREENLAYOUT_SIZE_MASK",
				""
						+ Configuration.SCREENLAYOUT_SIZE_MASK);
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		Log.e("xlarge", "" + xlarge);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		Log.e("large", "" + large);
		boolean nrml = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
		Log.e("nrml", "" + nrml);
		boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
		Log.e("small", "" + small);
		int devicesize = 2;
		if (small)
			devicesize = 1;
		if (nrml)
			devicesize = 2;
		if (large)
			devicesize = 3;
		if (xlarge)
			devicesize = 4;

		return devicesize;
	}

	/**
	 * Runs after the GPS or airplane settings screens return. Whatever the request or result code,
	 * it re-reads the GPS provider and redraws only the GPS icon.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("resultCode", "" + resultCode);
		Log.e("RESULT_OK", "" + RESULT_OK);
		gps_enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e("on activity result", "" + gps_enabled);
		if (gps_enabled)
			imgbtngps.setImageResource(R.drawable.gps_36);
		else
			imgbtngps.setImageResource(R.drawable.gps36);

	}

	/**
	 * Binds the freshly inflated option views, sets each icon from the live system setting, and
	 * installs click listeners that change a setting and update the icon directly. NewApi is
	 * suppressed because Settings.Global is used behind an SDK check.
	 */
	@SuppressLint("NewApi")
	private void layout_for_options() {

		txtwifi = (TextView) findViewById(R.id.txtwifioption);
		txtbluetoothoption = (TextView) findViewById(R.id.txtbluetoothoption);
		txtbrightnessoption = (TextView) findViewById(R.id.txtbrightnessoption);
		txtgpsoption = (TextView) findViewById(R.id.txtgpsoption);
		txtFlightmodeoption = (TextView) findViewById(R.id.txtFlightmodeoption);
		txtData = (TextView) findViewById(R.id.txtData);
		txtSound = (TextView) findViewById(R.id.txtSound);
		txtTimeout = (TextView) findViewById(R.id.txtTimeout);

		imgbtnwifi = (ImageView) findViewById(R.id.imgbtnwifi);
		imgbtnbluetooth = (ImageView) findViewById(R.id.imgbtnbluetooth);
		imgbtngps = (ImageView) findViewById(R.id.imgbtngps);
		imgbtnFlightmode = (ImageView) findViewById(R.id.imgbtnFlightmode);
		imgbtnbrightness = (ImageView) findViewById(R.id.imgbtnbrightness);
		imgbtnData = (ImageView) findViewById(R.id.imgbtnData);
		imgbtnSound = (ImageView) findViewById(R.id.imgbtnSound);
		imgbtnTimeout = (ImageView) findViewById(R.id.imgbtnTimeout);

		llwifi = (LinearLayout) findViewById(R.id.llwifi);
		llbluetooth = (LinearLayout) findViewById(R.id.llbluetooth);
		llgps = (LinearLayout) findViewById(R.id.llgps);
		llFlightmode = (LinearLayout) findViewById(R.id.llFlightmode);
		llData = (LinearLayout) findViewById(R.id.llData);
		llSound = (LinearLayout) findViewById(R.id.llSound);
		llTimeout = (LinearLayout) findViewById(R.id.llTimeout);
		llbrightness = (LinearLayout) findViewById(R.id.llbrightness);

		// On xlarge screens the labels are enlarged; otherwise, on screens 480 px wide or less,
		// they are hidden and only the icons remain.
		if (ConstantData.devicesize_flag > 3) {
			txtwifi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.textlargesize));
			txtbluetoothoption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtbrightnessoption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtgpsoption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtFlightmodeoption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtData.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.textlargesize));
			txtSound.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.textlargesize));
			txtTimeout.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
		} else if (ConstantData.screenwidth <= 480) {
			txtwifi.setVisibility(View.GONE);
			txtbluetoothoption.setVisibility(View.GONE);
			txtgpsoption.setVisibility(View.GONE);
			txtFlightmodeoption.setVisibility(View.GONE);
			txtbrightnessoption.setVisibility(View.GONE);
			txtData.setVisibility(View.GONE);
			txtSound.setVisibility(View.GONE);
			txtTimeout.setVisibility(View.GONE);

		}

		// Screen-off timeout in milliseconds, 0 when unset; any value other than the six known
		// steps shows the 15 s icon.
		setTimeout = android.provider.Settings.System.getInt(
				getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 0);
		Log.e("getTimeout", "" + setTimeout);
		if (setTimeout == 15000) {
			imgbtnTimeout.setImageResource(R.drawable.timeout_15s36);
		} else if (setTimeout == 30000) {
			imgbtnTimeout.setImageResource(R.drawable.timeout_30s_36);
		} else if (setTimeout == 60000) {
			imgbtnTimeout.setImageResource(R.drawable.timeout_1m_36);
		} else if (setTimeout == 120000) {
			imgbtnTimeout.setImageResource(R.drawable.timeout_2m_36);
		} else if (setTimeout == 600000) {
			imgbtnTimeout.setImageResource(R.drawable.timeout_10m_36);
		} else if (setTimeout == 1800000) {
			imgbtnTimeout.setImageResource(R.drawable.timeout_30m_36);
		} else {
			imgbtnTimeout.setImageResource(R.drawable.timeout_15s36);
		}

		// Large and xlarge devices show the media volume in four bands (0, 1-2, 3-6, and 7 or
		// more); smaller devices show the ringer mode instead.
		if (devicesize_flag >= 3) {
			sound_mode = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (sound_mode <= 0) {
				imgbtnSound.setImageResource(R.drawable.silent_32);
			} else {
				if (sound_mode <= 2) {
					imgbtnSound.setImageResource(R.drawable.sound_1_32);
				} else if (sound_mode >= 7) {
					imgbtnSound.setImageResource(R.drawable.sound_3_32);
				} else {
					imgbtnSound.setImageResource(R.drawable.sound_2_32);
				}

			}
		} else {
			sound_mode = audio_mngr.getRingerMode();
			if (sound_mode == AudioManager.RINGER_MODE_SILENT)
				imgbtnSound.setImageResource(R.drawable.silent_32);
			else {
				if (sound_mode == AudioManager.RINGER_MODE_VIBRATE)
					imgbtnSound.setImageResource(R.drawable.vibrate_32);
				else {
					if (sound_mode == AudioManager.RINGER_MODE_NORMAL)
						imgbtnSound.setImageResource(R.drawable.sound_3_32);
				}

			}
		}

		// window and lp are kept in fields because the brightness click edits lp and applies it
		// again to this window.
		window = getWindow();
		lp = window.getAttributes();
		try {
			// SettingNotFoundException means no brightness value is stored; 25 is then used, which
			// maps to step 1 below.
			curBrightnessValue = android.provider.Settings.System.getInt(
					getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", "" + curBrightnessValue);
		} catch (Settings.SettingNotFoundException e1) {
			e1.printStackTrace();
			Log.e("SettingNotFoundException", e1.toString());
			curBrightnessValue = 25;
			Toast.makeText(MainActivity.this, getResources().getString(R.string.Setting_Not_Found),
					Toast.LENGTH_SHORT).show();
		}

		// Maps the 0-255 system brightness to a step and icon: up to 25 is step 1, 26-63 step 2,
		// 64-127 step 3, 128-191 step 4, and 192-255 step 0 (full); 100 gives step 3. These bounds
		// equal the values the brightness click writes, so a written level reads back as the same
		// step. At 0 nothing is changed.
		if (curBrightnessValue != 0) {
			if (curBrightnessValue <= 25) { // 10% brightness
				brighnessvalue = 1;
				imgbtnbrightness.setImageResource(R.drawable.brightness_1_36);
			} else {
				if (curBrightnessValue <= 63) { // 25% brightness
					brighnessvalue = 2;
					imgbtnbrightness
							.setImageResource(R.drawable.brightness_2_36);
				} else {
					if (curBrightnessValue <= 127) { // 50% brightness
						brighnessvalue = 3;
						imgbtnbrightness
								.setImageResource(R.drawable.brightness_3_36);
					} else {
						if (curBrightnessValue <= 191) { // 75% brightness
							brighnessvalue = 4;
							imgbtnbrightness
									.setImageResource(R.drawable.brightness_4_36);
						} else { // 100% brightness
							if (curBrightnessValue <= 255) {
								brighnessvalue = 0;
								imgbtnbrightness
										.setImageResource(R.drawable.brightness_5_36);
							}
						}
					}
				}
			}
		}

		// getDefaultAdapter returns null on devices without Bluetooth. While Bluetooth is turning
		// on or off, the layout's default icon stays.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			Toast.makeText(MainActivity.this,
					"Device does not support Bluetooth",
					Toast.LENGTH_SHORT).show();
		} else {
			if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
				imgbtnbluetooth.setImageResource(R.drawable.bluetooh_36);
			} else {
				if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
					imgbtnbluetooth.setImageResource(R.drawable.bluetooh36);
				}
			}
		}

		// The Wi-Fi toggle below uses this field, so the Wi-Fi state is queried again on each
		// click.
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		if (wifiManager.isWifiEnabled())
			imgbtnwifi.setImageResource(R.drawable.wifi_36);
		else
			imgbtnwifi.setImageResource(R.drawable.wifi36);

		service = (LocationManager) getSystemService(LOCATION_SERVICE);
		gps_enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e("gps_enabled", "" + gps_enabled);

		if (gps_enabled)
			imgbtngps.setImageResource(R.drawable.gps_36);
		else
			imgbtngps.setImageResource(R.drawable.gps36);

		// Airplane mode moved from Settings.System to Settings.Global in API 17, so the key is
		// read from whichever table the running version uses; 1 means on.
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
				flightmode_enable = Settings.System.getInt(getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0) == 1;
			else
				flightmode_enable = Settings.Global.getInt(getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

			if (flightmode_enable) {
				imgbtnFlightmode.setImageResource(R.drawable.flight_36);
			} else
				imgbtnFlightmode.setImageResource(R.drawable.flight36);
			Log.e("flightmode_enable", "" + flightmode_enable);
		} catch (Exception e) {
			Toast.makeText(MainActivity.this,
					getResources().getString(R.string.Setting_Not_Found),
					Toast.LENGTH_SHORT).show();
		}

		// The mobile data state comes from a reflective call that reports false when it fails.
		mobiledata = mobiledata_enable_disable();

		if (mobiledata) {
			imgbtnData.setImageResource(R.drawable.data_36);
		} else
			imgbtnData.setImageResource(R.drawable.data36);

		// Reads the state again at click time and flips it; the icon changes only when
		// turnOnDataConnection reports success.
		llData.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mobiledata = mobiledata_enable_disable();
				if (mobiledata) {
					if (turnOnDataConnection(false, MainActivity.this))
						imgbtnData.setImageResource(R.drawable.data36);
				} else {
					if (turnOnDataConnection(true, MainActivity.this))
						imgbtnData.setImageResource(R.drawable.data_36);
				}
			}
		});

		// Advances the timeout through 15 s, 30 s, 1 min, 2 min, 10 min and 30 min, then back to
		// 15 s. The current milliseconds become the index of the next step: 60000 becomes 3, which
		// setTimeout_screen_off writes as 120000. Unknown values restart at index 0.
		llTimeout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setTimeout = android.provider.Settings.System.getInt(
						getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT, 0);

				Log.e("setTimeout", "" + setTimeout);

				if (setTimeout == 15000) {
					setTimeout = 1;
					imgbtnTimeout.setImageResource(R.drawable.timeout_30s_36);
				} else if (setTimeout == 30000) {
					setTimeout = 2;
					imgbtnTimeout.setImageResource(R.drawable.timeout_1m_36);
				} else if (setTimeout == 60000) {
					setTimeout = 3;
					imgbtnTimeout.setImageResource(R.drawable.timeout_2m_36);
				} else if (setTimeout == 120000) {
					setTimeout = 4;
					imgbtnTimeout.setImageResource(R.drawable.timeout_10m_36);
				} else if (setTimeout == 600000) {
					setTimeout = 5;
					imgbtnTimeout.setImageResource(R.drawable.timeout_30m_36);
				} else if (setTimeout == 1800000) {
					setTimeout = 0;
					imgbtnTimeout.setImageResource(R.drawable.timeout_15s36);
				} else {
					setTimeout = 0;
					imgbtnTimeout.setImageResource(R.drawable.timeout_15s36);
				}
				setTimeout_screen_off(setTimeout);
			}
		});

		// Large devices step the music and notification volumes: 7 or more drops to 0, 0 goes to
		// 2, 1-2 to 4, and 3-6 to 7. Smaller devices cycle the ringer from normal to silent to
		// vibrate and back, storing the new mode in the "sound_mode" preference.
		llSound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (devicesize_flag >= 3) {
					sound_mode = audio_mngr
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					Log.e("sound_mode", "" + sound_mode);
					if (sound_mode >= 7) {
						imgbtnSound.setImageResource(R.drawable.silent_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC,
								0, 0);
						audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0,
								0);
					} else {
						if (sound_mode <= 0) {
							imgbtnSound.setImageResource(R.drawable.sound_1_32);
							audio_mngr.setStreamVolume(
									AudioManager.STREAM_MUSIC, 2, 0);
							audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
									2, 0);

						} else {
							if (sound_mode <= 2) {
								imgbtnSound
										.setImageResource(R.drawable.sound_2_32);
								audio_mngr.setStreamVolume(
										AudioManager.STREAM_MUSIC, 4, 0);
								audio_mngr.setStreamVolume(
										AudioManager.STREAM_NOTIFICATION, 4, 0);

							} else {
								// Given the branches above, only volumes 3 through 6 reach here,
								// and all of them go to 7.
								if (sound_mode <= 4 || sound_mode < 7) {
									imgbtnSound
											.setImageResource(R.drawable.sound_3_32);
									audio_mngr.setStreamVolume(
											AudioManager.STREAM_MUSIC, 7, 0);
									audio_mngr.setStreamVolume(
											AudioManager.STREAM_NOTIFICATION, 7, 0);

								}
							}
						}

					}
				} else {
					sound_mode = audio_mngr.getRingerMode();
					if (sound_mode == AudioManager.RINGER_MODE_NORMAL) {
						imgbtnSound.setImageResource(R.drawable.silent_32);
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						editor.putInt("sound_mode",
								AudioManager.RINGER_MODE_SILENT);
						editor.commit();

					} else if (sound_mode == AudioManager.RINGER_MODE_SILENT) {
						imgbtnSound.setImageResource(R.drawable.vibrate_32);
						editor.putInt("sound_mode",
								AudioManager.RINGER_MODE_VIBRATE);
						editor.commit();
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					} else if (sound_mode == AudioManager.RINGER_MODE_VIBRATE) {
						imgbtnSound.setImageResource(R.drawable.sound_3_32);
						editor.putInt("sound_mode",
								AudioManager.RINGER_MODE_NORMAL);
						editor.commit();
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					}
				}

			}
		});

		// The icon is set at once; the Wi-Fi state broadcast later rebuilds the row from the real
		// state.
		llwifi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(false);
					imgbtnwifi.setImageResource(R.drawable.wifi36);
				} else {
					wifiManager.setWifiEnabled(true);
					imgbtnwifi.setImageResource(R.drawable.wifi_36);
				}

			}
		});

		// ON disables, while OFF and TURNING_OFF enable; a click while Bluetooth is turning on
		// does nothing. Exceptions from the adapter are shown as a toast.
		llbluetooth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter == null) {
						Toast.makeText(
								MainActivity.this,
								getResources().getString(
										R.string.Device_does_not_support_Bluetooth),
								Toast.LENGTH_SHORT).show();

					} else {
						if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
							mBluetoothAdapter.disable();
							imgbtnbluetooth.setImageResource(R.drawable.bluetooh36);
						} else {
							if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
								mBluetoothAdapter.enable();
								imgbtnbluetooth.setImageResource(R.drawable.bluetooh_36);
							} else {
								if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
									mBluetoothAdapter.enable();
									imgbtnbluetooth
											.setImageResource(R.drawable.bluetooh_36);
								}
							}
						}
					}
				} catch (Exception e) {
					Toast.makeText(MainActivity.this, e.toString(),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Both branches open the location settings screen; only the request code differs, and
		// onActivityResult ignores it.
		llgps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gps_enabled = service
						.isProviderEnabled(LocationManager.GPS_PROVIDER);
				Log.e("setOnClickListener gps_enabled", "" + gps_enabled);

				if (!gps_enabled) {
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 0);
				}

			}
		});

		// Below API 17 the setting is written directly and an ACTION_AIRPLANE_MODE_CHANGED
		// broadcast carries the new state; from API 17 on, only the settings screen is opened. On
		// the later path, the general settings screen is the fallback when the airplane screen
		// can't be started, and a failure of both is ignored.
		llFlightmode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
					flightmode_enable = Settings.System.getInt(
							getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0) == 1;
				else
					flightmode_enable = Settings.Global.getInt(
							getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

				if (flightmode_enable) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						// flightmode_enable is true in this branch, so 0 is written and the
						// broadcast's "state" extra is false.
						Settings.System.putInt(MainActivity.this
								.getContentResolver(),
								Settings.System.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);
						imgbtnFlightmode.setImageResource(R.drawable.flight36);
						Log.e("true state flightmode_enable", ""
								+ flightmode_enable);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);
					} else {
						Intent intent = new Intent(
								Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						startActivityForResult(intent, 1);

					}
				} else {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						Settings.System.putInt(MainActivity.this
								.getContentResolver(),
								Settings.System.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);
						imgbtnFlightmode
								.setImageResource(R.drawable.flight_36);
						Log.e("false state flightmode_enable", ""
								+ flightmode_enable);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);
					} else {
						try {
							Intent intent = new Intent(
									Settings.ACTION_AIRPLANE_MODE_SETTINGS);
							startActivityForResult(intent, 1);
						} catch (Exception e) {
							try {
								Intent intent = new Intent(
										Settings.ACTION_SETTINGS);
								startActivityForResult(intent, 1);
							} catch (Exception localException) {

							}
						}
					}
				}

			}
		});
		// Advances one brightness step per click. Steps 1 to 4 give 0.1, 0.25, 0.5 and 0.75; step
		// 5 gives 1.0 and resets the counter to 0, so the next click returns to 0.1. The fraction
		// is applied to this window at once and written as the system brightness on a 0-255 scale:
		// 0.25 gives (int)63.75 = 63.
		llbrightness.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				float brightness = 0.1f;
				brighnessvalue++;
				Log.e("brighnessvalue", "" + brighnessvalue);

				if (brighnessvalue == 1) {
					brightness = 0.1f;
					imgbtnbrightness.setImageResource(R.drawable.brightness_1_36);
					lp.screenBrightness = brightness;
				} else {
					if (brighnessvalue == 2) {
						brightness = 0.25f;
						lp.screenBrightness = brightness;
						imgbtnbrightness
								.setImageResource(R.drawable.brightness_2_36);
					} else {
						if (brighnessvalue == 3) {
							brightness = 0.5f;
							lp.screenBrightness = brightness;
							imgbtnbrightness
									.setImageResource(R.drawable.brightness_3_36);
						} else {
							if (brighnessvalue == 4) {
								brightness = 0.75f;
								lp.screenBrightness = brightness;
								imgbtnbrightness
										.setImageResource(R.drawable.brightness_4_36);
							} else {
								if (brighnessvalue == 5) {
									brighnessvalue = 0;
									brightness = 1.0f;
									lp.screenBrightness = brightness;
									imgbtnbrightness
											.setImageResource(R.drawable.brightness_5_36);
								}
							}
						}
					}
				}

				Log.e("brightness", "" + brightness);

				window.setAttributes(lp);
				int SysBackLightValue = (int) (brightness * 255);
				Log.e("SysBackLightValue", "" + SysBackLightValue);
				android.provider.Settings.System
						.putInt(getContentResolver(),
								android.provider.Settings.System.SCREEN_BRIGHTNESS,
								SysBackLightValue);

			}
		});

	}

	/**
	 * Cancels the notification posted under APP_ID.
	 */
	public void removeServiceNotification() {
		notificationMgr.cancel(APP_ID);
	}

	/**
	 * Sets the fill bar width in proportion to the charge: with a captured width of 200 px, level
	 * 45 and scale 100, it becomes 200*45/100 = 90. Multiplying first means integer rounding
	 * happens only once. The percent text changes only when level and scale are both non-zero.
	 */
	private void baterrylevel(int level, int scale2) {

		Log.e("level", "" + level);
		Log.e("scale2", "" + scale2);

		ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
		Log.e("params width", "" + paramswidhtvaleu);
		int batlevel = paramswidhtvaleu * (level) / (scale2);
		Log.e("batlevel", "" + batlevel);
		params.width = batlevel;

		Log.e("params width", "" + params.width);
		llfillrect.setLayoutParams(params);

		if (level != 0 && scale2 != 0) {
			currentPercent = (level * 100 / scale2);
			txtbattery_text.setText(currentPercent + "%");
		}
	}

	/**
	 * The parsed device table, kept after modeltesting returns.
	 */
	private Document doc;

	/**
	 * Reads the raw android_devices XML, where each Manufacturer element holds Model elements and
	 * each Model holds data elements. ConstantData's manufacturer list is cleared before filling,
	 * so repeated calls don't duplicate entries.
	 */
	public void modeltesting() {

		try {

			InputStream is = getResources().openRawResource(
					R.raw.android_devices);

			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			doc = builder.parse(is);
			doc.getDocumentElement().normalize();
			is.close();

		} catch (Throwable t) {
			Log.e("Exception :", t.toString());
		}

		NodeList manufacturerNodes = doc.getElementsByTagName("Manufacturer");
		ConstantData.manufacturelist.clear();
		for (int i = 0; i < manufacturerNodes.getLength(); i++) {
			Element manufacturerNode = (Element) manufacturerNodes.item(i);
			String company = manufacturerNode.getAttribute("comapny");
			Manufacture manufacture = new Manufacture();
			manufacture.setCompanyname(company);
			ArrayList<MakedataModel> modellist = new ArrayList<MakedataModel>();
			Log.e("Company :", company);
			Log.e("Company :",
					"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");

			// getElementsByTagName searches all descendants, not only direct children.
			NodeList modelNodes = manufacturerNode.getElementsByTagName("Model");

			for (int j = 0; j < modelNodes.getLength(); j++) {
				Element modelNode = (Element) modelNodes.item(j);
				String makename = modelNode.getAttribute("make");
				MakedataModel model = new MakedataModel();
				model.setMakename(makename);
				Log.e("model :", "======================================================");
				Log.e("model :", makename);

				NodeList dataNodes = modelNode.getElementsByTagName("data");
				// Sized to the number of data elements in this model, so its length can differ
				// between models; the texts keep document order.
				String[] figures = new String[dataNodes.getLength()];
				Log.e("figures", "" + figures.length);
				for (int k = 0; k < dataNodes.getLength(); k++) {

					Element dataNode = (Element) dataNodes.item(k);

					// The first child of a data element is its text node, so this takes the
					// element's text.
					String dataText = dataNode.getFirstChild()
							.getNodeValue();
					Log.e("data :", dataText);
					figures[k] = dataText;
				}
				model.setFigures(figures);
				modellist.add(model);
			}
			manufacture.setModel(modellist);
			ConstantData.manufacturelist.add(manufacture);
		}

		Log.e("manufacturelist.size()", "" + ConstantData.manufacturelist.size());

		String PhoneMANUFACTURER = Build.MANUFACTURER;
		Log.e("PhoneMANUFACTURER", PhoneMANUFACTURER);
		String PhoneModel = Build.MODEL;
		Log.e("PhoneModel", PhoneModel);

		// Manufacturer and model are compared with the Build values, ignoring case. On a match,
		// figures 0, 1, 2, 3, 5 and 6 go to capacity, standby, talk time, internet, music and
		// video. The break leaves only the model loop, so the outer loop keeps scanning
		// manufacturers.
		for (int i = 0; i < ConstantData.manufacturelist.size(); i++) {
			String manufacturename = ConstantData.manufacturelist.get(i)
					.getCompanyname();
			Log.e("array manufacturename", manufacturename);
			if (PhoneMANUFACTURER.equalsIgnoreCase(manufacturename)) {
				for (int j = 0; j < ConstantData.manufacturelist.get(i).getModel()
						.size(); j++) {

					String modelname = ConstantData.manufacturelist.get(i)
							.getModel().get(j).getMakename();
					Log.e("array modelname", modelname);
					if (modelname.equalsIgnoreCase(PhoneModel)) {
						ConstantData.display_data = ConstantData.manufacturelist
								.get(i).getModel().get(j).getFigures();
						Log.e("display_data",
								"" + ConstantData.display_data.length);
						ConstantData.batterymAH = ConstantData.display_data[0];
						Log.e("batterymAH", "" + ConstantData.batterymAH);
						ConstantData.standbytime = ConstantData.display_data[1];
						Log.e("standbytime", "" + ConstantData.standbytime);
						ConstantData.talktime = ConstantData.display_data[2];
						Log.e("talktime", "" + ConstantData.talktime);
						ConstantData.internet = ConstantData.display_data[3];
						Log.e("internet", "" + ConstantData.internet);
						ConstantData.music = ConstantData.display_data[5];
						Log.e("music", "" + ConstantData.music);
						ConstantData.video = ConstantData.display_data[6];
						Log.e("video", "" + ConstantData.video);
						break;
					}
				}
			}
		}

	}

	/**
	 * Converts a step index to milliseconds: 0 is 15000, 1 is 30000, 2 is 60000, 3 is 120000, 4 is
	 * 600000 and 5 is 1800000. Any other index leaves time at -1, and nothing is written.
	 */
	private void setTimeout_screen_off(int screenOffTimeout) {
		int time = -1;
		switch (screenOffTimeout) {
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
			time = 120000;
			break;
		case 4:
			time = 600000;
			break;
		case 5:
			time = 1800000;
			break;
		}
		if (time != -1)
			android.provider.Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, time);

	}

	// Toggles mobile data through hidden framework methods via reflection
	boolean turnOnDataConnection(boolean ON, Context context) {
		// Returns true only when the reflective call finishes without throwing. A missing class,
		// method or field, or a refused call, is logged and gives false, and the caller then keeps
		// the old icon.
		try {

			// On API 8 the switch goes through the ITelephony object returned by
			// TelephonyManager.getITelephony. Later versions read ConnectivityManager's mService
			// field and call setMobileDataEnabled on it.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {

				final TelephonyManager telephonyService = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);

				// Class.forName on the runtime class name yields the concrete class, whose
				// declared methods are the ones searched next.
				final Class<?> telephonyClass = Class
						.forName(telephonyService.getClass().getName());

				final Method getITelephonyMethod = telephonyClass
						.getDeclaredMethod("getITelephony");
				getITelephonyMethod.setAccessible(true);
				final Object ITelephonyStub = getITelephonyMethod
						.invoke(telephonyService);
				final Class<?> ITelephonyClass = Class
						.forName(ITelephonyStub.getClass().getName());
				Method dataConnSwitchmethod;

				if (ON) {
					dataConnSwitchmethod = ITelephonyClass
							.getDeclaredMethod("enableDataConnectivity");
				} else {
					dataConnSwitchmethod = ITelephonyClass
							.getDeclaredMethod("disableDataConnectivity");
				}
				dataConnSwitchmethod.setAccessible(true);
				dataConnSwitchmethod.invoke(ITelephonyStub);
			} else {
				final ConnectivityManager conman = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				final Class<?> conmanClass = Class.forName(conman.getClass()
						.getName());
				final Field iConnectivityManagerField = conmanClass
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField
						.get(conman);
				final Class<?> iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled",
								Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);

				// ON is boxed into the single boolean argument that the lookup above declared with
				// Boolean.TYPE.
				setMobileDataEnabledMethod.invoke(iConnectivityManager, ON);
			}

			return true;
		} catch (Exception e) {

			Log.e("error turning on/off data", "error turning on/off data");
		}
		return false;
	}

	/**
	 * Reads the mobile data setting by calling ConnectivityManager.getMobileDataEnabled through
	 * reflection. Any failure leaves the result false, so an unknown state shows as off.
	 */
	public boolean mobiledata_enable_disable() {
		boolean mobileDataEnabled = false;

		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class<?> cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(cm);
			Log.e("mobileDataEnabled", "" + mobileDataEnabled);
		} catch (Exception e) {
		}

		return mobileDataEnabled;
	}

	/**
	 * Same reflective read on the static connMgr; the result is also shown in a toast and nothing
	 * is returned.
	 */
	public void mobiledata_enable_true() {
		boolean mobileDataEnabled = false;

		try {
			Class<?> cmClass = Class.forName(connMgr.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(connMgr);
			Toast.makeText(MainActivity.this,
					"mobiledata_enable_true " + mobileDataEnabled,
					Toast.LENGTH_SHORT).show();
			Log.e("mobileDataEnabled", "" + mobileDataEnabled);
		} catch (Exception e) {
			Log.e("Exception", "" + e.toString());
			Log.e("mobileDataEnabled", "" + mobileDataEnabled);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reverses the launch flags set in onCreate, then unregisters each receiver in its own try
	 * block so one failure does not stop the rest.
	 */
	@Override
	protected void onDestroy() {
		editor.putBoolean("startflag", true);
		editor.commit();
		editor.putBoolean("connecting_plug", false);
		editor.commit();

		try {

			if (batteryInfoReceiver != null)
				unregisterReceiver(batteryInfoReceiver);
		} catch (Exception e) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					e.toString());
		}
		try {

			if (wifireceiver != null)
				unregisterReceiver(wifireceiver);
		} catch (Exception e) {
			Log.e("wifireceiver unregisterReceiver Exception", e.toString());
		}

		try {

			if (bluetoothreceiver != null)
				unregisterReceiver(bluetoothreceiver);

		} catch (Exception e) {
			Log.e("bluetoothreceiver unregisterReceiver Exception",
					e.toString());
		}
		try {

			if (flightmodereceiver != null)
				unregisterReceiver(flightmodereceiver);

		} catch (Exception e) {
			Log.e("flightmodereceiver unregisterReceiver Exception",
					e.toString());
		}
		try {

			if (gpsmodereceiver != null)
				unregisterReceiver(gpsmodereceiver);
		} catch (Exception e) {
			Log.e("gpsmodereceiver unregisterReceiver Exception", e.toString());
		}

		System.gc();
		Runtime.getRuntime().gc();

		super.onDestroy();
		// Drawables are detached after super.onDestroy; a missing llBatterymain view or any other
		// error is only logged.
		try {
			unbindDrawables(findViewById(R.id.llBatterymain));
		} catch (Exception e) {
			Log.e("llBatterymain scren Error in onDestroy", e.toString());
		}

	}

	/**
	 * Walks the view tree depth-first, clearing each background drawable's callback so it no
	 * longer refers to its view. Children are visited before removeAllViews, since removing them
	 * first would leave them unvisited.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Shows the interstitial as soon as it has loaded; load failures are ignored.
	 */
	AdListener adListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
		}
	};

	/**
	 * The switch only logs the Bluetooth state. The redraw after it reads the live adapter state
	 * in layout_for_options.
	 */
	public class BatteryBluetoothReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction()
					.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				final int state = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				switch (state) {
				case BluetoothAdapter.STATE_OFF:
					Log.e("Bluetooth state: ", "STATE_OFF");

					break;
				case BluetoothAdapter.STATE_ON:
					Log.e("Bluetooth state: ", "STATE_ON");

					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					Log.e("Bluetooth state: ", "STATE_TURNING_OFF");

					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					Log.e("Bluetooth state: ", "STATE_TURNING_ON");

					break;
				}
			}
			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());
			layout_view_display();
		}
	}

	/**
	 * Airplane mode changes only trigger a redraw from the cached battery reading and a rebuild of
	 * the toggle row.
	 */
	public class BatteryFlightModeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.d("AirplaneMode", "Service state changed");
			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());
			layout_view_display();
		}

	}

	/**
	 * Fires on any location provider change, not just GPS, and redraws the same way as the other
	 * receivers.
	 */
	public class BatteryGPSModeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.d("GPSMode", "GPSMode state changed");
			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());
			layout_view_display();
		}

	}

	/**
	 * The Wi-Fi state is only logged; the redraw afterwards queries isWifiEnabled again while
	 * rebuilding the row.
	 */
	public class BatteryWIFIReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				int WIFI_STATE = intent.getIntExtra(
						WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_UNKNOWN);
				switch (WIFI_STATE) {
				case WifiManager.WIFI_STATE_DISABLED:
					Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");

					break;
				case WifiManager.WIFI_STATE_DISABLING:
					Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");

					break;
				case WifiManager.WIFI_STATE_ENABLED:
					Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLED");

					break;
				case WifiManager.WIFI_STATE_ENABLING:
					Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLING");

					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					Log.e("WIFI STATE state: ", "WIFI_STATE_UNKNOWN");

					break;

				}
			} catch (Exception e) {
			}
			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());
			layout_view_display();

		}
	}

}
