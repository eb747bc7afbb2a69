/*
 * Shows the battery level as a percentage, the charging status and the power source, and refreshes
 * them from each battery broadcast. It also has a tab bar that switches to the other four screens.
 * onCreate binds the views, gives the Charge tab the clicked gradient and the others the plain
 * one, and wires each other tab. Only then does it register the receiver, because the receiver
 * writes straight into the three text views found above. onDestroy unregisters it.
 */
package com.evravo.tech.batterysaver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravo.tech.batterysaver.data.ConstantData;
import com.batteryshield.powersaver.R;

/*
 * The Charge tab: the battery level, its status and its power source.
 **/
public class BT_Charge extends Activity {
	/**
	 * The five tab bar cells. Only llCharge gets the clicked background here, because this screen
	 * is the Charge tab.
	 */
	private LinearLayout llTask_Killer;
	private LinearLayout llbatttery_Details;
	private LinearLayout llMode;
	private LinearLayout llCharge;
	private LinearLayout llBattery;
	private TextView txtbattery_text;
	private TextView txtstatus;
	private TextView txtplugged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_charge);
		txtbattery_text = (TextView) findViewById(R.id.txtbattery_text);
		txtstatus = (TextView) findViewById(R.id.txtstatus);
		txtplugged = (TextView) findViewById(R.id.txtplugged);
		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);
		llCharge.setBackgroundResource(R.drawable.gradient_header_tab_click);
		llbatttery_Details.setBackgroundResource(R.drawable.gradient_header_tab);
		llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
		llMode.setBackgroundResource(R.drawable.gradient_header_tab);
		llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab);
		llBattery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_battery = new Intent(BT_Charge.this, MainActivity.class);
				startActivity(int_battery);
				// Finishing after starting the next screen keeps tabs from piling up on the back
				// stack. overridePendingTransition(0, 0) after finish drops the animation, so the
				// switch looks like a tab change.
				finish();
				overridePendingTransition(0, 0);
			}
		});
		llbatttery_Details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_details = new Intent(BT_Charge.this, BT_Details.class);
				startActivity(int_details);
				finish();
				overridePendingTransition(0, 0);
			}
		});
		llTask_Killer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_task_killer = new Intent(BT_Charge.this, BT_Task_Killer.class);
				startActivity(int_task_killer);
				finish();
				overridePendingTransition(0, 0);
			}
		});
		llMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_mode = new Intent(BT_Charge.this, BT_Mode_Setting_List.class);
				startActivity(int_mode);
				finish();
				overridePendingTransition(0, 0);
			}
		});
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the last battery state at once
		// and the level shows without waiting for a change.
		registerReceiver(mBatchargeReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * Runs for the first sticky delivery and for every later battery change until onDestroy
	 * unregisters it.
	 */
	private BroadcastReceiver mBatchargeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as level 0, status 0 or plug 0. A missing scale falls back to
			// 100, so level is then read as a plain percentage.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			Log.e("level", level + "");
			Log.e("status", status + "");
			// Integer percent of the scale, truncated: level 97 on scale 200 gives 9700 / 200 =
			// 48%.
			txtbattery_text.setText(level * 100 / scale + "%");
			// Both codes are looked up by their decimal string, so status 2 (charging) uses the
			// key "2".
			txtstatus.setText(ConstantData.bat_status_hashTable.get("" + status));
			txtplugged.setText(ConstantData.bat_plugged_hashTable.get("" + plugged));
		}
	};

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered. Catching it lets
		// super.onDestroy still run.
		try {
			unregisterReceiver(mBatchargeReceiver);
		} catch (Exception iae) {
			Log.e("mBatchargeReceiver unregisterReceiver Exception",
					iae.toString());
		}
		super.onDestroy();
	}
}
