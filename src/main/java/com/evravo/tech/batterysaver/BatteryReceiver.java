package com.evravo.tech.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evravo.tech.batterysaver.data.ConstantData;

/*
 * Connects to the battery service whenever a broadcast is received.
 */
public class BatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast delivered here leads to this call, whatever its action.
		ConstantData.connectToBatteryService(context);
	}

}
