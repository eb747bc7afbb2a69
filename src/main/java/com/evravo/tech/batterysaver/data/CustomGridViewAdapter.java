/*
 * Binds each Item's icon and name into a grid cell, inflating a cell only when the grid offers
 * none to reuse. The optimize flag is fixed at construction, so an adapter built with it true
 * fades every cell it binds, while one built false never animates.
 */
package com.evravo.tech.batterysaver.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.batteryshield.powersaver.R;

import java.util.ArrayList;

/* The optimize grid: each app's icon and name; on the optimize pass each cell fades out */
public class CustomGridViewAdapter extends ArrayAdapter<Item> {
	private Context context;
	private int layoutResourceId;
	private boolean optimize;

	public CustomGridViewAdapter(Context context, int layoutResourceId,
			ArrayList<Item> data, boolean optimize) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.optimize = optimize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled cell is overwritten in full below, so no value from its previous item
		// survives.
		if (row == null)
			row = LayoutInflater.from(context).inflate(layoutResourceId, parent,
					false);
		Item item = getItem(position);
		((ImageView) row.findViewById(R.id.row_imgIcon)).setImageDrawable(item
				.getIcon());
		((TextView) row.findViewById(R.id.row_txtAppName)).setText(item
				.getName());
		// Runs on every bind, recycled cells included, so scrolling restarts the fade.
		if (optimize)
			row.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_out));
		return row;
	}
}
