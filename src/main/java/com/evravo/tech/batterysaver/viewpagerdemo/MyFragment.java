/*
 * Builds one of two battery pages for a pager, chosen by the "current_page" argument: page 1
 * estimates remaining hours of standby, talk, internet, music and video by scaling rated hours by
 * the current charge level, and page 2 lists health, remaining capacity, temperature, voltage,
 * technology, status and plug state. Live readings come from ConstantData.btInfo_Data and its
 * lookup tables. Rated figures come from ConstantData strings or from a JSON Battery_Details
 * snapshot stored under "battery_details" in the default shared preferences. Preferences are read
 * either in the activity constructor or, after a system re-creation, in onCreate, before
 * onCreateView uses them.
 */
package com.evravo.tech.batterysaver.viewpagerdemo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravo.tech.batterysaver.data.Battery_Details;
import com.evravo.tech.batterysaver.data.ConstantData;
import com.batteryshield.powersaver.R;
import com.google.gson.Gson;

public class MyFragment extends Fragment {
	/**
	 * Page number from the arguments; only 1 and 2 select a layout in onCreateView.
	 */
	private int mCurrentPage;
	/**
	 * JSON snapshot read once when the fragment is set up; an empty string means no stored
	 * details, and later preference changes are not seen until a new fragment is built.
	 */
	private String strbattery_details = "";
	Activity mainActivity;
	/**
	 * Charge level in percent, used as the scale factor for every estimate on page 1.
	 */
	private int intLevel;
	private Battery_Details get_battery_details;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Gson gson;

	/**
	 * Used when the system re-creates the fragment; mainActivity stays null here, which is the
	 * signal onCreate checks to reload preferences.
	 */
	public MyFragment() {

	}

