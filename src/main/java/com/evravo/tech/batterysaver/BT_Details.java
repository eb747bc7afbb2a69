/*
 * Shows battery details in a swiping pager with a dot indicator, as one of several tab screens
 * that switch by starting the next screen and finishing this one. At the end of onCreate a
 * receiver is registered for battery-changed broadcasts. For each broadcast it reads and logs the
 * battery extras, copies them into the shared ConstantData.btInfo_Data holder, and swaps in a
 * fresh pager adapter while keeping the page the user was on. onDestroy unregisters the receiver.
 */
package com.evravo.tech.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evravo.tech.batterysaver.data.ConstantData;
import com.evravo.tech.batterysaver.viewpagerdemo.CirclePageIndicator;
import com.evravo.tech.batterysaver.viewpagerdemo.MyFragmentPagerAdapter;
import com.evravo.tech.batterysaver.viewpagerdemo.PageIndicator;
import com.batteryshield.powersaver.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BT_Details extends FragmentActivity {
	private int health;
	private int icon_small;
	private int plugged;
	private boolean present;
	private String technology;
	private int temperature;
	private int voltage;
	/**
	 * Starts at 0 and, like the other battery fields, is overwritten by each battery broadcast.
	 */
	private int level = 0;
	private int scale;
	private int status;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private LinearLayout llbt_details;
	private Animation slideRight;
	private int devicesize_flag;
	private ViewPager pager;
	private MyFragmentPagerAdapter pagerAdapter;
	private FragmentManager fm;
	private CirclePageIndicator indicator;
	private PageIndicator mIndicator;
	private ImageView imgbtnBattery;
	private ImageView imgbtnCharge;
	private ImageView imgbtnMode;
	private ImageView imgbtnTask_Killer;
	private LinearLayout llTask_Killer;
	private LinearLayout llbatttery_Details;
	private LinearLayout llMode;
	private LinearLayout llCharge;
	private LinearLayout llBattery;
	private float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_details);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_HASHED_DEVICE_ID").build();
		adView.loadAd(adRequest);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		llbt_details = (LinearLayout) findViewById(R.id.llbt_details);
		slideRight = AnimationUtils.loadAnimation(BT_Details.this,
				R.anim.slide_in_right);
		llbt_details.startAnimation(slideRight);
		// Falls back to 0 when the preference has never been written.
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// Converts dp to pixels for the indicator below: at density 2.0 the radius is 10 * 2.0 =
		// 20 px and the stroke is 2 * 2.0 = 4 px.
		density = getResources().getDisplayMetrics().density;
		fm = getSupportFragmentManager();
		pagerAdapter = new MyFragmentPagerAdapter(fm,BT_Details.this);
		pager.setAdapter(pagerAdapter);
		// Refers to the same object as indicator, held through the PageIndicator type.
		mIndicator = indicator;
		indicator.setViewPager(pager);
		indicator.setRadius(10 * density);
		// Colours are ARGB: an alpha of 0x88 (136 of 255, about 53%) makes the dots for unselected
		// pages partly transparent blue.
		indicator.setPageColor(0x880000FF);

		indicator.setFillColor(0xFF62C7E5);
		indicator.setStrokeColor(0xFF000000);
		indicator.setStrokeWidth(2 * density);
		imgbtnBattery = (ImageView) findViewById(R.id.imgbtnBattery);
		imgbtnCharge = (ImageView) findViewById(R.id.imgbtnCharge);
		imgbtnMode = (ImageView) findViewById(R.id.imgbtnMode);
		imgbtnTask_Killer = (ImageView) findViewById(R.id.imgbtnTask_Killer);
		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);
		// This screen's tab gets the clicked gradient and the other four get the plain one, which
		// marks the current tab.
		llbatttery_Details
		.setBackgroundResource(R.drawable.gradient_header_tab_click);
llCharge.setBackgroundResource(R.drawable.gradient_header_tab);
llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
llMode.setBackgroundResource(R.drawable.gradient_header_tab);
llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab);
// Each tab handler starts its screen and then finishes this one, so tab screens do not pile up on
// the back stack; overridePendingTransition(0, 0) after startActivity turns off the switch
// animation.
llBattery.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
	Intent int_battery = new Intent(BT_Details.this, MainActivity.class);
	startActivity(int_battery);
	finish();
	overridePendingTransition(0, 0);
}	});
llCharge.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
	Intent int_charge = new Intent(BT_Details.this, BT_Charge.class);
	startActivity(int_charge);
	finish();
	overridePendingTransition(0, 0);
}	});
llTask_Killer.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
	Intent int_task_killer = new Intent(BT_Details.this, BT_Task_Killer.class);
	startActivity(int_task_killer);
	finish();
	overridePendingTransition(0, 0);
}	});
llMode.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
	Intent int_mode = new Intent(BT_Details.this, BT_Mode_Setting_List.class);
	startActivity(int_mode);
	finish();
	overridePendingTransition(0, 0);
}	});
// Must come after the pager, fm and adapter are set up, because onReceive uses them.
// ACTION_BATTERY_CHANGED is sticky, so the current battery state is delivered right after
// registering.
registerReceiver(mBatdetailsReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * Created as a field initializer, so it exists before onCreate registers it.
	 */
	private BroadcastReceiver mBatdetailsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Every int extra falls back to 0 when the broadcast lacks it.
			health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
			Log.e("health", health + "");
			icon_small = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
			Log.e("icon_small", icon_small + "");
			plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

			Log.e("plugged", plugged + "");

			present = intent.getExtras().getBoolean(
					BatteryManager.EXTRA_PRESENT);

			Log.e("present", present + "");

			technology = intent.getExtras().getString(
					BatteryManager.EXTRA_TECHNOLOGY);
			Log.e("technology", technology + "");
			// BatteryManager reports temperature in tenths of a degree Celsius (312 means 31.2 °C)
			// and voltage in millivolts.
			temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,
					0);
			Log.e("temperature", temperature + "");
			voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			Log.e("voltage", voltage + "");
			// Level is relative to scale: level 45 with scale 100 is 45%.
			level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			Log.e("level", level + "");
			status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			Log.e("status", status + "");
			scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
			Log.e("scale", scale + "");
		
			
		
			// Values go into the shared holder so that code outside this receiver can read the
			// latest reading.
			ConstantData.btInfo_Data.setHealth(health);
			ConstantData.btInfo_Data.setLevel(level);
			ConstantData.btInfo_Data.setPlugged(plugged);
			ConstantData.btInfo_Data.setScale(scale);
			ConstantData.btInfo_Data.setStatus(status);
			ConstantData.btInfo_Data.setTechnology(technology);
			ConstantData.btInfo_Data.setTemperature(temperature);
			ConstantData.btInfo_Data.setVoltage(voltage);
			
			// Rebuild the pages so they show the new battery values, on the page shown
			int page = pager.getCurrentItem();
			pagerAdapter = new MyFragmentPagerAdapter(fm,BT_Details.this);
			pager.setAdapter(pagerAdapter);
			// Setting a new adapter moves the pager back to its first page, so the index saved
			// before the swap is restored here.
			pager.setCurrentItem(page);
		}
	};

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered; the exception is caught and
		// logged so onDestroy still reaches super.onDestroy().
		try {
			if (mBatdetailsReceiver != null)
				unregisterReceiver(mBatdetailsReceiver);
		} catch (Exception iae) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					iae.toString());
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
