/*
 * Six phone figures kept as strings, with getters only; nothing here assigns them, so they are
 * filled solely by JSON parsing, and each field name must match its JSON key.
 */
package com.evravo.tech.batterysaver.data;

/* The phone's figures, read as JSON from the preference "battery_details" */
public class Battery_Details {
	String standbytime;
	String talktime;
	String internet;
	String music;
	String video;
	String batterymAH;

	public String getStandbytime() {
		return standbytime;
	}
	public String getTalktime() {
		return talktime;
	}
	public String getInternet() {
		return internet;
	}
	public String getMusic() {
		return music;
	}
	public String getVideo() {
		return video;
	}
	public String getBatterymAH() {
		return batterymAH;
	}
}
