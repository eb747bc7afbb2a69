/*
 * A mutable record of one running app for the task-killer list: its process and package names,
 * label, icon, and a flag_kill choice. Nothing here computes; callers fill it through the setters
 * and read it back through the getters.
 */
package com.evravo.tech.batterysaver.data;

import android.graphics.drawable.Drawable;

/* A running app as the task killer lists it */
public class Installed_App_Data {
	private String processName;
	private String packageName;
	private String appName;
	/**
	 * Both updateTime and size are held as display strings, so sorting or summing them needs
	 * parsing first.
	 */
	private String updateTime;
	private String size;
	private Drawable app_icon;
	/**
	 * False until set, so a fresh record is not marked.
	 */
	private boolean flag_kill;

	public String getProcessName() {
		return processName;
	}
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public Drawable getApp_icon() {
		return app_icon;
	}
	public void setApp_icon(Drawable app_icon) {
		this.app_icon = app_icon;
	}
	public boolean isFlag_kill() {
		return flag_kill;
	}
	public void setFlag_kill(boolean flag_kill) {
		this.flag_kill = flag_kill;
	}
}
