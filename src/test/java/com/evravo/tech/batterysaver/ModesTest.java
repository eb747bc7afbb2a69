/*
 * Robolectric tests of the power modes, driven the way a user would use them. A test opens the
 * Mode tab from the main screen, taps a mode row, runs the confirmation screen it starts for a
 * result, and taps OK or Cancel. The result is then fed back to the Mode tab by hand, because
 * Robolectric does not deliver it on its own. modeTab and request carry this round trip from
 * openMode to answer, so openMode must run first. Every test starts from brightness 255, a
 * 10-minute timeout, the normal ringer and Wifi on, so any change a mode makes shows up.
 */
package com.evravo.tech.batterysaver;

import static com.evravo.tech.batterysaver.Phone.background;
import static com.evravo.tech.batterysaver.Phone.icon;
import static com.evravo.tech.batterysaver.Phone.screen;
import static com.evravo.tech.batterysaver.Phone.tap;
import static com.evravo.tech.batterysaver.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import com.batteryshield.powersaver.R;
import com.evravo.tech.batterysaver.data.Advance_Mode_data;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ModesTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication()
			.getContentResolver();
	private final SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private final AudioManager audio = RuntimeEnvironment.getApplication()
			.getSystemService(AudioManager.class);
	private final WifiManager wifi = RuntimeEnvironment.getApplication()
			.getSystemService(WifiManager.class);
	private BT_Mode_Setting_List modeTab;
	/**
	 * The startActivityForResult request from the Mode tab. Its intent is passed back to
	 * receiveResult so Robolectric can match the request code.
	 */
	private ShadowActivity.IntentForResult request;

	@Before
	public void phoneAtFullPower() {
		Phone.newProcess();
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		wifi.setWifiEnabled(true);
	}

	/* From the main screen's Mode tab, taps a mode's row and runs the screen it starts */
	private <T extends Activity> T openMode(int row, Class<T> screen) {
		modeTab = Phone.open(Phone.startMain(), R.id.llMode,
				BT_Mode_Setting_List.class);
		tap(modeTab, row);
		request = shadowOf(modeTab).getNextStartedActivityForResult();
		return Robolectric.buildActivity(screen, request.intent).setup().get();
	}

	/* Taps the mode screen's button and hands its result back to the Mode tab */
	private void answer(Activity screen, int button) {
		tap(screen, button);
		// Checks that the button finished the screen, so a result was set before it is handed
		// back.
		assertTrue(screen.isFinishing());
		shadowOf(modeTab).receiveResult(request.intent,
				shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/**
	 * Reading without a default throws SettingNotFoundException when the setting is absent, which
	 * is why callers declare Exception.
	 */
	private int setting(String name) throws Exception {
		return Settings.System.getInt(resolver, name);
	}

	@Test
	public void superPowerSavingOkAppliesItAndStoresMode1() throws Exception {
		answer(openMode(R.id.llSuper_Power_Saving_Mode,
				BT_Super_Power_Saving_Mode.class), R.id.btnsavingmodeok);

		// Super power saving sets brightness 63, vibrate, Wifi off and a 30-second timeout, stores
		// mode 1 with modeflag on, and ticks its row.
		assertEquals(63, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertFalse(wifi.isWifiEnabled());
		assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(1, preferences.getInt("mode", 0));
		assertTrue(preferences.getBoolean("modeflag", false));
		assertEquals(R.drawable.tick_on, background(screen(modeTab), R.id.imgpowersave));
	}

	@Test
	public void sleepModeOkAppliesItAndStoresMode2() throws Exception {
		answer(openMode(R.id.llSleep_Mode, BT_Sleep_Mode.class),
				R.id.btnsavingmodeok);

		// Sleep mode sets brightness 25, silent, Wifi off and a 15-second timeout, stores mode 2,
		// and moves the tick from the power-save row to the sleep row.
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertFalse(wifi.isWifiEnabled());
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(2, preferences.getInt("mode", 0));
		assertEquals(R.drawable.tick_on, background(screen(modeTab), R.id.imgsleepmode));
		assertEquals(R.drawable.tick_off, background(screen(modeTab), R.id.imgpowersave));
	}

	@Test
	public void sleepModeCancelChangesNothing() throws Exception {
		// With mode 1 stored beforehand, Cancel must leave the stored mode and the starting
		// settings untouched.
		preferences.edit().putInt("mode", 1).commit();
		answer(openMode(R.id.llSleep_Mode, BT_Sleep_Mode.class),
				R.id.btnsavingmodecancel);

		assertEquals(1, preferences.getInt("mode", 0));
		assertEquals(255, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void advancedCustomizedModeSavesAppliesAndShowsTheChoices() throws Exception {
		BT_Advance_Customized_Mode advanced = openMode(
				R.id.llAdvanced_Customized_Mode, BT_Advance_Customized_Mode.class);
		// With nothing stored, the advanced screen shows 25 % and 30 sec.
		assertEquals("25 %", text(screen(advanced), R.id.txtbrightnessoption));
		assertEquals("30 sec", text(screen(advanced), R.id.txtTimeout));

		tap(advanced, R.id.llbrightness);
		ShadowActivity.IntentForResult pick = shadowOf(advanced)
				.getNextStartedActivityForResult();
		BT_Brightness_Progress progress = Robolectric.buildActivity(
				BT_Brightness_Progress.class, pick.intent).setup().get();
		SeekBar bar = (SeekBar) progress.findViewById(R.id.brighnesscontroll);
		// setProgress does not call onStopTrackingTouch, so the test calls it to stand for
		// releasing the thumb. Progress 127 of 255 shows as 127 * 100 / 255 = 49 %, truncated.
		bar.setProgress(127);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// Going back is what returns the brightness result to the advanced screen.
		progress.onBackPressed();
		shadowOf(advanced).receiveResult(pick.intent,
				shadowOf(progress).getResultCode(), shadowOf(progress).getResultIntent());
		assertEquals("49 %", text(screen(advanced), R.id.txtbrightnessoption));

		tap(advanced, R.id.llTimeout);
		// Item 5 of the timeout list is "1 min", stored as standbytime 5 and applied as 60000 ms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		assertEquals("1 min", text(screen(advanced), R.id.txtTimeout));
		tap(advanced, R.id.llmute);
		answer(advanced, R.id.btnsavingmodeok);

		// The choices persist as JSON under adMode_data and are read back with Gson.
		Advance_Mode_data saved = new Gson().fromJson(
				preferences.getString("adMode_data", ""), Advance_Mode_data.class);
		assertEquals(49, saved.getBrightness());
		assertEquals(5, saved.getStandbytime());
		assertTrue(saved.isMute());
		// The saved 49 % is applied as 49 * 255 / 100 = 124.
		assertEquals(49 * 255 / 100, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(3, preferences.getInt("mode", 0));
		assertEquals(R.drawable.tick_on, background(screen(modeTab), R.id.imgadvance));

		// Built without an intent, the reopened screen must get its values from the stored JSON
		// alone.
		BT_Advance_Customized_Mode reopened = Robolectric.buildActivity(
				BT_Advance_Customized_Mode.class).setup().get();
		assertEquals("49 %", text(screen(reopened), R.id.txtbrightnessoption));
		assertEquals("1 min", text(screen(reopened), R.id.txtTimeout));
		assertEquals(R.drawable.tick_on, icon(screen(reopened), R.id.imgmute));
		assertEquals(R.drawable.tick_off, icon(screen(reopened), R.id.imgvibrate));
	}

	@Test
	public void leavingTheBrightnessScreenWithoutAMoveKeepsTheBrightness() {
		// With brightness 40 stored, opening the brightness screen twice and leaving without a
		// move must show 40 % both times.
		Advance_Mode_data data = new Advance_Mode_data();
		data.setBrightness(40);
		preferences.edit().putString("adMode_data", new Gson().toJson(data)).commit();
		BT_Advance_Customized_Mode advanced = openMode(
				R.id.llAdvanced_Customized_Mode, BT_Advance_Customized_Mode.class);
		for (int i = 0; i < 2; i++) {
			tap(advanced, R.id.llbrightness);
			BT_Brightness_Progress progress = Robolectric.buildActivity(
					BT_Brightness_Progress.class, shadowOf(advanced)
							.getNextStartedActivityForResult().intent).setup().get();
			assertEquals("40 %", text(screen(progress), R.id.txtbrighnesscontroll));
			progress.onBackPressed();
		}
	}

	/**
	 * The xlarge-xhdpi qualifier runs the test as a tablet. The 0.5 px tolerance allows for float
	 * rounding of the dimension.
	 */
	@Config(qualifiers = "xlarge-xhdpi")
	@Test
	public void onATabletTheModeNamesTakeTheirLargeSize() {
		modeTab = Phone.open(Phone.startMain(), R.id.llMode,
				BT_Mode_Setting_List.class);
		TextView name = (TextView) modeTab.findViewById(R.id.txtsavingmode);
		assertEquals(modeTab.getResources().getDimension(
				R.dimen.textextralargesize), name.getTextSize(), 0.5f);
	}

	@Test
	public void aModeStoredAsOnIsTurnedOffByTheFirstTapAfterARestart() {
		// A mode stored as on before start shows the on button, and the first tap must turn it off
		// and store modeflag false.
		preferences.edit().putInt("mode", 1).putBoolean("modeflag", true).commit();
		MainActivity main = Phone.startMain();
		assertEquals(R.drawable.on_btn, icon(screen(main), R.id.imgbtnmodeon));

		tap(main, R.id.imgbtnmodeon);
		assertFalse(preferences.getBoolean("modeflag", true));
		assertEquals(R.drawable.off_btn, icon(screen(main), R.id.imgbtnmodeon));
	}

	@Test
	public void mainOnOffAppliesTheStoredModeAndRestoresTheDefaults() throws Exception {
		Advance_Mode_data data = new Advance_Mode_data();
		data.setBrightness(50);
		data.setStandbytime(5);
		data.setMute(true);
		preferences.edit().putInt("mode", 3)
				.putString("adMode_data", new Gson().toJson(data)).commit();
		MainActivity main = Phone.startMain();
		assertEquals("Advanced Customized Mode", text(screen(main), R.id.txtmode));

		tap(main, R.id.imgbtnmodeon);
		assertEquals(127, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertTrue(preferences.getBoolean("modeflag", false));

		// Turning the mode off restores fixed defaults of 255, 30000 ms and normal ringer, not the
		// 600000 ms set before the test.
		tap(main, R.id.imgbtnmodeon);
		assertEquals(255, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertFalse(preferences.getBoolean("modeflag", true));
	}
}
