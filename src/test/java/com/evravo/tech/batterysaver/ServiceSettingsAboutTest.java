/*
 * Tests the app's background parts: the battery service's notification, the screen and beep when a
 * charger goes in, and starting and stopping the service from the notification setting and on
 * boot. It also covers the settings box and the About screen's three entries. Each test commits
 * shared preferences first and then drives the app through Phone, so a preference counts only if
 * it is written before the service or screen reads it. A beep is detected as any media player the
 * app created reaching the started state.
 */
package com.evravo.tech.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.batteryshield.powersaver.R;
import com.evravo.tech.batterysaver.data.ConstantData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsAboutTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(app);
	/**
	 * Filled by the create listener with the shadow of each MediaPlayer the app makes during one
	 * test; beeped() scans it.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void newProcess() {
		Phone.newProcess();
		// Gives every media source a 100 ms length and no preparation delay, so a player the app
		// creates can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private boolean beeped() {
		// True as soon as any tracked player is in STARTED.
		for (ShadowMediaPlayer player : players)
			if (player.getState() == ShadowMediaPlayer.State.STARTED)
				return true;
		return false;
	}

	@Test
	public void serviceNotificationShowsLevelAndModeOrIsCancelled() {
		// Committed before the service is created, so its first notification already uses them;
		// the assertions show this pair giving " Sleep Mode: On".
		preferences.edit().putInt("mode", 2).putBoolean("modeflag", true).commit();
		Robolectric.buildService(BatteryService.class).create();
		Phone.battery(57, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);

		NotificationManager manager = app.getSystemService(NotificationManager.class);
		// The notification is looked up by id 10000, the id under which the assertions expect the
		// service to post.
		Notification notification = shadowOf(manager).getNotification(10000);
		assertEquals("Battery status 57%", shadowOf(notification).getContentTitle());
		assertEquals(" Sleep Mode: On", shadowOf(notification).getContentText());
		// The small icon follows the level: 57 percent maps to drawable b_57.
		assertEquals(R.drawable.b_57, notification.getSmallIcon().getResId());

		// With this preference off, the next battery change makes the service cancel the
		// notification instead of updating it.
		preferences.edit().putBoolean("Battery_Status_Notification", false).commit();
		Phone.battery(56, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertNull(shadowOf(manager).getNotification(10000));
	}

	/* The app not in front, the charger out and then in */
	private Intent chargerGoesIn() {
		preferences.edit().putBoolean("startflag", true).commit();
		Robolectric.buildService(BatteryService.class).create();
		// Two broadcasts in order, unplugged and then plugged (1), so the service sees the status
		// go from discharging to charging at the same 40 percent.
		Phone.battery(40, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		Phone.battery(40, 100, BatteryManager.BATTERY_STATUS_CHARGING, 1);
		// Null when the service started no screen, which the test with starting on charging turned
		// off expects.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void chargerInOpensTheAppWithABeep() {
		Intent opened = chargerGoesIn();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(beeped());
	}

	@Test
	public void chargerInWithoutSoundOpensTheAppSilently() {
		// Only the sound preference changes, so the screen still opens but no player reaches
		// STARTED.
		preferences.edit().putBoolean("sound", false).commit();
		assertEquals(MainActivity.class.getName(), chargerGoesIn().getComponent()
				.getClassName());
		assertFalse(beeped());
	}

	@Test
	public void chargerInWithStartOnChargingOffOpensNothing() {
		preferences.edit().putBoolean("Start_App_on_Charging", false).commit();
		assertNull(chargerGoesIn());
		assertFalse(beeped());
	}

	@Test
	public void notificationBoxStartsAndStopsTheServiceAndBootStartsIt() {
		// With no preference stored, this call starts the service; the same call with the
		// notification preference off stops it instead.
		ConstantData.connectToBatteryService(app);
		assertEquals(BatteryService.class.getName(), shadowOf(app)
				.getNextStartedService().getComponent().getClassName());
		preferences.edit().putBoolean("Battery_Status_Notification", false).commit();
		ConstantData.connectToBatteryService(app);
		assertEquals(BatteryService.class.getName(), shadowOf(app)
				.getNextStoppedService().getComponent().getClassName());

		preferences.edit().putBoolean("Battery_Status_Notification", true).commit();
		// The boot broadcast reaches the app's receiver once idle() runs, and only then is the
		// started service read back.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Phone.idle();
		assertEquals(BatteryService.class.getName(), shadowOf(app)
				.getNextStartedService().getComponent().getClassName());
	}

	/* Taps the preference at the position in the screen's list */
	private void tapPreference(PreferenceActivity screen, int position) {
		ListView list = screen.getListView();
		// Builds the row view from the adapter and clicks it by position, as a tap on that list
		// row would; the row id passed equals the position.
		list.performItemClick(list.getAdapter().getView(position, null, list),
				position, position);
		Phone.idle();
	}

	@Test
	public void settingsBoxStoresTheChoice() {
		BT_Setting settings = Phone.open(Phone.startMain(), R.id.imgbtnmodesetting,
				BT_Setting.class);
		CheckBoxPreference box = (CheckBoxPreference) settings
				.findPreference("Start_App_on_Charging");
		assertTrue(box.isChecked());
		// Position 1 is the Start_App_on_Charging box; the click turns it from checked to
		// unchecked, and the preference then holds false.
		tapPreference(settings, 1);
		assertFalse(preferences.getBoolean("Start_App_on_Charging", true));
	}

	@Test
	public void aboutContactsSharesAndRates() {
		AboutUS about = Phone.open(Phone.startMain(), R.id.imgbtnaboutus,
				AboutUS.class);
		tapPreference(about, 0);
		// The started intent carries the mail intent in its EXTRA_INTENT extra, so the checks read
		// that inner intent.
		Intent mail = shadowOf(app).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("info@company.example", mail.getData().getSchemeSpecificPart());

		tapPreference(about, 1);
		// Entry 1 opens a dialog whose text field comes filled with the app's store page link; the
		// test replaces that text and checks that the send intent carries the edited text.
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		EditText message = (EditText) share.findViewById(R.id.edtName);
		assertTrue(message.getText().toString().contains(
				"https://play.google.com/store/apps/details?id=com.batteryshield.powersaver"));
		message.setText("Try it");
		share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
		Intent send = shadowOf(app).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Try it", send.getStringExtra(Intent.EXTRA_TEXT));

		// Entry 2 starts a view of the app's store page by its package id.
		tapPreference(about, 2);
		assertEquals("market://details?id=com.batteryshield.powersaver",
				shadowOf(app).getNextStartedActivity().getData().toString());
	}
}
