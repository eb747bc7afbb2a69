package com.evravo.tech.batterysaver;

interface IBattery {
	int getPercent();
	void stopNotification();
}
