package com.evravo.tech.batterysaver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evravo.tech.batterysaver.data.ConstantData;
import com.evravo.tech.batterysaver.data.CustomGridViewAdapter;
import com.evravo.tech.batterysaver.data.Item;
import com.batteryshield.powersaver.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

public class BT_Optimize_screen extends Activity {
	private ProgressBar pb_optimize;
	private int progress = 0;
	private int progress_counter = 0;
	private Timer timer_optimze_screen;
	private TimerTask timerTask_optimize_screen;
	private TextView txtSaver_Recommendations,
			txtpower_consumption, txtbattery_text;
	private Button btncancel, btnwifidata, btnbluetoothdata;
	private GridView gridView;
	private ArrayList<Item> gridArray = new ArrayList<Item>();
	private CustomGridViewAdapter customGridAdapter;
	private BluetoothAdapter mBluetoothAdapter;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ImageButton imgbtnscreen_brightness, imgbtnscreen_timeout,
			imgbtnsilent_mode;
	private LinearLayout llwifi_data, llbluetooth_data, llscreen_brightness,
			llscreen_timeout, llsilent_mode;
	private WifiManager wifiManager;
	private Window window;
	private WindowManager.LayoutParams lp;
	private int brighnessvalue = 0, setTimeout = 0;
	private Handler handler;
	private Animation fade_out;
	private ActivityManager activityManager;
	private int curBrightnessValue = 25, sound_mode = 0;
	private AudioManager audio_mngr;
	/**
	 * The largest long is passed as the size argument of the reflected freeStorage call.
	 */
	private static final long CACHE_APP = Long.MAX_VALUE;
	private ImageView imgfill;
	private FrameLayout llfillrect;
	private LinearLayout llbetteryimage;
	private int paramsheightvaleu, paramswidthvaleu, devicesize_flag;
	private long codeSize = 0, cacheSize = 0;
	private TimerTask timerTask_optimize_animation;
	private Timer timer_optimize_animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_optimize);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		ImageView imgsettingicon = (ImageView) findViewById(R.id.imgsettingicon);
		TextView txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		txtinfoname.setText(getString(R.string.optimize));
		imgsettingicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		devicesize_flag = preferences.getInt("devicesize_flag", 0);

		handler = new Handler();

		fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		audio_mngr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		pb_optimize = (ProgressBar) findViewById(R.id.pb_optimize);
		btncancel = (Button) findViewById(R.id.btncancel);
		txtSaver_Recommendations = (TextView) findViewById(R.id.txtSaver_Recommendations);

		txtpower_consumption = (TextView) findViewById(R.id.txtpower_consumption);

		txtbattery_text = (TextView) findViewById(R.id.txtbattery_text);

		llwifi_data = (LinearLayout) findViewById(R.id.llwifi_data);
		llbluetooth_data = (LinearLayout) findViewById(R.id.llbluetooth_data);
		llscreen_brightness = (LinearLayout) findViewById(R.id.llscreen_brightness);
		llscreen_timeout = (LinearLayout) findViewById(R.id.llscreen_timeout);
		llsilent_mode = (LinearLayout) findViewById(R.id.llsilent_mode);

		btnwifidata = (Button) findViewById(R.id.btnwifidata);
		btnbluetoothdata = (Button) findViewById(R.id.btnbluetoothdata);

		imgbtnscreen_brightness = (ImageButton) findViewById(R.id.imgbtnscreen_brightness);
		imgbtnscreen_timeout = (ImageButton) findViewById(R.id.imgbtnscreen_timeout);
		imgbtnsilent_mode = (ImageButton) findViewById(R.id.imgbtnsilent_mode);

		pb_optimize.setProgress(0);
		pb_optimize.setProgressDrawable(getResources().getDrawable(
				R.drawable.progressbar2));

		imgfill = (ImageView) findViewById(R.id.imgfill);
		llfillrect = (FrameLayout) findViewById(R.id.llfillrect);
		llbetteryimage = (LinearLayout) findViewById(R.id.llbetteryimage);

		ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
		paramsheightvaleu = params.height;
		paramswidthvaleu = params.width;

		// Drawing is skipped when scale or level is 0, which keeps the division in baterrylevel
		// away from zero.
		if (ConstantData.btInfo_Data.getScale() != 0
				&& ConstantData.btInfo_Data.getLevel() != 0)
			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());

		gridView = (GridView) findViewById(R.id.gridView1);

		// progress_counter steps from 1 to 101 every 45 ms, so the bar fills in about 4.5 s. The
		// inner check keeps 101 off the bar.
		Thread t1 = new Thread(new Runnable() {

			@Override
			public void run() {
				while (progress_counter <= 100) {
					progress_counter++;
					try {
						Thread.sleep(45);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (progress_counter <= 100) {
						pb_optimize.setProgress(progress_counter);
					}
				}
			}
		});
		t1.start();

		// Progress rises in steps of 10 while the loop test is progress <= 100, so it visits 10 to
		// 110. The scan branch runs at both 60 and 70, and the button label is set at both 100 and
		// 110, so each of those steps must be safe to repeat. Each step sleeps 350 ms once the
		// timer field is set and 1500 ms while it is still null.
		Thread t2 = new Thread(new Runnable() {

			@Override
			public void run() {
				while (progress <= 100) {
					progress = progress + 10;

					if (timer_optimze_screen != null) {
						try {
							Thread.sleep(350);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					// The label set here decides what the button does later, because its click
					// handler compares its current text against these same strings.
					if (progress >= 100) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								int grid_size = gridArray.size();
								if (grid_size > 0) {
									btncancel
											.setText(getString(R.string.optimize_now));
								} else {
									btncancel
											.setText(getString(R.string.Finish));
								}

							}
						});

					} else if (progress >= 80) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
							}
						});

					} else if (progress >= 60) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								scan_wifi_data();

								scan_bluetooth_data();

								scan_screen_brightness_data();

								scan_screen_timeout_data();

								scan_silent_mode_data();
							}
						});

					} else if (progress >= 40) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
							}
						});

					} else if (progress >= 20) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
							}
						});

					}

				}
			}
		});
		t2.start();

		// The task is scheduled with a 1500 ms delay and a 100 ms period, but it cancels its own
		// timer on its first run, so the body runs once. The field is left non-null after cancel,
		// which is what moves the second worker thread onto its 350 ms step.
		timerTask_optimize_screen = new TimerTask() {
			public void run() {

				if (timer_optimze_screen != null)
					timer_optimze_screen.cancel();

				// The scan is posted to the handler made in onCreate, so the grid and text updates
				// below run on the UI thread rather than on the Timer thread.
				handler.post(new Runnable() {

					public void run() {

						PackageManager pm = getPackageManager();

						// Clear the cache data
						Method[] m1 = pm.getClass().getDeclaredMethods();
						for (Method m : m1) {
							Log.e("methods", m.getName());
							if (m.getName().equals("freeStorage")) {
								try {
									m.invoke(pm, CACHE_APP, null);
								} catch (Exception e) {

								}
								break;
							}
						}

						List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager
								.getRunningAppProcesses();
						Log.e("procInfo.size()",
								"" + procInfo.size());

						// One fair permit makes each size lookup wait for its result. The permit
						// is taken before the async call and released by the callback. The second
						// acquire at the end blocks until the callback has run, and the release
						// straight after frees the permit for the next process.
						Semaphore codeSizeSemaphore = new Semaphore(1, true);
						for (int i = 0; i < procInfo.size(); i++) {
							String name = procInfo.get(i).processName;
							// The process name is cut at the first colon to get a package name,
							// for example "com.example.app:remote" gives "com.example.app".
							String packageName = procInfo.get(i).processName
									.split(":")[0];

							Log.e("packageName", "" + packageName);
							// Only a process named exactly like this app's package is skipped.
							// Entries are labelled with the process name, so one package with
							// several processes can appear more than once.
							if (!name.equals(getPackageName())) {

								try {
									PackageInfo pkgInfo = pm.getPackageInfo(packageName,
											0);
									boolean system_package = isSystemPackage(pkgInfo);
									Log.e("system_package", "" + system_package);
									if (!system_package) {

										try {
											codeSizeSemaphore.acquire();
										} catch (InterruptedException e3) {
											Log.e("InterruptedException", ""
													+ e3.toString());
										}

										try {
											// invoke an async method to get the package size
											Method getPackageSizeInfo = pm.getClass()
													.getMethod("getPackageSizeInfo",
															String.class,
															IPackageStatsObserver.class);
											getPackageSizeInfo.invoke(pm, packageName,
													new IPackageStatsObserver.Stub() {
														@Override
														public void onGetStatsCompleted(
																PackageStats pStats,
																boolean succeedded)
																throws RemoteException {
															// The size is code plus cache plus data, for example
															// 10 MB + 2 MB + 5 MB = 17 MB. Any positive total
															// puts the app in the grid.
															codeSize = pStats.codeSize;
															codeSize += pStats.cacheSize;

															Log.e("cacheSize", ""
																	+ cacheSize);
															Log.e("codeSize", ""
																	+ codeSize);
															codeSize += pStats.dataSize;
															Log.e("dataSize", ""
																	+ pStats.dataSize);
															codeSizeSemaphore.release();
														}
													});
											// wait for this app's size before reading it
											codeSizeSemaphore.acquire();
											codeSizeSemaphore.release();

										} catch (Exception e3) {
											Log.e("codeSize", "" + e3.toString());
											// On any reflection or wait failure the size is forced
											// to 0, which keeps this package out of the grid. The
											// permit is handed back so the next process can still
											// acquire it.
											codeSize = 0;
											codeSizeSemaphore.release();
										}

										if (codeSize > 0) {
											Drawable icon = null;
											try {
												icon = pm.getApplicationIcon(packageName);
												gridArray.add(new Item(icon, name));
											} catch (Exception e2) {
											}

										}
									}
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
							}

							// The grid and its count are rebuilt after every process in the loop,
							// not only once at the end.
							int grid_size = gridArray.size();

							if (grid_size > 0) {
								gridView.setVisibility(View.VISIBLE);
								txtpower_consumption.setVisibility(View.VISIBLE);
								txtpower_consumption.setText(""
										+ grid_size
										+ " "
										+ getString(R.string.power_and_memory));
								customGridAdapter = new CustomGridViewAdapter(
										BT_Optimize_screen.this,
										R.layout.row_grid, gridArray, false);
								gridView.setAdapter(customGridAdapter);
							} else {
								gridView.setVisibility(View.GONE);
								txtpower_consumption
										.setVisibility(View.GONE);
							}

						}

					}
				});
			}
		};

		timer_optimze_screen = new Timer();
		timer_optimze_screen.schedule(timerTask_optimize_screen, 1500, 100);

		// The action is chosen from the button's visible text, compared case-insensitively with
		// string resources. Any text other than "optimize now" finishes the screen.
		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (timer_optimze_screen != null)
					timer_optimze_screen.cancel();

				String strbtncancel = btncancel.getText().toString();

				if (strbtncancel.equalsIgnoreCase(getResources().getString(
						R.string.Cancel))) {
					finish();
				} else if (strbtncancel.equalsIgnoreCase(getResources()
						.getString(R.string.optimize_now))) {
					customGridAdapter = new CustomGridViewAdapter(
							BT_Optimize_screen.this, R.layout.row_grid,
							gridArray, true);
					gridView.setAdapter(customGridAdapter);
					final Thread thread = new Thread() {

						@Override
						public void run() {
							try {
								// wait needs this thread's own monitor. Nothing in this class
								// calls notify, so this works as a 3 second delay before
								// app_restart runs on the UI thread.
								synchronized (this) {
									wait(3000);
									runOnUiThread(new Runnable() {

										@Override
										public void run() {

											app_restart();
										}
									});
								}
							} catch (InterruptedException ex) {
								ex.printStackTrace();
							}
						}
					};
					thread.start();
				} else if (strbtncancel.equalsIgnoreCase(getResources()
						.getString(R.string.Finish))) {
					finish();
				} else {
					finish();
				}

			}
		});

	}

	/**
	 * True when the FLAG_SYSTEM bit is set in the package's application flags.
	 */
	private boolean isSystemPackage(PackageInfo pkgInfo) {
		return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/**
	 * Each running package except one whose process name exactly equals this app's package name
	 * gets killBackgroundProcesses and restartPackage. The system-package flag is only logged here
	 * and does not decide which packages are stopped.
	 */
	private void app_restart() {
		// Clear the cache data
		PackageManager pm = getPackageManager();
		Method[] m1 = pm.getClass().getDeclaredMethods();
		for (Method m : m1) {
			Log.e("methods", m.getName());
			if (m.getName().equals("freeStorage")) {
				try {
					m.invoke(pm, CACHE_APP, null);
				} catch (Exception e) {

				}
				break;

			}
		}

		List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager
				.getRunningAppProcesses();
		Log.e("procInfo.size()", "" + procInfo.size());
		for (int i = 0; i < procInfo.size(); i++) {
			String name = procInfo.get(i).processName;
			String packageName = procInfo.get(i).processName.split(":")[0];
			Log.e("packageName", "" + packageName);
			if (name.equals(getPackageName()))
				continue;

			try {
				PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
				boolean system_package = isSystemPackage(pkgInfo);
				Log.e("system_package", "" + system_package);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			activityManager.killBackgroundProcesses(packageName);
			activityManager.restartPackage(packageName);

		}
		// A fresh empty list replaces the old one, so the grid and later size reads start from
		// zero.
		gridArray = new ArrayList<Item>();
		customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid,
				gridArray, false);
		gridView.setAdapter(customGridAdapter);

		btncancel.setText(getString(R.string.Finish));
		txtpower_consumption.setText(gridArray.size() + " "
				+ getString(R.string.power_and_memory_killed));
	}

	public void scan_wifi_data() {
		if (wifiManager.isWifiEnabled())
			btnwifidata.setText(getString(R.string.ON));
		else
			btnwifidata.setText(getString(R.string.OFF));

		llwifi_data.setVisibility(View.VISIBLE);
		llwifi_data.setAnimation(fade_out);
		btnwifidata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The click reads the Wi-Fi state again instead of relying on the label set at
				// scan time.
				if (wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(false);
					btnwifidata.setText(getString(R.string.OFF));
				} else {
					wifiManager.setWifiEnabled(true);
					btnwifidata.setText(getString(R.string.ON));
				}

			}
		});

	}

	/**
	 * Only ON, OFF and TURNING_OFF change the label, so STATE_TURNING_ON leaves it as it was. With
	 * no adapter the label is untouched and the click only shows a toast.
	 */
	private void scan_bluetooth_data() {

		llbluetooth_data.setVisibility(View.VISIBLE);
		llbluetooth_data.setAnimation(fade_out);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if (mBluetoothAdapter != null) {
			if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
				btnbluetoothdata.setText(getString(R.string.ON));
			} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
				btnbluetoothdata.setText(getString(R.string.OFF));
			} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
				btnbluetoothdata.setText(getString(R.string.OFF));
			}

		}

		btnbluetoothdata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBluetoothAdapter == null) {
					Toast.makeText(
							BT_Optimize_screen.this,
							getResources()
									.getString(
											R.string.Device_does_not_support_Bluetooth),
							Toast.LENGTH_SHORT).show();
				} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
					mBluetoothAdapter.disable();
					btnbluetoothdata.setText(getString(R.string.OFF));
				} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
					mBluetoothAdapter.enable();
					btnbluetoothdata.setText(getString(R.string.ON));
				} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
					mBluetoothAdapter.enable();
					btnbluetoothdata.setText(getString(R.string.ON));
				}

			}
		});

	}

	/**
	 * Brightness 0 to 255 is bucketed as ≤25→0, ≤63→1, ≤127→2, ≤191→3 and ≤255→4, for example 100
	 * gives index 2 (50%). A value of 0, or anything above 255, leaves the stored index as it was.
	 * A missing setting falls back to 25.
	 */
	private void scan_screen_brightness_data() {

		llscreen_brightness.setVisibility(View.VISIBLE);
		llscreen_brightness.setAnimation(fade_out);

		window = getWindow();
		lp = window.getAttributes();
		// Get the current brightness value, in the integer range 0...255
		try {
			curBrightnessValue = android.provider.Settings.System.getInt(
					getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", "" + curBrightnessValue);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", "" + e.toString());
			curBrightnessValue = 25;
			Toast.makeText(this,
					getResources().getString(R.string.Setting_Not_Found),
					Toast.LENGTH_SHORT).show();
		}

		if (curBrightnessValue == 0) {
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_1_36);
		} else if (curBrightnessValue <= 25) {
			brighnessvalue = 0;
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_1_36);
		} else if (curBrightnessValue <= 63) {
			brighnessvalue = 1;
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_2_36);
		} else if (curBrightnessValue <= 127) {
			brighnessvalue = 2;
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_3_36);
		} else if (curBrightnessValue <= 191) {
			brighnessvalue = 3;
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_4_36);
		} else if (curBrightnessValue <= 255) {
			brighnessvalue = 4;
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_5_36);
		}

		imgbtnscreen_brightness.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				window = getWindow();
				lp = window.getAttributes();
				// Get the current brightness value, in the integer range 0...255
				try {
					curBrightnessValue = android.provider.Settings.System
							.getInt(getContentResolver(),
									android.provider.Settings.System.SCREEN_BRIGHTNESS);
					Log.e("curBrightnessValue", "" + curBrightnessValue);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					Log.e("SettingNotFoundException", "" + e.toString());
					curBrightnessValue = 25;
					Toast.makeText(
							BT_Optimize_screen.this,
							getResources().getString(R.string.Setting_Not_Found),
							Toast.LENGTH_SHORT).show();
				}

				if (curBrightnessValue == 0) {
					// keeps the previous selection
				} else if (curBrightnessValue <= 25) {
					brighnessvalue = 0;
				} else if (curBrightnessValue <= 63) {
					brighnessvalue = 1;
				} else if (curBrightnessValue <= 127) {
					brighnessvalue = 2;
				} else if (curBrightnessValue <= 191) {
					brighnessvalue = 3;
				} else if (curBrightnessValue <= 255) {
					brighnessvalue = 4;
				}

				openDialog_for_Screen_Brightness(brighnessvalue);

			}
		});

	}

	/**
	 * Timeout milliseconds map to dialog indexes 0 to 5, using the same table as
	 * openDialog_for_Screen_timeout. Any unlisted value, for example 300000 (5 min), or a missing
	 * one shows as index 0. After this, setTimeout holds an index, not milliseconds.
	 */
	private void scan_screen_timeout_data() {

		llscreen_timeout.setVisibility(View.VISIBLE);
		llscreen_timeout.setAnimation(fade_out);

		setTimeout = android.provider.Settings.System.getInt(
				getContentResolver(),
				android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 0);
		Log.e("setTimeout", "" + setTimeout);
		if (setTimeout == 15000) {
			setTimeout = 0;
			imgbtnscreen_timeout
					.setBackgroundResource(R.drawable.timeout_15s36);
		} else if (setTimeout == 30000) {
			setTimeout = 1;
			imgbtnscreen_timeout
					.setBackgroundResource(R.drawable.timeout_30s_36);
		} else if (setTimeout == 60000) {
			setTimeout = 2;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_1m_36);
		} else if (setTimeout == 120000) {
			setTimeout = 3;
			imgbtnscreen_timeout
					.setBackgroundResource(R.drawable.timeout_2m_36);
		} else if (setTimeout == 600000) {
			setTimeout = 4;
			imgbtnscreen_timeout
					.setBackgroundResource(R.drawable.timeout_10m_36);
		} else if (setTimeout == 1800000) {
			setTimeout = 5;
			imgbtnscreen_timeout
					.setBackgroundResource(R.drawable.timeout_30m_36);
		} else {
			setTimeout = 0;
			imgbtnscreen_timeout
					.setBackgroundResource(R.drawable.timeout_15s36);
		}

		imgbtnscreen_timeout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setTimeout = android.provider.Settings.System
						.getInt(getContentResolver(),
								android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
								0);
				Log.e("setTimeout", "" + setTimeout);

				if (setTimeout == 15000) {
					setTimeout = 0;
				} else if (setTimeout == 30000) {
					setTimeout = 1;
				} else if (setTimeout == 60000) {
					setTimeout = 2;
				} else if (setTimeout == 120000) {
					setTimeout = 3;
				} else if (setTimeout == 600000) {
					setTimeout = 4;
				} else if (setTimeout == 1800000) {
					setTimeout = 5;
				} else {
					setTimeout = 0;
				}

				openDialog_for_Screen_timeout(setTimeout);
			}
		});

	}

	/**
	 * devicesize_flag of 3 or more switches from ringer mode to the media volume. The icon shows
	 * volume 0 as silent, 1–2 as level 1, 3–6 as level 2 and 7 or more as level 3.
	 */
	private void scan_silent_mode_data() {
		llsilent_mode.setVisibility(View.VISIBLE);
		llsilent_mode.setAnimation(fade_out);

		sound_mode = audio_mngr.getRingerMode();
		Log.e("sound_mode", "" + sound_mode);

		int stream_volume = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
		Log.e("stream_volume", "" + stream_volume);

		int stream_notify_volume = audio_mngr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		Log.e("stream_notify_volume", "" + stream_notify_volume);

		if (devicesize_flag >= 3) {
			sound_mode = audio_mngr
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			if (sound_mode <= 0) {
				imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);
			} else if (sound_mode <= 2) {
				imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_1_32);
			} else {
				if (sound_mode >= 7) {
					imgbtnsilent_mode
							.setBackgroundResource(R.drawable.sound_3_32);
				} else {
					imgbtnsilent_mode
							.setBackgroundResource(R.drawable.sound_2_32);
				}
			}
		} else {
			sound_mode = audio_mngr.getRingerMode();
			if (sound_mode == AudioManager.RINGER_MODE_SILENT) {
				imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);
			} else if (sound_mode == AudioManager.RINGER_MODE_VIBRATE) {
				imgbtnsilent_mode.setBackgroundResource(R.drawable.vibrate_32);
			} else if (sound_mode == AudioManager.RINGER_MODE_NORMAL) {
				imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_3_32);
			}
		}

		imgbtnsilent_mode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (devicesize_flag >= 3) {
					sound_mode = audio_mngr
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					Log.e("sound_mode", "" + sound_mode);

					// Each click cycles the volume from 7 or more to 0, from 0 to 2, from 1–2 to
					// 4, and from 3–6 to 7, applied to both the media and notification streams.
					// Flags of 0 keep the system volume UI hidden.
					if (sound_mode >= 7) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.silent_32);
						audio_mngr
								.setStreamVolume(
										AudioManager.STREAM_MUSIC,
										0,
										0);
						audio_mngr
								.setStreamVolume(
										AudioManager.STREAM_NOTIFICATION,
										0,
										0);
					} else if (sound_mode <= 0) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.sound_1_32);
						audio_mngr
								.setStreamVolume(
										AudioManager.STREAM_MUSIC,
										2,
										0);
						audio_mngr
								.setStreamVolume(
										AudioManager.STREAM_NOTIFICATION,
										2,
										0);
					}
					else if (sound_mode <= 2) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.sound_2_32);
						audio_mngr
								.setStreamVolume(
										AudioManager.STREAM_MUSIC,
										4,
										0);
						audio_mngr
								.setStreamVolume(
										AudioManager.STREAM_NOTIFICATION,
										4,
										0);
					} else if (sound_mode <= 4 || sound_mode < 7) {

						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.sound_3_32);
						audio_mngr
								.setStreamVolume(
										AudioManager.STREAM_MUSIC,
										7,
										0);
						audio_mngr
								.setStreamVolume(
										AudioManager.STREAM_NOTIFICATION,
										7,
										0);
					}

				} else {
					// The ringer cycles normal → silent → vibrate → normal, and the new mode is
					// saved under "sound_mode".
					sound_mode = audio_mngr.getRingerMode();
					if (sound_mode == AudioManager.RINGER_MODE_NORMAL) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.silent_32);
						audio_mngr
								.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						editor.putInt("sound_mode",
								AudioManager.RINGER_MODE_SILENT);
						editor.commit();
					} else if (sound_mode == AudioManager.RINGER_MODE_SILENT) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.vibrate_32);
						editor.putInt("sound_mode",
								AudioManager.RINGER_MODE_VIBRATE);
						editor.commit();
						audio_mngr
								.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

					} else if (sound_mode == AudioManager.RINGER_MODE_VIBRATE) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.sound_3_32);
						editor.putInt("sound_mode",
								AudioManager.RINGER_MODE_NORMAL);
						editor.commit();
						audio_mngr
								.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					}

				}

			}
		});

	}

	/**
	 * When this activity is hosted inside a parent activity, dialogs are built on the parent's
	 * context.
	 */
	private Context getDialogContext() {
		Context context;
		if (getParent() != null)
			context = getParent();
		else
			context = BT_Optimize_screen.this;
		return context;
	}

	/**
	 * Item indexes 0 to 4 set the window brightness to 0.10, 0.25, 0.50, 0.75 or 1.0, and the
	 * system value is that fraction times 255, truncated: 25, 63, 127, 191 and 255. These are the
	 * upper bounds of the buckets in scan_screen_brightness_data, so a value written here maps
	 * back to the same preselected index when the screen reads it again.
	 */
	protected void openDialog_for_Screen_Brightness(int brighnessvalue2) {

		try {
			final CharSequence[] options = { getString(R.string.per_10),
					getString(R.string.per_25),
					getString(R.string.per_50),
					getString(R.string.per_75),
					getString(R.string.per_100)
					};

			AlertDialog.Builder alt_bld = new AlertDialog.Builder(
					getDialogContext());
			alt_bld.setIcon(R.drawable.icon);
			alt_bld.setTitle(getString(R.string.Screen_Brightness));
			alt_bld.setSingleChoiceItems(options, brighnessvalue2,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {

							dialog.dismiss();

							brighnessvalue = brighnessvalue + 1;
							Log.e("brighnessvalue", "" + brighnessvalue);
							float brightness = 0.1f;
							if (item == 0) {

								imgbtnscreen_brightness
										.setBackgroundResource(R.drawable.brightness_1_36);
								brightness = 0.10f;
								lp.screenBrightness = 0.1f;

							} else if (item == 1) {
								brightness = 0.25f;
								lp.screenBrightness = 0.25f;

								imgbtnscreen_brightness
										.setBackgroundResource(R.drawable.brightness_2_36);
							} else if (item == 2) {
								brightness = 0.50f;
								lp.screenBrightness = 0.5f;

								imgbtnscreen_brightness
										.setBackgroundResource(R.drawable.brightness_3_36);
							} else if (item == 3) {
								brightness = 0.75f;
								lp.screenBrightness = 0.75f;

								imgbtnscreen_brightness
										.setBackgroundResource(R.drawable.brightness_4_36);
							} else if (item == 4) {
								brighnessvalue = 0;
								brightness = 1.0f;
								lp.screenBrightness = 1.0f;

								imgbtnscreen_brightness
										.setBackgroundResource(R.drawable.brightness_5_36);
							}

							Log.e("brightness", "" + brightness);
							// Apply the changed settings to the window
							window.setAttributes(lp);

							// Also store it as the system brightness (0...255)
							int SysBackLightValue = (int) (brightness * 255);
							Log.e("SysBackLightValue", "" + SysBackLightValue);
							android.provider.Settings.System.putInt(
									getContentResolver(),
									android.provider.Settings.System.SCREEN_BRIGHTNESS,
									SysBackLightValue);
						}

					});

			AlertDialog alert = alt_bld.create();
			alert.show();
		} catch (Exception e) {
			Log.e("Error playing file:- ", e.toString() + "");
		}
	}

	protected void openDialog_for_Screen_timeout(int screentimeoutvalue) {
		try {
			final CharSequence[] options = { getString(R.string.seconds_15),
					getString(R.string.seconds_30),
					getString(R.string.minute_1),
					getString(R.string.minutes_2),
					getString(R.string.minutes_10),
					getString(R.string.minutes_30)
					};

			AlertDialog.Builder alt_bld = new AlertDialog.Builder(
					getDialogContext());
			alt_bld.setIcon(R.drawable.icon);
			alt_bld.setTitle(getString(R.string.Screen_Time_out));
			alt_bld.setSingleChoiceItems(options, screentimeoutvalue,
					new DialogInterface.OnClickListener() {

						// This starts at 0 and keeps its last value when no item branch matches.
						private int time;

						public void onClick(DialogInterface dialog, int item) {

							dialog.dismiss();
							if (item == 0) {
								time = 15000;
								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_15s36);
							} else if (item == 1) {
								time = 30000;
								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_30s_36);
							} else if (item == 2) {
								time = 60000;
								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_1m_36);
							} else if (item == 3) {
								time = 2 * 60000;
								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_2m_36);
							} else if (item == 4) {
								time = 10 * 60000;
								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_10m_36);
							} else if (item == 5) {
								time = 30 * 60000;
								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_30m_36);
							}
							// If the write fails, the rescan resets the icon from the setting as
							// it actually stands.
							try {
								android.provider.Settings.System.putInt(
										getContentResolver(),
										android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
										time);
							} catch (Exception e) {
								scan_screen_timeout_data();
							}

						}

					});

			AlertDialog alert = alt_bld.create();
			alert.show();
		} catch (Exception e) {
			Log.e("Error playing file:- ", e.toString() + "");
		}

	}

	/**
	 * The fill height is level times the frame height divided by scale, multiplied first so
	 * integer division keeps precision: level 50, scale 100, height 200 gives 100 px. The frame's
	 * layout height must be a fixed positive pixel size, because Bitmap.createBitmap throws for a
	 * height of 0 or less.
	 */
	private void baterrylevel(int level, int scale2) {

		Log.e("level", level + "");
		Log.e("scale2", scale2 + "");
		Log.e("paramsheightvaleu", paramsheightvaleu + "");
		int batlevel = level * paramsheightvaleu / scale2;
		Log.e("batlevel", batlevel + "");

		int component_lay_paramsheight = (paramsheightvaleu - batlevel);

		float dpi = getBaseContext().getResources().getDisplayMetrics().xdpi;
		float metricsdp = getBaseContext().getResources().getDisplayMetrics().density;
		Log.e("dp", metricsdp + "");

		Log.e("dpi", dpi + "");

		final int NOSE_POSITION_DP = 10;
		final float scale = getBaseContext().getResources()
				.getDisplayMetrics().density;

		final int nosePositionPixels = (int) (NOSE_POSITION_DP * scale + 0.5f);

		Log.e("nosePositionPixels", nosePositionPixels + "");

		Bitmap image;

		// At density 1.0 the bitmap is made twice as tall as the computed fill. The width is fixed
		// at 160 px.
		if (metricsdp == 1.0)
			image = Bitmap.createBitmap(160, batlevel * 2,
					Bitmap.Config.ARGB_8888);
		else
			image = Bitmap.createBitmap(160, batlevel, Bitmap.Config.ARGB_8888);

		image.eraseColor(getResources().getColor(R.color.optimize_center_color));

		Canvas c = new Canvas(image);
		c.drawColor(getResources().getColor(R.color.optimize_center_color));

		// The gradient runs 300 px down and is clamped below that. The 300 by 300 rectangle is
		// clipped to the bitmap's real size.
		LinearGradient grad = new LinearGradient(0.0f, 0.0f, 0.0f, 300.0f,
				getResources().getColor(R.color.optimize_second_color),
				getResources().getColor(R.color.optimize_first_color),
				Shader.TileMode.CLAMP);

		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setShader(grad);
		c.drawRect(0.0f, 0.0f, 300.0f, 300.0f, p);

		if (image != null) {
			imgfill.setImageBitmap(image);
		}

		if (level != 0 && scale2 != 0) {
			// Integer percent, for example level 37 of scale 50 gives 74%.
			int currentPercent = level * 100 / scale2;
			txtbattery_text.setText("" + currentPercent + "%");
		}
	}

}
