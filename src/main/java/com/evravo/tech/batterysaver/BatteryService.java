/*
 * Keeps an ongoing battery notification current by registering a receiver for
 * ACTION_BATTERY_CHANGED in onCreate, and removing both the receiver and the notification in
 * onDestroy. On each broadcast the receiver re-reads the preferences and may play a sound and open
 * MainActivity when charging is seen. It then rebuilds the notification from the level, the
 * selected mode name and its On/Off flag. The public static plug_flag and back_flag keep the
 * charging state seen so far, across broadcasts and across service instances. onTaskRemoved resets
 * back_flag and schedules the service to start again one second later.
 */
package com.evravo.tech.batterysaver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.batteryshield.powersaver.R;

/*
 * Listens for battery changes, shows the battery status notification
 * and opens the app when charging starts.
 **/
public class BatteryService extends Service {
	private NotificationManager mManager;
	/**
	 * True from onCreate until onDestroy.
	 */
	public static boolean isRunning = false;
	/**
	 * Shared by notify and every cancel, so the service shows at most one status notification.
	 */
	private int APP_ID = 10000; // notification id
	/**
	 * Last computed charge percentage, 0 until the first broadcast arrives; returned through
	 * getPercentBatt.
	 */
	private int currentPercent = 0;
	public static boolean plug_flag = false;
	public static boolean back_flag = false;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private boolean flag_sound;
	private MediaPlayer mMediaPlayer_click;
	private int modeprefdata;
	private String modeprefstr;
	private boolean modebooleanflag;
	private String modebooleanflagstr;
	private boolean startbooleanflag;

	/**
	 * Registered for the sticky ACTION_BATTERY_CHANGED, so it runs once right after registration
	 * with the current state, then again on each battery update.
	 */
	private BroadcastReceiver mBat_service_Receiver = new BroadcastReceiver() {
		private boolean start_App_on_Chargingflag;
		private boolean connecting_plug;
		private boolean battery_Status_Notificationflag;

		@Override
		public void onReceive(Context context, Intent intent) {

			// Missing extras default to level 0 and scale 100.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			Log.d("BATTERY_STAT", intent.getClass().getName());

			final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
					0);
			Log.e("status", "" + status);
			final int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,
					0);
			Log.e("plugged", "" + plugged);

