/*
 * Edits one stored set of saving-mode values (brightness, screen-timeout choice, mute, vibrate),
 * held in adMode_data, which every listener changes in place and show_choices redraws after each
 * change. Values come from the "adMode_data" JSON preference, or from defaults when nothing is
 * stored. Brightness is picked in a separate activity and returns through onActivityResult, and
 * the timeout through a single-choice dialog. Both buttons finish with RESULT_OK, so the caller
 * tells OK from Cancel only by the Intent flags, 1 or 0.
 */
package com.evravo.tech.batterysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravo.tech.batterysaver.data.Advance_Mode_data;
import com.evravo.tech.batterysaver.data.ConstantData;
import com.batteryshield.powersaver.R;
import com.google.gson.Gson;

/*
 * Advanced Customized Mode: the user picks the brightness, screen timeout,
 * mute and vibrate; OK saves them as "adMode_data" and applies them.
 **/
public class BT_Advance_Customized_Mode extends Activity {
	private Button btnsavingmodeok, btnsavingmodecancel;
	private LinearLayout llbrightness, llTimeout, llmute, llvibrate;
	private TextView txtbrightnessoption, txtTimeout;
	private ImageView imgmute, imgvibrate;
	private Intent intdata;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * The only working copy; nothing is written to preferences until OK, so Cancel simply drops
	 * any edits.
	 */
	private Advance_Mode_data adMode_data;
	private String stradMode_data;
	/**
	 * Read with default 0; when 3 or more it hides the vibrate row, and it is always passed on to
	 * customize_mode.
	 */
	private int devicesize_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_advance_mode);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		intdata = getIntent();

		stradMode_data = preferences.getString("adMode_data", "");
		// An empty string is the getString default, meaning nothing has been saved yet.
		if (!stradMode_data.equalsIgnoreCase("")) {
			adMode_data = new Gson().fromJson(stradMode_data,
					Advance_Mode_data.class);
		} else {
			// First-run defaults; standbytime is an index into ConstantData.values, not a
			// duration, so it must stay inside that array for show_choices.
			adMode_data = new Advance_Mode_data();
			adMode_data.setBrightness(25);
			adMode_data.setStandbytime(3); // "30 sec"
		}

		btnsavingmodeok = (Button) findViewById(R.id.btnsavingmodeok);
		btnsavingmodecancel = (Button) findViewById(R.id.btnsavingmodecancel);
		llbrightness = (LinearLayout) findViewById(R.id.llbrightness);
		llTimeout = (LinearLayout) findViewById(R.id.llTimeout);
		llmute = (LinearLayout) findViewById(R.id.llmute);
		llvibrate = (LinearLayout) findViewById(R.id.llvibrate);
		txtbrightnessoption = (TextView) findViewById(R.id.txtbrightnessoption);
		txtTimeout = (TextView) findViewById(R.id.txtTimeout);
		imgmute = (ImageView) findViewById(R.id.imgmute);
		imgvibrate = (ImageView) findViewById(R.id.imgvibrate);
		// Only the row is hidden; the stored vibrate value still reaches customize_mode unchanged.
		if (devicesize_flag >= 3)
			llvibrate.setVisibility(View.GONE);

		// Must run after the findViewById calls, since it writes into those views.
		show_choices();

		llbrightness.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intbrightness = new Intent(
						BT_Advance_Customized_Mode.this,
						BT_Brightness_Progress.class);
				// Request code 0 is never checked in onActivityResult; any RESULT_OK reply with
				// data sets the brightness.
				startActivityForResult(intbrightness, 0);
			}
		});
		llTimeout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(
						BT_Advance_Customized_Mode.this);
				alt_bld.setIcon(R.drawable.icon);
				alt_bld.setTitle(getString(R.string.Screen_Time_out));
				// Preselects the stored index, and the callback stores the chosen position, so the
				// saved value is an index into the same array.
				alt_bld.setSingleChoiceItems(ConstantData.values,
						adMode_data.getStandbytime(),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								dialog.dismiss();
								adMode_data.setStandbytime(item);
								show_choices();
							}
						});
				alt_bld.create().show();
			}
		});
		llmute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adMode_data.setMute(!adMode_data.isMute());
				show_choices();
			}
		});
		llvibrate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adMode_data.setVibrate(!adMode_data.isVibrate());
				show_choices();
			}
		});
		btnsavingmodeok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the JSON is stored before the settings are
				// applied and the activity closes.
				editor.putString("adMode_data", new Gson().toJson(adMode_data));
				editor.commit();
				ConstantData.customize_mode(BT_Advance_Customized_Mode.this,
						adMode_data.isMute(), adMode_data.isVibrate(),
						adMode_data.getBrightness(),
						adMode_data.getStandbytime(), devicesize_flag);
				// The launching Intent is reused as the reply; flag 1 means the values were saved
				// and applied.
				intdata.setFlags(1);
				setResult(RESULT_OK, intdata);
				finish();
			}
		});
		btnsavingmodecancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 0 means nothing was saved, though the result code is still RESULT_OK.
				intdata.setFlags(0);
				setResult(RESULT_OK, intdata);
				finish();
			}
		});
	}

	/* BT_Brightness_Progress hands the chosen percentage back in the flags */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			Log.e("brightness", data.getFlags() + "");
			// The flags carry the percentage, so a reply with flags 40 shows "40 %".
			adMode_data.setBrightness(data.getFlags());
			show_choices();
		}
	}

	private void show_choices() {
		txtbrightnessoption.setText(adMode_data.getBrightness() + " %");
		// An index outside ConstantData.values throws here, which includes one read back from
		// stored JSON.
		txtTimeout.setText(ConstantData.values[adMode_data.getStandbytime()]);
		imgmute.setImageResource(adMode_data.isMute() ? R.drawable.tick_on
				: R.drawable.tick_off);
		imgvibrate.setImageResource(adMode_data.isVibrate() ? R.drawable.tick_on
				: R.drawable.tick_off);
	}
}
