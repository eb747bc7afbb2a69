/*
 * Lets the user pick a brightness percentage on a seek bar whose positions are scaled by 255, and
 * reports it two ways: as the flags of the launching intent returned through setResult each time a
 * drag ends, and as the "brightness" int in default shared preferences when back is pressed. The
 * start value comes from that stored int once ConstantData.advancebrighness is set, otherwise from
 * Advance_Mode_data decoded by Gson from "adMode_data"; if that string is empty it stays at 25%.
 * Conversions use integer math, p*255/100 and v*100/255.
 */
package com.evravo.tech.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evravo.tech.batterysaver.data.Advance_Mode_data;
import com.evravo.tech.batterysaver.data.ConstantData;
import com.batteryshield.powersaver.R;
import com.google.gson.Gson;

public class BT_Brightness_Progress extends Activity {

	private SeekBar brighnesscontroll;
	private TextView txtbrighnesscontroll;
	private float brighnessvalue;
	private Intent intbrightness;
	/**
	 * Bar position matching the default 25%: 25*255/100 = 63 after truncation.
	 */
	private int seebbarvalue = 63;
	private int intbrighness = 25;
	private int percentagevalue;
	private SharedPreferences preferences;
	private String stradMode_data;
	private Advance_Mode_data get_text_data;
	private Advance_Mode_data adMode_data;
	private SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_brightness_progress);
		
		intbrightness = getIntent();
		brighnesscontroll = (SeekBar) findViewById(R.id.brighnesscontroll);
		txtbrighnesscontroll = (TextView) findViewById(R.id.txtbrighnesscontroll); 
		txtbrighnesscontroll.setText(intbrighness +" %");
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		stradMode_data = preferences.getString("adMode_data", "");
		Gson gson = new Gson();
		if(!stradMode_data.equalsIgnoreCase("")){
			get_text_data = gson.fromJson(stradMode_data,Advance_Mode_data.class);
			
			if(ConstantData.advancebrighness){
				intbrighness = preferences.getInt("brightness",0);
				txtbrighnesscontroll.setText(intbrighness +" %");
				// Percent to bar position, e.g. 40% gives 40*255/100 = 102.
				seebbarvalue= (intbrighness * 255 / 100);
			}else{
				intbrighness = get_text_data.getBrightness();
				txtbrighnesscontroll.setText(intbrighness +" %");
				seebbarvalue= (intbrighness * 255 / 100);
			}
		}
		
		percentagevalue = intbrighness; // back without a move keeps the shown value
		brighnesscontroll.setProgress(seebbarvalue);
		brighnesscontroll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Drops below position 11 are pushed back to 10, which shows as 10*100/255 = 3%.
				if(seebbarvalue <=10){
					seebbarvalue = 10;
					seekBar.setProgress(seebbarvalue);
				}
				
				brighnessvalue = seebbarvalue / 100F;
				Log.e("brighnessvalue",brighnessvalue+"");
				// Truncation loses a point on round trips: 25% became position 63, and 6300/255
				// gives 24%.
				percentagevalue = seebbarvalue *100/255;
				txtbrighnesscontroll.setText(percentagevalue +" %");
				
				// the chosen percentage is passed back in the intent flags
				intbrightness.setFlags(percentagevalue);
				setResult(Activity.RESULT_OK, intbrightness);
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Refreshes the label from the last known position as a touch begins.
				percentagevalue = seebbarvalue *100/255;
				txtbrighnesscontroll.setText(percentagevalue +" %");
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				seebbarvalue = progress;
				// Only the shown label gets the extra 10; seebbarvalue keeps the raw position,
				// e.g. position 5 is shown as 15*100/255 = 5%.
				if(progress <= 10)
				progress = progress + 10;				
				percentagevalue = progress *100/255;
				txtbrighnesscontroll.setText(percentagevalue +" %");
			}
		}); 
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Once set, the next onCreate reads the "brightness" int instead of the decoded mode data,
		// but only when "adMode_data" is non-empty.
		ConstantData.advancebrighness = true;
		editor.putInt("brightness", percentagevalue);
		editor.commit();
		
	}

}
