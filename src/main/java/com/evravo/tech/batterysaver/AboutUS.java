/*
 * Shows a preference screen loaded from R.xml.preference and wires three of its entries, found by
 * key, to outgoing intents: a mail composer to a fixed contact, an editable share dialog whose
 * text is built from string resources and APP_LINK, and a market page for this package. APP_LINK
 * is set in onCreate before any listener can run, and the share dialog reads it when opened. Each
 * start failure is caught and ignored, so a missing handler leaves the screen as it was.
 */
package com.evravo.tech.batterysaver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.batteryshield.powersaver.R;

public class AboutUS extends PreferenceActivity{
	
	/**
	 * Store link placed in the share text; it is null until onCreate assigns it.
	 */
	private String APP_LINK;

	
	@SuppressWarnings("deprecation")
    @SuppressLint("NewApi") @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			// Must come before the findPreference calls below, which look up keys in the hierarchy
			// this inflates.
			addPreferencesFromResource(R.xml.preference);
		
			getResources();
	        APP_LINK = "https://play.google.com/store/apps/details?id=com.batteryshield.powersaver";
			
			final Preference mailTo = findPreference("contactus");
			final Preference shareapps = findPreference("shareapps");
			final Preference RateThisapp = findPreference("RateThisapp");

			mailTo.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					try {
							// ACTION_SENDTO with a mailto URI limits the chooser to apps that
							// handle mailto; the subject names the app.
							Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","info@company.example", null));
							Email.putExtra(Intent.EXTRA_SUBJECT, "Contact from - "+getString(R.string.app_name));
							startActivity(Intent.createChooser(Email, "Send email..."));
					} catch(Exception e) {
							// nothing
					}
				// Returning false leaves the click unconsumed, so the preference's default
				// handling still runs.
				return false;
				}
			});
			
			shareapps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					
					// get edit.xml view
					final LayoutInflater layoutInflater = LayoutInflater.from(AboutUS.this);
					
					// Inflated without a parent because the dialog supplies its own container
					// through setView.
					View promptsView = layoutInflater.inflate(R.layout.edit, null);

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					AboutUS.this);

							alertDialogBuilder.setTitle(getString(R.string.app_name));
							
							alertDialogBuilder.setView(promptsView);

							final EditText edtText = (EditText) promptsView.findViewById(R.id.edtName);
					
							// Joins five parts with single spaces: top text, app name, middle
							// text, APP_LINK, bottom text; the user may edit it before sending.
							final String body = getString(R.string.Share_App_Body_top)
									+ " "
									+ getString(R.string.app_name)
									+ " "
									+ getString(R.string.Share_App_Body_middle)
									+ " "
									+ APP_LINK
									+ " " 
									+ getString(R.string.Share_App_Body_bottom);
							edtText.setText(body );

							// With setCancelable(false), back or an outside touch does not close
							// the dialog; only Send or Cancel do.
							alertDialogBuilder
							.setCancelable(false)
							.setPositiveButton(getString(R.string.Send),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

											// Read when Send is pressed, so any edits made in the
											// dialog are what gets shared.
											String finalString = edtText.getText().toString();

											final Intent email = new Intent(Intent.ACTION_SEND);
											email.setType("text/plain");
											email.putExtra(Intent.EXTRA_EMAIL,"");
											email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											// Subject is a leading space, the app name, a space,
											// then two strings joined with no separator.
											email.putExtra(Intent.EXTRA_SUBJECT," "
																			+ getString(R.string.app_name)
																			+ " "
																			+ getString(R.string.Share_Andoird)
																			+ getString(R.string.Share_Application));
											email.putExtra(Intent.EXTRA_TEXT, finalString);
											try {
												startActivity(Intent.createChooser(email,"Send Message..."));
											} catch (ActivityNotFoundException ex) {
											}
										}
									})
									.setNegativeButton(getString(R.string.Cancel),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											dialog.cancel();
										}
									});

							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();

							// show it
							alertDialog.show();
							
				return false;
				}
			});
			
			RateThisapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					try {
						 // Uses the market scheme with this package's own id; if no app handles
						 // it, startActivity throws and the catch ignores it.
						 Uri marketUri = Uri.parse(String.format("market://details?id=%s", getPackageName()));
						 Intent rateAppIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
						 startActivity(rateAppIntent);
					} catch(Exception e) {

					}
				return false;
				}
			});
	    }

}
