/*
 * Runs as a started Android service that listens for battery-change broadcasts and redraws a
 * home-screen widget from them. onStart reads the default shared preferences and registers the
 * receiver. Each broadcast updates the status and currentPercent fields, then builds RemoteViews
 * showing the percentage, a fill bar sized to it and a charging icon, and hands them to
 * WidgetBatteryProvider. onDestroy unregisters the receiver and clears isRunning.
 */
package com.evravo.tech.batterysaver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.batteryshield.powersaver.R;

public class widget_Battery_Service extends Service {

	/**
	 * Static, so other classes can ask whether the service is active; set true in onStart and
	 * false in onDestroy.
	 */
	public static boolean isRunning = false;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int modeprefdata;
	private boolean modebooleanflag;
	private boolean startbooleanflag;
	/**
	 * Static flag written by the receiver: after a broadcast with startflag set, it is false when
	 * the status is charging or full and true otherwise, whatever its previous value.
	 */
	public static boolean plug_flag = false;
	private String modeprefstr, modebooleanflagstr;
	private int APP_ID = 10000;
	private int currentPercent = 0;
	private int status = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBatInfoReceiver != null)
			unregisterReceiver(mBatInfoReceiver);
		isRunning = false;
	}

	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		modeprefdata = this.preferences.getInt("mode", 1);
		modebooleanflag = preferences.getBoolean("modeflag", false);
		startbooleanflag = preferences.getBoolean("startflag", false);
		Log.d("BATTERY_STAT", "battery service onCreate");
		isRunning = true;
		// Registering for ACTION_BATTERY_CHANGED also delivers the current sticky battery state at
		// once, so the widget is drawn immediately without waiting for a change.
		this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras fall back to level 0 and scale 100, which yields 0 percent.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			Log.d("BATTERY_STAT", intent.getClass().getName());
			status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			Log.e("status", String.valueOf(status));
			Log.e("level", String.valueOf(level));
			Log.e("scale", String.valueOf(scale));
			// Read again on every broadcast, so a preference change takes effect without
			// restarting the service.
			startbooleanflag=preferences.getBoolean("startflag", false);
			Log.e("startbooleanflag",String.valueOf(startbooleanflag));
			if(startbooleanflag){
			if (plug_flag) {
				if (status == BatteryManager.BATTERY_STATUS_CHARGING
						|| status == BatteryManager.BATTERY_STATUS_FULL) {
					Log.e("call if plug_flag", String.valueOf(plug_flag));
					plug_flag = false;

				} else {
					Log.e("call else plug_flag", String.valueOf(plug_flag));
					plug_flag = true;
				}
			} else {
				if (status == BatteryManager.BATTERY_STATUS_CHARGING
						|| status == BatteryManager.BATTERY_STATUS_FULL) {
					Log.e("if plug_flag", String.valueOf(plug_flag));
					plug_flag = false;
				} else {
					Log.e("else plug_flag", String.valueOf(plug_flag));
					plug_flag = true;
				}
			}
			}
			// Integer division truncates: level 45 with scale 50 gives 4500 / 50 = 90, and level 1
			// with scale 3 gives 33.
			currentPercent = level * 100 / scale;

			updateWidgetPictureAndButtonListener(context);
		}
	};

	private final IBattery.Stub binder = new IBattery.Stub() {
		@Override
		public int getPercent() throws RemoteException {
			return getPercentBatt();
		}

		@Override
		public void stopNotification() throws RemoteException {
			removeServiceNotification();

		}
	};

	private int getPercentBatt() {
		return this.currentPercent;
	}

	public void removeServiceNotification() {
	}

	/**
	 * updates the remote View to actualize the battery-percentage!
	 * 
	 */
	private void updateWidgetPictureAndButtonListener(Context context) {
		// updated contentView
		RemoteViews updateViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_battery_layout);
		updateViews.setTextViewText(R.id.txtbattery_text,
				currentPercent + "%");
		// a bitmap needs a width of at least one pixel
		int img_widht = Math.max(1, (97 * currentPercent) / 100);
		Log.e("img_widht", String.valueOf(img_widht));
		// The bar is 60 px tall and at most 97 px wide: 50 percent gives 97*50/100 = 48 px, while
		// 0 percent gives 0 and is raised to 1.
		Bitmap img = Bitmap.createBitmap(img_widht, 60, Config.ARGB_8888);
		// Fills the whole bitmap with the widget color, so its width alone shows the charge level.
		img.eraseColor(getResources().getColor(R.color.widgetcolor));
		updateViews.setImageViewBitmap(R.id.imgfill, img);

		// The charge icon is made INVISIBLE rather than GONE, so the layout keeps its space
		// whether or not it shows.
		if (status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL) {
			updateViews.setViewVisibility(R.id.imgcharge_zigzag, View.VISIBLE);
		} else {
			updateViews.setViewVisibility(R.id.imgcharge_zigzag, View.INVISIBLE);
		}
		// Tapping the percentage text fires the pending intent built by WidgetBatteryProvider; the
		// finished views are then passed to that provider to refresh the widget.
		updateViews.setOnClickPendingIntent(R.id.txtbattery_text,
				WidgetBatteryProvider.buildButtonPendingIntent_activity(context));

		// request for an update
		WidgetBatteryProvider.pushWidgetUpdate(context.getApplicationContext(),
				updateViews);
	}
}
