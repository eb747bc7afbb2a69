package com.evravo.tech.batterysaver;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.batteryshield.powersaver.R;

/*
 * The choices that BatteryService reads: status notification, start on
 * charging and its sound.
 **/
public class BT_Setting extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);
	}

}