	/**
	 * Reads preferences and the stored snapshot at once, so both are ready even before onCreate
	 * runs.
	 */
	public MyFragment(Activity mainActivity) {
		this.mainActivity = mainActivity;
		preferences = PreferenceManager.getDefaultSharedPreferences(this.mainActivity);
		editor = preferences.edit();
		strbattery_details = preferences.getString("battery_details", "");
		gson = new Gson();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must have been set before this call, as the pager adapter does; a missing key
		// falls back to page 1.
		mCurrentPage = getArguments().getInt("current_page", 1);
		if (mainActivity == null) { // re-created by the system with no activity
			mainActivity = getActivity();
			preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
			strbattery_details = preferences.getString("battery_details", "");
			gson = new Gson();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = null;
		// Remaining-time page.
		if (mCurrentPage == 1) {
			v = inflater.inflate(R.layout.betteryinfo, container, false);
			LinearLayout llstandby = (LinearLayout) v.findViewById(R.id.llstandby);
			LinearLayout llphone = (LinearLayout) v.findViewById(R.id.llphone);
			LinearLayout llnetwork = (LinearLayout) v.findViewById(R.id.llnetwork);
			LinearLayout llmusic = (LinearLayout) v.findViewById(R.id.llmusic);
			LinearLayout llvideo = (LinearLayout) v.findViewById(R.id.llvideo);

			TextView lblstandby = (TextView) v.findViewById(R.id.lblstandby);
			TextView lblphone = (TextView) v.findViewById(R.id.lblphone);
			TextView lblNetwork = (TextView) v.findViewById(R.id.lblNetwork);
			TextView lblmusic = (TextView) v.findViewById(R.id.lblmusic);
			TextView lblvideo = (TextView) v.findViewById(R.id.lblvideo);

			TextView txtstandby = (TextView) v.findViewById(R.id.txtstandby);
			TextView txtphone = (TextView) v.findViewById(R.id.txtphone);
			TextView txtNetwork = (TextView) v.findViewById(R.id.txtNetwork);
			TextView txtMusic = (TextView) v.findViewById(R.id.txtMusic);
			TextView txtVideo = (TextView) v.findViewById(R.id.txtVideo);
			// Size thresholds nest: a flag above 2 gives each row 10 px of vertical padding, and
			// above 3 the labels and values also get the larger text, so a flag of 3 gets padding
			// only and 4 gets both.
			if(ConstantData.devicesize_flag > 2){
				llstandby.setPadding(0, 10, 0, 10);
				llphone.setPadding(0, 10, 0, 10);
				llnetwork.setPadding(0, 10, 0, 10);
				llmusic.setPadding(0, 10, 0, 10);
				llvideo.setPadding(0, 10, 0, 10);
				if(ConstantData.devicesize_flag > 3){
					//text font size
					lblstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					//text font size
					txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtMusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
				}
			}
			// Only standbytime is null-checked, yet talktime, internet, music and video are parsed
			// in this block too, so each must hold a base-10 integer string for parseInt.
			if(ConstantData.standbytime != null){
				Log.e("ConstantData.standbytime", String.valueOf(ConstantData.standbytime));
				//getting battery level
				intLevel = ConstantData.btInfo_Data.getLevel();
				Log.e("intLevel", String.valueOf(intLevel));
				//calculate standby hours
				int standbydisplay = ((Integer.parseInt(ConstantData.standbytime)) * intLevel)/100;
				txtstandby.setText(standbydisplay + " h");
				//calculate talking hours
				int phonedisplay = ((Integer.parseInt(ConstantData.talktime)) * intLevel)/100;
				txtphone.setText(phonedisplay + " h");
				//calculate network hours
				int Networkdisplay = ((Integer.parseInt(ConstantData.internet)) * intLevel)/100;
				txtNetwork.setText(Networkdisplay + " h");
				//calculate music hours
				int Musicdisplay = ((Integer.parseInt(ConstantData.music)) * intLevel)/100;
				txtMusic.setText(Musicdisplay + " h");
				//calculate video hours
				int Videodisplay = ((Integer.parseInt(ConstantData.video)) * intLevel)/100;
				Log.e("Videodisplay", String.valueOf(ConstantData.video));
				Log.e("intLevel", String.valueOf(intLevel));	
				txtVideo.setText(Videodisplay + " h");
			}
			//get data of shared prefrences
			if (!strbattery_details.equalsIgnoreCase("")) {
				// Gson maps the stored JSON onto Battery_Details; its getters return strings that
				// are parsed as integers below.
				get_battery_details = gson.fromJson(strbattery_details, Battery_Details.class);
				//getting battery level
				intLevel = ConstantData.btInfo_Data.getLevel();
				Log.e("intLevel", String.valueOf(intLevel));				
				
				//calculate standby hours
				int standbydisplay = ((Integer.parseInt(get_battery_details.getStandbytime())) * intLevel)/100;
				txtstandby.setText(standbydisplay + " h");
				//calculate talking hours
				int phonedisplay = ((Integer.parseInt(get_battery_details.getTalktime())) * intLevel)/100;
				txtphone.setText(phonedisplay + " h");
				//calculate network hours
				int Networkdisplay = ((Integer.parseInt(get_battery_details.getInternet())) * intLevel)/100;
				txtNetwork.setText(Networkdisplay + " h");
				//calculate music hours
				int Musicdisplay = ((Integer.parseInt(get_battery_details.getMusic())) * intLevel)/100;
				txtMusic.setText(Musicdisplay + " h");
				//calculate video hours
				int Videodisplay = ((Integer.parseInt(get_battery_details.getVideo())) * intLevel)/100;
				Log.e("Videodisplay", String.valueOf(ConstantData.video));
				Log.e("intLevel", String.valueOf(intLevel));	
				txtVideo.setText(Videodisplay + " h");
			}
			
		}
		// Status page; uses the same ConstantData.btInfo_Data readings as page 1.
		if (mCurrentPage == 2) {
			v = inflater.inflate(R.layout.betterystatus, container, false);
			LinearLayout llhealth = (LinearLayout) v.findViewById(R.id.llhealth);
			LinearLayout llcurrentbattery = (LinearLayout) v.findViewById(R.id.llcurrentbattery);
			LinearLayout lltempture = (LinearLayout) v.findViewById(R.id.lltempture);
			LinearLayout llvoltage = (LinearLayout) v.findViewById(R.id.llvoltage);
			LinearLayout lltechnology = (LinearLayout) v.findViewById(R.id.lltechnology);
			LinearLayout llstatus = (LinearLayout) v.findViewById(R.id.llstatus);
			LinearLayout llplugged = (LinearLayout) v.findViewById(R.id.llplugged);
			
			ImageView imgstatus = (ImageView) v.findViewById(R.id.imgstatus);
			
			TextView lblhealth = (TextView) v.findViewById(R.id.lblhealth);
			TextView lblcurrentbattery = (TextView) v.findViewById(R.id.lblcurrentbattery);
			TextView lbltemperature = (TextView) v.findViewById(R.id.lbltemperature);
			TextView lblvoltage = (TextView) v.findViewById(R.id.lblvoltage);
			TextView lbltechonlogy = (TextView) v.findViewById(R.id.lbltechonlogy);
			TextView lblstatus = (TextView) v.findViewById(R.id.lblstatus);
			TextView lblplugged = (TextView) v.findViewById(R.id.lblplugged);
			
			TextView txthealth = (TextView) v.findViewById(R.id.txthealth);
			TextView txtcrntbattery = (TextView) v.findViewById(R.id.txtcrntbattery);
			TextView txttemperature = (TextView) v.findViewById(R.id.txttemperature);
			TextView txtvoltage = (TextView) v.findViewById(R.id.txtvoltage);
			TextView txttechonlogy = (TextView) v.findViewById(R.id.txttechonlogy);
			TextView txtstatus = (TextView) v.findViewById(R.id.txtstatus);
			TextView txtplugged = (TextView) v.findViewById(R.id.txtplugged);
			// Same nested size thresholds as page 1, applied to the seven status rows.
			if(ConstantData.devicesize_flag > 2){
				llhealth.setPadding(0, 10, 0, 10);
				llcurrentbattery.setPadding(0, 10, 0, 10);
				lltempture.setPadding(0, 10, 0, 10);
				llvoltage.setPadding(0, 10, 0, 10);
				lltechnology.setPadding(0, 10, 0, 10);
				llstatus.setPadding(0, 10, 0, 10);
				llplugged.setPadding(0, 10, 0, 10);
				
				
				if(ConstantData.devicesize_flag > 3){
					//text font size
					lblhealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lbltemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lbltechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					//text font size
					txthealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtcrntbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txttemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txttechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
				}
			}
			// getting the battery health and setting define the title by hashtable
			int inthealth = ConstantData.btInfo_Data.getHealth();
			String strhealth = ConstantData.bat_health_hashTable.get(String.valueOf(inthealth));
			
			// getting the battery temperature and conversion
			int Temperature = ConstantData.btInfo_Data.getTemperature();
			// Temperature arrives in tenths of a degree, so 312 becomes 31.2 before the Celsius
			// sign is appended.
			float fltTemperature = Temperature / 10f;
			String strTemperature = fltTemperature + "\u2103";
			
			// getting the battery voltage
			int intvoltage = ConstantData.btInfo_Data.getVoltage();
			String strtvoltage = intvoltage + "mV";
			
			// getting the battery technology
			String strtechonlogy = ConstantData.btInfo_Data.getTechnology();
			
			// getting the battery level
			int intLevel = ConstantData.btInfo_Data.getLevel();
			
			// getting the battery status and setting define the title by hashtable
			int intstatus = ConstantData.btInfo_Data.getStatus();
			// The result is used with equalsIgnoreCase just below, so each status code reported
			// must have an entry in bat_status_hashTable.
			String strstatus = ConstantData.bat_status_hashTable.get(String.valueOf(intstatus));
			//setting image on status
			if (strstatus.equalsIgnoreCase("CHARGING") || strstatus.equalsIgnoreCase("FULL")) {
				imgstatus.setImageResource(R.drawable.status_charge_icon);
			}else{
				imgstatus.setImageResource(R.drawable.status_uncharge_icon);
			}
			// getting the battery plugged and setting define the title  by hashtable			
			int intplugged = ConstantData.btInfo_Data.getPlugged();
			String strplugged = ConstantData.bat_plugged_hashTable.get(String.valueOf(intplugged));			
			
			// remaining battery capacity in mAH from the battery level
			txtcrntbattery.setText("Unknown mAH");
			if ( ConstantData.batterymAH != null) {	
				// Remaining capacity is rated capacity scaled by level: 3000 mAh at 40% gives
				// 120000 / 100 = 1200.
				int calulatemAH = ((Integer.parseInt(ConstantData.batterymAH))* intLevel)/100;
				txtcrntbattery.setText(calulatemAH + "mAH");
			}
			//get data of shared prefrences data
			if (!strbattery_details.equalsIgnoreCase("")) {
				get_battery_details = gson.fromJson(strbattery_details, Battery_Details.class);
				//get battery capacity from shared preferences data 
				int calulatemAH = ((Integer.parseInt(get_battery_details.getBatterymAH()))* intLevel)/100;
				txtcrntbattery.setText(calulatemAH + "mAH");
			}

			// define all values to text view
			txthealth.setText(strhealth);
			txttemperature.setText(strTemperature);
			txtvoltage.setText(strtvoltage);
			txttechonlogy.setText(strtechonlogy);
			txtstatus.setText(strstatus);
			txtplugged.setText(strplugged);		
		}		
		// The inflated layout for page 1 or 2; a page number outside those leaves this null.
		return v;
	}

}
