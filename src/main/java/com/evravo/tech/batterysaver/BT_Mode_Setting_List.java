/*
 * Lists three battery modes and ticks the one stored under the preference key "mode" (1 Super
 * Power Saving, 2 Sleep, 3 Advanced Customized). Each row opens that mode's screen for a result.
 * When the result is RESULT_OK and the returned intent carries flag 1, the tick moves and the mode
 * is saved together with "modeflag". With an active connection, an interstitial ad is requested
 * only while the shared ConstantData.infocounter is 0. The tab bar switches screens by starting
 * the next screen and finishing this one, and onDestroy detaches drawable callbacks and empties
 * the view tree.
 */
package com.evravo.tech.batterysaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravo.tech.batterysaver.data.ConstantData;
import com.batteryshield.powersaver.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BT_Mode_Setting_List extends Activity {

	private ImageView imgbtnBattery;
	private ImageView imgbtnCharge;
	private ImageView imgbtnbatttery_Details;
	private ImageView imgbtnTask_Killer;
	private LinearLayout llTask_Killer;
	private LinearLayout llbatttery_Details;
	private LinearLayout llMode;
	private LinearLayout llCharge;
	private LinearLayout llBattery;
	private ImageView imgpowersave;
	private ImageView imgadvance;
	private ImageView imgsleepmode;
	private TextView txtsavingmode;
	private TextView txtsavingmodedata;
	private TextView txtsleepmode;
	private TextView txtsleepmodedata;
	private TextView txtcustomizedmode;
	private TextView txtcustomizedmodedata;
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	private LinearLayout llSuper_Power_Saving_Mode;
	private LinearLayout llSleep_Mode;
	private LinearLayout llAdvanced_Customized_Mode;
	private ConnectivityManager connMgr_mode_list;
	private InterstitialAd interstitialAd;
	/**
	 * Tag for the interstitial log messages.
	 */
	private static final String LOG_TAG = "InterstitialSample";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_mode_list);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_HASHED_DEVICE_ID").build();
		adView.loadAd(adRequest);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		imgbtnBattery = (ImageView) findViewById(R.id.imgbtnBattery);
		imgbtnCharge = (ImageView) findViewById(R.id.imgbtnCharge);
		imgbtnbatttery_Details = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		imgbtnTask_Killer = (ImageView) findViewById(R.id.imgbtnTask_Killer);
		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);
		// The Mode tab gets the clicked gradient because it is the current screen.
		llMode.setBackgroundResource(R.drawable.gradient_header_tab_click);
		llbatttery_Details
				.setBackgroundResource(R.drawable.gradient_header_tab);
		llCharge.setBackgroundResource(R.drawable.gradient_header_tab);
		llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
		llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab);

		llSuper_Power_Saving_Mode = (LinearLayout) findViewById(R.id.llSuper_Power_Saving_Mode);
		llSleep_Mode = (LinearLayout) findViewById(R.id.llSleep_Mode);
		llAdvanced_Customized_Mode = (LinearLayout) findViewById(R.id.llAdvanced_Customized_Mode);

		imgpowersave = (ImageView) findViewById(R.id.imgpowersave);
		imgadvance = (ImageView) findViewById(R.id.imgadvance);
		imgsleepmode = (ImageView) findViewById(R.id.imgsleepmode);
		txtsavingmode = (TextView) findViewById(R.id.txtsavingmode);
		txtsavingmodedata = (TextView) findViewById(R.id.txtsavingmodedata);
		txtsleepmode = (TextView) findViewById(R.id.txtsleepmode);
		txtsleepmodedata = (TextView) findViewById(R.id.txtsleepmodedata);
		txtcustomizedmodedata = (TextView) findViewById(R.id.txtcustomizedmodedata);
		txtcustomizedmode = (TextView) findViewById(R.id.txtcustomizedmode);
		txtsavingmode.setTypeface(null, Typeface.BOLD);
		txtsleepmode.setTypeface(null, Typeface.BOLD);
		txtcustomizedmode.setTypeface(null, Typeface.BOLD);
		connMgr_mode_list = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when there is no network, so it is checked first to
		// keep the chained calls from throwing; each call queries the manager again.
		if (connMgr_mode_list.getActiveNetworkInfo() != null
				&& connMgr_mode_list.getActiveNetworkInfo().isAvailable()
				&& connMgr_mode_list.getActiveNetworkInfo().isConnected()) {

			Log.e("Constant_Data.infocounter", ConstantData.infocounter + "");
			// Show the interstitial only on the first visit with a connection
			if (ConstantData.infocounter == 0) {
				// Any exception while creating or loading the ad is swallowed, so the screen still
				// opens and the counter below still increments.
				try {
					// Create the interstitial.
					interstitialAd = new InterstitialAd(this);
					interstitialAd
							.setAdUnitId(ConstantData.Admob_INTERSTITIAL_UNIT_ID);

					AdRequest adRequest_int = new AdRequest.Builder()
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice("YOUR_HASHED_DEVICE_ID")
							.build();
					interstitialAd.loadAd(adRequest_int);
					// The listener shows the ad as soon as it has loaded, so it appears over this
					// screen without a user action.
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							Log.d(LOG_TAG, "onAdLoaded");

							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							} else {
								Log.d(LOG_TAG,
										"Interstitial ad was not ready to be shown.");
							}
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							String message = String.format(
									"onAdFailedToLoad (%s)",
									getErrorReason(errorCode));

						}
					});
				} catch (Exception e) {

				}
				// Both branches increment the counter, so only the first connected visit sees the
				// ad. For example, visit one reads 0, requests the ad and sets 1, and visit two
				// reads 1 and just sets 2. Visits without a connection leave the counter
				// unchanged.
				ConstantData.infocounter++;
			} else {
				ConstantData.infocounter++;
			}

		}

		// getDimension already returns pixels scaled for the device, so COMPLEX_UNIT_PX keeps the
		// size from being scaled a second time.
		if (ConstantData.devicesize_flag > 3) {
			txtsavingmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textextralargesize));
			txtsleepmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textextralargesize));
			txtcustomizedmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textextralargesize));
			txtsavingmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtsleepmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtcustomizedmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));

		}
		// Defaults to 1, so Super Power Saving is ticked before any mode has been saved; a value
		// outside 1–3 leaves all three tick images as the layout sets them.
		int modeprefdata = preferences.getInt("mode", 1);
		if (modeprefdata == 1) {
			imgpowersave.setBackgroundResource(R.drawable.tick_on);
			imgadvance.setBackgroundResource(R.drawable.tick_off);
			imgsleepmode.setBackgroundResource(R.drawable.tick_off);

		}
		if (modeprefdata == 2) {
			imgpowersave.setBackgroundResource(R.drawable.tick_off);
			imgadvance.setBackgroundResource(R.drawable.tick_off);
			imgsleepmode.setBackgroundResource(R.drawable.tick_on);

		}
		if (modeprefdata == 3) {
			imgpowersave.setBackgroundResource(R.drawable.tick_off);
			imgadvance.setBackgroundResource(R.drawable.tick_on);
			imgsleepmode.setBackgroundResource(R.drawable.tick_off);

		}

		// All three rows use request code 0; onActivityResult tells them apart by the returned
		// "Mode" extra instead.
		llSuper_Power_Saving_Mode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intntpowersaving = new Intent(BT_Mode_Setting_List.this,
						BT_Super_Power_Saving_Mode.class);
				// onActivityResult compares the returned "Mode" with this same string, ignoring
				// case.
				intntpowersaving.putExtra("Mode", "Super_Power_Saving_Mode");
				startActivityForResult(intntpowersaving, 0);

			}
		});
		llSleep_Mode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intntsleppmode = new Intent(BT_Mode_Setting_List.this,
						BT_Sleep_Mode.class);
				intntsleppmode.putExtra("Mode", "Sleep_Mode");
				startActivityForResult(intntsleppmode, 0);

			}
		});
		llAdvanced_Customized_Mode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intntBT_Advance_Customized_Mode = new Intent(
						BT_Mode_Setting_List.this,
						BT_Advance_Customized_Mode.class);
				intntBT_Advance_Customized_Mode.putExtra("Mode",
						"Advance_Customized_Mode");
				startActivityForResult(intntBT_Advance_Customized_Mode, 0);

			}
		});
		// As on the other tab screens, this one finishes after starting the target so tab screens
		// do not stack.
		llBattery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent int_battery = new Intent(BT_Mode_Setting_List.this,
						MainActivity.class);
				startActivity(int_battery);
				finish();
				overridePendingTransition(0, 0);

			}
		});
		llbatttery_Details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent int_details = new Intent(BT_Mode_Setting_List.this,
						BT_Details.class);
				startActivity(int_details);
				finish();
				overridePendingTransition(0, 0);

			}
		});
		llTask_Killer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent int_task_killer = new Intent(BT_Mode_Setting_List.this,
						BT_Task_Killer.class);
				startActivity(int_task_killer);
				finish();
				overridePendingTransition(0, 0);

			}
		});
		llCharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent int_charge = new Intent(BT_Mode_Setting_List.this,
						BT_Charge.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);

			}
		});

	}

	/**
	 * Marks the mode that was enabled in the started mode screen and stores
	 * it in the preferences.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the result is OK, a returned intent with a "Mode" extra is expected. Its flags act
		// as the enabled signal, and only a value of exactly 1 changes the tick or the
		// preferences.
		if (resultCode == RESULT_OK) {
			String Mode = data.getStringExtra("Mode");
			Log.e("Mode", Mode + "");
			int flag = data.getFlags();
			Log.e("flag", flag + "");
			if (Mode.equalsIgnoreCase("Super_Power_Saving_Mode") && flag == 1) {
				imgpowersave.setBackgroundResource(R.drawable.tick_on);
				imgadvance.setBackgroundResource(R.drawable.tick_off);
				imgsleepmode.setBackgroundResource(R.drawable.tick_off);
				// commit writes synchronously, and the 1, 2 or 3 stored here is what onCreate
				// reads back to place the tick next time.
				editor.putInt("mode", 1);
				editor.putBoolean("modeflag", true);
				editor.commit();
			}
			if (Mode.equalsIgnoreCase("Sleep_Mode") && flag == 1) {
				imgsleepmode.setBackgroundResource(R.drawable.tick_on);
				imgpowersave.setBackgroundResource(R.drawable.tick_off);
				imgadvance.setBackgroundResource(R.drawable.tick_off);
				editor.putInt("mode", 2);
				editor.putBoolean("modeflag", true);
				editor.commit();
			}
			if (Mode.equalsIgnoreCase("Advance_Customized_Mode") && flag == 1) {
				imgadvance.setBackgroundResource(R.drawable.tick_on);
				imgpowersave.setBackgroundResource(R.drawable.tick_off);
				imgsleepmode.setBackgroundResource(R.drawable.tick_off);
				editor.putInt("mode", 3);
				editor.putBoolean("modeflag", true);
				editor.commit();
			}

		}
	}

	@Override
	protected void onDestroy() {
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
		try {
			// Runs after super.onDestroy(); a failure is logged rather than thrown.
			unbindDrawables(findViewById(R.id.ll_bat_mode_list));
		} catch (Exception e) {
					Log.e("ll_bat_mode_list scren Error in onDestroy", e.toString());
		}

	}

	/**
	 * Walks the tree depth-first, clearing the callback on each view's background drawable. Each
	 * group's children are visited before removeAllViews, because the loop depends on
	 * getChildCount, which would drop to zero once the children are removed.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Sends a new request on the interstitialAd object created in onCreate.
	 */
	public void loadInterstitial(View view) {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				// Check logcat output for your hashed device ID to get test
				// ads on a physical device
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Shows the ad only once it has loaded, and otherwise just logs.
	 */
	public void showInterstitial(View view) {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
		}
	}

	/**
	 * Maps the four AdRequest error codes to short text; any other code gives an empty reason.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

}
