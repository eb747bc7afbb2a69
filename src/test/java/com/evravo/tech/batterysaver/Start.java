package com.evravo.tech.batterysaver;

import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/*
 * Starts the app on Robolectric as a phone would and prints what the main
 * screen shows (README: mvn -q test -Dtest=Start -Dlevel=42). Not run by mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		// The level comes from the system property "level", and is 50 when that property is unset.
		Phone.battery(Integer.getInteger("level", 50), 100,
				BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		print(Phone.startMain().findViewById(android.R.id.content));
	}

	private void print(View view) {
		// Skips views that are not visible, together with all of their children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
