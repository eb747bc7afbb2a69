/*
 * A mutable holder for the readings of one battery broadcast, with one field, getter and setter
 * per reading. It does no validation and derives nothing, so level stays raw and a percentage has
 * to be worked out from level and scale.
 */
package com.evravo.tech.batterysaver.data;

/* The last battery broadcast, as the screens read it */
public class Battery_Info_Data {
	/**
	 * The fields are package-private, so code in the data package can set them directly without
	 * the setters.
	 */
	int health;
	int level;
	int plugged;
	/**
	 * Level is counted out of scale, so the percent is level * 100 / scale, for example 97 of 200
	 * gives 48.
	 */
	int scale;
	int status;
	String technology;
	int temperature;
	int voltage;

	public int getHealth() {
		return health;
	}
	public void setHealth(int health) {
		this.health = health;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getPlugged() {
		return plugged;
	}
	public void setPlugged(int plugged) {
		this.plugged = plugged;
	}
	public int getScale() {
		return scale;
	}
	public void setScale(int scale) {
		this.scale = scale;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTechnology() {
		return technology;
	}
	public void setTechnology(String technology) {
		this.technology = technology;
	}
	public int getTemperature() {
		return temperature;
	}
	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	public int getVoltage() {
		return voltage;
	}
	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}
}
