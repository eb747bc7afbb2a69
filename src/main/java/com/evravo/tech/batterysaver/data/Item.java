package com.evravo.tech.batterysaver.data;

import android.graphics.drawable.Drawable;

/* An app of the optimize grid: its icon and name */
public class Item {
	private Drawable icon;
	private String name;

	public Item(Drawable icon, String name) {
		this.icon = icon;
		this.name = name;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}
}
