/*
 * Holds one set of advanced power-mode settings: on/off flags for radios, sound, sync and the mode
 * itself, plus integer brightness and standby time. It is a plain mutable holder with no
 * constructor, so every flag starts false and both ints start at 0 until a setter runs.
 */
package com.evravo.tech.batterysaver.data;

public class Advance_Mode_data {
	     
	    boolean advancemode;
		boolean autosave;
		 boolean bluetooth; 
		 
		 /**
		  * Stored exactly as given: the setter does no range check, so any int, including negative
		  * values, is kept.
		  */
		 int brightness;
		 boolean mobiledata;
		 
		 /**
		  * Like brightness, any int is accepted with no unit or bounds enforced here.
		  */
		 int standbytime;
		 boolean vibrate;
		 
		 boolean mute;
		 
		 boolean wifi;
		 
		 boolean flight_mode;
		 
		 boolean synch;
		 
		/**
		 * Fields are package-private, so classes in this package can also read or write them
		 * directly without going through these accessors.
		 */
		public boolean isAdvancemode() {
			return advancemode;
		}
		public void setAdvancemode(boolean advancemode) {
			this.advancemode = advancemode;
		}
		public boolean isAutosave() {
			return autosave;
		}
		public void setAutosave(boolean autosave) {
			this.autosave = autosave;
		}
		
		
		public boolean isWifi() {
			return wifi;
		}
		public void setWifi(boolean wifi) {
			this.wifi = wifi;
		}
		public boolean isBluetooth() {
			return bluetooth;
		}
		public void setBluetooth(boolean bluetooth) {
			this.bluetooth = bluetooth;
		}
		public boolean isMute() {
			return mute;
		}
		public void setMute(boolean mute) {
			this.mute = mute;
		}
		public boolean isVibrate() {
			return vibrate;
		}
		public void setVibrate(boolean vibrate) {
			this.vibrate = vibrate;
		}
		public boolean isSynch() {
			return synch;
		}
		public void setSynch(boolean synch) {
			this.synch = synch;
		}
		public int getBrightness() {
			return brightness;
		}
		public void setBrightness(int brightness) {
			this.brightness = brightness;
		}
		
		public int getStandbytime() {
			return standbytime;
		}
		public void setStandbytime(int standbytime) {
			this.standbytime = standbytime;
		}
		public boolean isMobiledata() {
			return mobiledata;
		}
		public void setMobiledata(boolean mobiledata) {
			this.mobiledata = mobiledata;
		}
		public boolean isFlight_mode() {
			return flight_mode;
		}
		public void setFlight_mode(boolean flight_mode) {
			this.flight_mode = flight_mode;
		}
		 
}
