/*
 * Robolectric tests of the Details and Charge screens, each reached by tapping its tab on the main
 * screen. Before every test the battery is reported at 50 of 100, charging on AC. Expected figures
 * are written as the source value times 50 / 100, so a change to the scaling rule shows at once.
 * The cases cover a model in the table, an unlisted maker, stored figures on a tablet across
 * recreation, the page indicator's drawn pixels, and the Charge screen's live update and tab bar.
 */
package com.evravo.tech.batterysaver;

import static com.evravo.tech.batterysaver.Phone.icon;
import static com.evravo.tech.batterysaver.Phone.screen;
import static com.evravo.tech.batterysaver.Phone.tap;
import static com.evravo.tech.batterysaver.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.batteryshield.powersaver.R;
import com.evravo.tech.batterysaver.viewpagerdemo.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DetailsAndChargeTest {

	/**
	 * Phone.newProcess comes first and the battery state second, so every test opens its screens
	 * onto the same charging reading.
	 */
	@Before
	public void chargingOnAC() {
		Phone.newProcess();
		Phone.battery(50, 100, BatteryManager.BATTERY_STATUS_CHARGING,
				BatteryManager.BATTERY_PLUGGED_AC);
	}

	/**
	 * Opens Details from a freshly started main screen through its tab and returns the started
	 * activity.
	 */
	private BT_Details details() {
		return Phone.open(Phone.startMain(), R.id.llbatttery_Details,
				BT_Details.class);
	}

	@Test
	public void detailsOfAPhoneInTheTableScaleItsFiguresByTheLevel() {
		// A listed model: each table figure is halved by the 50% level, so standby 370 shows as
		// 185 h and capacity 2600 shows as 1300mAH.
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("GT-I9505");
		View pages = screen(details());

		assertEquals(370 * 50 / 100 + " h", text(pages, R.id.txtstandby));
		assertEquals(17 * 50 / 100 + " h", text(pages, R.id.txtphone));
		assertEquals(10 * 50 / 100 + " h", text(pages, R.id.txtNetwork));
		assertEquals(62 * 50 / 100 + " h", text(pages, R.id.txtMusic));
		assertEquals(12 * 50 / 100 + " h", text(pages, R.id.txtVideo));
		assertEquals(2600 * 50 / 100 + "mAH", text(pages, R.id.txtcrntbattery));
		assertEquals("Good", text(pages, R.id.txthealth));
		assertEquals("30.1\u2103", text(pages, R.id.txttemperature));
		assertEquals("4100mV", text(pages, R.id.txtvoltage));
		assertEquals("Li-ion", text(pages, R.id.txttechonlogy));
		assertEquals("Charging", text(pages, R.id.txtstatus));
		assertEquals("AC", text(pages, R.id.txtplugged));
		assertEquals(R.drawable.status_charge_icon, icon(pages, R.id.imgstatus));
	}

	@Test
	public void aPhoneNotInTheTableHasNoEstimates() {
		// An unlisted maker gets a blank standby estimate and "Unknown mAH", while health still
		// reads Good.
		ShadowBuild.setManufacturer("acme");
		View pages = screen(details());

		assertEquals("", text(pages, R.id.txtstandby));
		assertEquals("Unknown mAH", text(pages, R.id.txtcrntbattery));
		assertEquals("Good", text(pages, R.id.txthealth));
	}

	/**
	 * The xlarge qualifier runs the test as a tablet, and the figures come from the JSON stored
	 * under battery_details: internet 10 gives 5 h, capacity 3000 gives 1500mAH.
	 */
	@Config(qualifiers = "xlarge")
	@Test
	public void storedFiguresShowOnATabletAndAfterTheDetailsAreRecreated() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment
				.getApplication()).edit().putString("battery_details",
				"{standbytime:400,talktime:20,internet:10,music:60,video:12,"
						+ "batterymAH:3000}").commit();
		MainActivity main = Phone.startMain();
		tap(main, R.id.llbatttery_Details);
		// Builds Details from the intent the main screen started, so the test holds a controller
		// it can recreate; details() returns only the activity.
		ActivityController<BT_Details> details = Robolectric.buildActivity(
				BT_Details.class, shadowOf(main).getNextStartedActivity()).setup();
		Phone.idle();
		assertEquals(10 * 50 / 100 + " h", text(screen(details.get()), R.id.txtNetwork));

		// Recreating checks that the stored figures survive a configuration change, not just the
		// first start.
		details.recreate();
		Phone.idle();
		assertEquals(10 * 50 / 100 + " h", text(screen(details.get()), R.id.txtNetwork));
		assertEquals(3000 * 50 / 100 + "mAH", text(screen(details.get()),
				R.id.txtcrntbattery));
	}

	/**
	 * Native graphics mode makes draw rasterise real pixels, which the circle check reads.
	 */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void swipingToPage2MovesTheIndicatorsFilledCircle() {
		BT_Details details = details();
		ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
		CirclePageIndicator indicator = (CirclePageIndicator) details
				.findViewById(R.id.indicator);
		// Opaque ARGB colour expected at the centre of the selected circle.
		int fill = 0xFF62C7E5;
		assertEquals(fill, circles(indicator)[0]);

		pager.setCurrentItem(1);
		Phone.idle();
		int[] circles = circles(indicator);
		assertNotEquals(fill, circles[0]);
		assertEquals(fill, circles[1]);
	}

	/* The colours at the centres of the indicator's two circles */
	private int[] circles(CirclePageIndicator indicator) {
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(),
				indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		float distance = 30 * indicator.getResources().getDisplayMetrics().density;
		int left = (int) ((indicator.getWidth() - distance) / 2);
		int cy = indicator.getHeight() / 2;
		return new int[] { bitmap.getPixel(left, cy),
				bitmap.getPixel((int) (left + distance), cy) };
	}

	@Test
	public void chargeTabShowsLevelStatusAndSourceAndItsTabBarOpensTheOtherTabs() {
		BT_Charge charge = Phone.open(Phone.startMain(), R.id.llCharge,
				BT_Charge.class);
		assertEquals("50%", text(screen(charge), R.id.txtbattery_text));
		assertEquals("Charging", text(screen(charge), R.id.txtstatus));
		assertEquals("AC", text(screen(charge), R.id.txtplugged));

		// The same screen takes a new broadcast: 97 of 200 gives 9700 / 200 = 48%, and plug 0
		// reads Unknown.
		Phone.battery(97, 200, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertEquals("48%", text(screen(charge), R.id.txtbattery_text));
		assertEquals("Discharging", text(screen(charge), R.id.txtstatus));
		assertEquals("Unknown", text(screen(charge), R.id.txtplugged));

		int[] tabs = { R.id.llBattery, R.id.llbatttery_Details, R.id.llMode,
				R.id.llTask_Killer };
		Class<?>[] screens = { MainActivity.class, BT_Details.class,
				BT_Mode_Setting_List.class, BT_Task_Killer.class };
		// tabs and screens must line up index by index. getNextStartedActivity removes each intent
		// it returns, so every tap is checked against its own launch.
		for (int i = 0; i < tabs.length; i++) {
			tap(charge, tabs[i]);
			assertEquals(screens[i].getName(), shadowOf(charge)
					.getNextStartedActivity().getComponent().getClassName());
		}
		// A tab tap also finishes the Charge screen.
		assertTrue(charge.isFinishing());
	}
}
