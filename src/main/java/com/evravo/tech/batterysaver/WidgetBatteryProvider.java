/*
 * Drives a home-screen battery widget. onUpdate draws a solid-colour 112×60 bitmap into the fill
 * image, makes the battery text open MainActivity, and pushes the views to every instance of this
 * provider. Every broadcast reaching onReceive first starts or stops widget_Battery_Service
 * according to serviceRunning. Only then does the base class dispatch to onUpdate, onEnabled or
 * onDisabled.
 */
package com.evravo.tech.batterysaver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.batteryshield.powersaver.R;

/*
 * Battery home screen widget.
 **/
public class WidgetBatteryProvider extends AppWidgetProvider {
	/**
	 * Flipped on every onReceive call; its value decides whether that call starts or stops the
	 * service.
	 */
	private boolean serviceRunning = false;
	private final static String ACTION_CLICK = "ACTION_CLICK";
	private Intent serviceIntent = null; // intent for the widget battery service
	RemoteViews remoteViews;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_battery_layout); 
		// The whole bitmap is filled with R.color.widgetcolor by eraseColor.
		Bitmap img = Bitmap.createBitmap(112, 60, Bitmap.Config.ARGB_8888); 
		img.eraseColor(context.getResources().getColor(R.color.widgetcolor));
		remoteViews.setImageViewBitmap(R.id.imgfill, img);
		remoteViews
				.setOnClickPendingIntent(R.id.txtbattery_text,
						buildButtonPendingIntent_activity(context));
		pushWidgetUpdate(context, remoteViews);
	}

	/**
	 * Request code 2 with FLAG_UPDATE_CURRENT lets repeated calls reuse one activity
	 * PendingIntent.
	 */
	public static PendingIntent buildButtonPendingIntent_activity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // to take Intent out of the
												// app as well.
		return PendingIntent.getActivity(context,
				2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Builds a broadcast PendingIntent for ACTION_BATTERY_CHANGED with request code 0.
	 */
	public static PendingIntent buildButtonPendingIntent(Context context) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_BATTERY_CHANGED);
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Updating by ComponentName applies the same views to all placed widgets of this provider,
	 * whatever ids onUpdate received.
	 */
	public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
		ComponentName myWidget = new ComponentName(context,
				WidgetBatteryProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(myWidget, remoteViews); // update the Provider.
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		serviceIntent = new Intent(context, widget_Battery_Service.class);
		if (serviceRunning) {
			// Service is running so we want to stop it
			context.stopService(serviceIntent);
		} else {
			// Service is not running so lets start it!
			context.startService(serviceIntent);
		}
		serviceRunning = !serviceRunning;

		// super.onReceive runs after the toggle, so the service is started or stopped before
		// onUpdate, onEnabled or onDisabled runs.
		super.onReceive(context, intent);
	}

	@Override
	public void onEnabled(Context context) {
		if (serviceIntent == null) {
			serviceIntent = new Intent(context, widget_Battery_Service.class);
			context.startService(serviceIntent);
		}
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		// Stops the service only if this instance holds an intent, then clears it so that
		// onEnabled can start the service again.
		if (serviceIntent != null) {
			context.stopService(serviceIntent);
			serviceIntent = null;
		}
		super.onDisabled(context);
	}
}