			// Preferences are re-read on every broadcast, so a changed setting takes effect at the
			// next battery update without restarting the service.
			flag_sound = preferences.getBoolean("sound", true);
			startbooleanflag = preferences.getBoolean("startflag", false);
			start_App_on_Chargingflag = preferences.getBoolean(
					"Start_App_on_Charging", true);
			connecting_plug = preferences.getBoolean("connecting_plug", false);
			battery_Status_Notificationflag = preferences.getBoolean(
					"Battery_Status_Notification", true);
			Log.e("start_App_on_Chargingflag", ""
					+ start_App_on_Chargingflag);
			Log.e("startbooleanflag", "" + startbooleanflag);
			Log.e("connecting_plug", "" + connecting_plug);
			Log.e("flag_sound", "" + flag_sound);
			Log.e("battery_Status_Notificationflag", ""
					+ battery_Status_Notificationflag);
			if (start_App_on_Chargingflag) {
				if (startbooleanflag) {
					// plug_flag set means the last status seen on this path was neither charging
					// nor full. A charging or full status now clears it and, unless
					// connecting_plug is true, beeps and opens MainActivity. Any other status
					// leaves it set.
					if (plug_flag) {
						if (status == BatteryManager.BATTERY_STATUS_CHARGING
								|| status == BatteryManager.BATTERY_STATUS_FULL) {
							Log.e("call if plug_flag", "" + plug_flag);
							plug_flag = false;
							if (!connecting_plug) {
								beep__sound(context);
								Intent plug_contentIntent = new Intent(context,
										MainActivity.class);
								// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
								// from a receiver context rather than an activity.
								plug_contentIntent
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(plug_contentIntent);
							}
						} else {
							Log.e("call else plug_flag", "" + plug_flag);
							plug_flag = true;

						}
					} else {
						// With plug_flag clear, a charging or full status launches only when
						// back_flag is set, then clears back_flag. A non-charging status sets both
						// flags, so the next charging broadcast takes the branch above.
						if (status == BatteryManager.BATTERY_STATUS_CHARGING
								|| status == BatteryManager.BATTERY_STATUS_FULL) {
							Log.e("if plug_flag", "" + plug_flag);
							if (back_flag) {
								beep__sound(context);
								Intent plug_contentIntent = new Intent(context,
										MainActivity.class);
								plug_contentIntent
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(plug_contentIntent);

								back_flag = false;
							}
							plug_flag = false;
						} else {
							Log.e("else plug_flag", "" + plug_flag);
							plug_flag = true;
							back_flag = true;

						}

					}

				} else {
					// While startflag is false, a broadcast only records it as true and launches
					// nothing. commit writes the value synchronously.
					editor.putBoolean("startflag", true);
					editor.commit();
				}
			}
			// Mode 1, 2 or 3 picks the name shown in the notification text, and a missing key
			// reads as 1. For any other value, modeprefstr keeps whatever it held before.
			modeprefdata = preferences.getInt("mode", 1);
			modebooleanflag = preferences.getBoolean("modeflag", false);
			if (modebooleanflag) {
				modebooleanflagstr = "On";
			} else {
				modebooleanflagstr = "Off";
			}
			if (modeprefdata == 1) {
				modeprefstr = context.getResources().getString(
						R.string.Super_Power_Saving_Mode);
			} else if (modeprefdata == 2) {
				modeprefstr = context.getResources().getString(
						R.string.Sleep_Mode);
			} else if (modeprefdata == 3) {
				modeprefstr = context.getResources().getString(
						R.string.Advanced_Customized_Mode);
			}
			// Integer percent of the scale: level 45 with scale 100 gives 45, and level 150 with
			// scale 200 gives 75. Any fraction is dropped.
			currentPercent = level * 100 / scale;
			// Defaults to true when unset. When the preference is off, cancel removes any
			// notification shown earlier.
			if (battery_Status_Notificationflag) {
				Intent myIntent = new Intent(context, MainActivity.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, 0, myIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// The small icon is chosen from level as reported, not from currentPercent, so the
				// two agree only when scale is 100. setOngoing keeps the notification from being
				// swiped away.
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						context)
						.setSmallIcon(getResourceImage(context, level)
								)
						.setContentIntent(pendingIntent)
						.setContentTitle(
								context.getResources().getString(
										R.string.battery_status)
										+ " "
										+ String.valueOf(currentPercent) + "%"
										)
						.setContentText(" " + modeprefstr + ": "
								+ modebooleanflagstr)
						.setLargeIcon(
								BitmapFactory.decodeResource(getResources(),
										R.drawable.icon_notify))
						.setDefaults(32)
						.setOngoing(true);
				// Reusing APP_ID replaces the existing notification instead of adding another.
				mManager.notify(APP_ID, mBuilder.build());
			} else {
				  mManager.cancel(APP_ID);
			}

		}
	};

	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means clients cannot bind; the service works only when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
 
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		modeprefdata = preferences.getInt("mode", 1);
		modebooleanflag = preferences.getBoolean("modeflag", false);
		startbooleanflag = preferences.getBoolean("startflag", false);

		Log.d("BATTERY_STAT", "battery service onCreate");
		isRunning = true;
		mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the service.
		registerReceiver(mBat_service_Receiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mBat_service_Receiver != null) {
			unregisterReceiver(mBat_service_Receiver);
		}
		isRunning = false;
		removeServiceNotification();

	}

	/**
	 * When the app's task is removed, clears back_flag and sets a one-shot alarm with request code
	 * 1 that starts this service again 1000 ms later. The alarm uses elapsed realtime, which does
	 * not wake the device.
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		back_flag = false;
		Intent restartService = new Intent(getApplicationContext(),
				this.getClass());
		restartService.setPackage(getPackageName());
		PendingIntent restartServicePI = PendingIntent.getService(
				getApplicationContext(), 1, restartService,
				PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmService = (AlarmManager) getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		alarmService.set(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + 1000, restartServicePI);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// Preferences are reloaded on every start request, not only at creation.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		modeprefdata = preferences.getInt("mode", 1);
		modebooleanflag = preferences.getBoolean("modeflag", false);
		Log.d("BATTERY_STAT", "battery service onCreate");
	}

	private int getPercentBatt() {

		return currentPercent;
	}

	// IBattery.Stub is the AIDL interface stub
	private final IBattery.Stub binder = new IBattery.Stub() {

		@Override
		public int getPercent() {
			return getPercentBatt();
		}

		@Override
		public void stopNotification() {
			removeServiceNotification();
		}
	};

	public void removeServiceNotification() {
		mManager.cancel(APP_ID);
	}

	/**
	 * Looks up a drawable named "b_" plus the position, such as b_57 for level 57. R.drawable.icon
	 * is kept only if the lookup throws.
	 */
	public static int getResourceImage(Context context, int position) {
		int resourseId = R.drawable.icon;
		try {
			resourseId = context.getResources().getIdentifier(
					"b_" + position + "", "drawable", context.getPackageName());
		} catch (Exception ex) {

		}
		return resourseId;
	}

	private void beep__sound(Context mContext) {
		// Re-reads the sound preference before playing. Each call creates a new MediaPlayer, and
		// the completion listener releases it and clears the field.
		flag_sound = preferences.getBoolean("sound", true);
		if (flag_sound) {
			Log.e("sound", "sound");
			mMediaPlayer_click = MediaPlayer.create(mContext, R.raw.sound);
			mMediaPlayer_click.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer_click.start();
			mMediaPlayer_click
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							mMediaPlayer_click = null;
						}
					});
		}

	}
}
