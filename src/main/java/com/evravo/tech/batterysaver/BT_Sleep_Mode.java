package com.evravo.tech.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.evravo.tech.batterysaver.data.ConstantData;
import com.batteryshield.powersaver.R;

/*
 * Confirmation screen for Sleep Mode.
 * On OK it silences the ringer, lowers the screen brightness to 10%,
 * turns off mobile data, Wifi and Bluetooth, turns on flight mode (older
 * devices) and sets the screen timeout to 15 seconds.
 **/
public class BT_Sleep_Mode extends Activity {
	private Button btnsavingmodeok, btnsavingmodecancel;
	private Intent intdata;
	private SharedPreferences preferences;
	private int devicesize_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_sleep_mode);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		intdata = getIntent();
		btnsavingmodeok = (Button) findViewById(R.id.btnsavingmodeok);
		btnsavingmodecancel = (Button) findViewById(R.id.btnsavingmodecancel);

		btnsavingmodeok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConstantData.sleep_mode(BT_Sleep_Mode.this, devicesize_flag);
				intdata.setFlags(1);
				setResult(RESULT_OK, intdata);
				finish();
			}
		});
		btnsavingmodecancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intdata.setFlags(0);
				setResult(RESULT_OK, intdata);
				finish();
			}
		});
	}

}
