/*
 * Lists the device's running processes as app rows, each with label, last update time, code plus
 * data size, icon and a kill tick, and kills the background processes of the ticked rows. On
 * creation, WebserviceCall_get_all_running_apps_Main scans ActivityManager's running processes off
 * the UI thread, fills Installed_App_Data entries, and hands the list to App_List_Adapter in
 * onPostExecute. The kill button calls killBackgroundProcesses and restartPackage for each ticked
 * row, then starts WebserviceCall_get_all_running_apps, which rescans and toasts the summed cache
 * size. The row list, selectAll, codeSize and cacheSize fields are shared by the UI thread, both
 * tasks and the package-size callbacks.
 */
package com.evravo.tech.batterysaver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evravo.tech.batterysaver.data.ConstantData;
import com.evravo.tech.batterysaver.data.Installed_App_Data;
import com.batteryshield.powersaver.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

public class BT_Task_Killer extends Activity{
	public static Timer timer;
    public TimerTask timerTask;
    
	private LinearLayout llBattery,llCharge,llMode,llbatttery_Details,llTask_Killer;
	private ImageView imgbtnBattery,imgbtnCharge,imgbtnMode,imgselectAll,imgbtnbatttery_Details;
	private TextView txtKill_Selected,txtSelect_All,txtrunning;
	private PackageManager pm;
	private ActivityManager activityManager;
	/**
	 * Current rows. Each task's onPostExecute replaces this reference, and the new adapter is
	 * built on that same list, so flag changes made here show up in the adapter.
	 */
	private ArrayList<Installed_App_Data> insatl_app_list;
	private Handler handler;
	private App_List_Adapter app_adapter;
	private ListView lstdata;
	/**
	 * codeSize is scratch space written by each package-size callback. cacheSize sums every
	 * scanned package's cache bytes during a rescan, and the kill button resets it to 0 before
	 * starting one.
	 */
	private long codeSize = 0,cacheSize=0;
	/**
	 * One dialog per task: shown in onPreExecute, and dismissed in onPostExecute, onBackPressed or
	 * onDestroy.
	 */
	private ProgressDialog pDialog_get_all_running,pDialog_get_all_running_apps_main;
	private WebserviceCall_get_all_running_apps task_get_all_running_apps;
	private WebserviceCall_get_all_running_apps_Main task_get_all_running_apps_main;
	/**
	 * Integer divisors for size labels: 1024 bytes per KB and 1048576 bytes per MB. Integer
	 * division drops the fraction.
	 */
	private long kbData=1024,mbData=1024*1024;
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	
	boolean rot_boolean=true;
	/**
	 * Mirrors the select-all tick. Each task resets it to true because every new row arrives with
	 * flag_kill set.
	 */
	private boolean selectAll	=	true;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_task_killer);
		// The request builder registers the emulator and one device id as test devices before the
		// banner loads.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("8265DFF299A51200A98DADE078AEAF7C")
				.build();

		adView.loadAd(adRequest);
		// Both scan tasks and the kill button use these services.
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		pm = getPackageManager();
		insatl_app_list = new ArrayList<Installed_App_Data>();
		
		lstdata = (ListView)findViewById(R.id.lstdata);
		imgselectAll = (ImageView)findViewById(R.id.imgselectAll);
		
		txtrunning = (TextView)findViewById(R.id.txtrunning);
		txtKill_Selected = (TextView) findViewById(R.id.txtKill_Selected);
		txtSelect_All = (TextView) findViewById(R.id.txtSelect_All);
		
		imgbtnBattery = (ImageView) findViewById(R.id.imgbtnBattery);
		imgbtnCharge = (ImageView) findViewById(R.id.imgbtnCharge);
		imgbtnMode = (ImageView) findViewById(R.id.imgbtnMode);
		imgbtnbatttery_Details =(ImageView)findViewById(R.id.imgbtnbatttery_Details);
		
		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);
		
		// Marks this tab as the active one and draws the other four tabs as plain.
		llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab_click);

		llMode.setBackgroundResource(R.drawable.gradient_header_tab);
		llbatttery_Details.setBackgroundResource(R.drawable.gradient_header_tab);
		llCharge.setBackgroundResource(R.drawable.gradient_header_tab);
		llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
		
		// Each tab starts its screen and finishes this one. overridePendingTransition(0, 0)
		// removes the animation, so the tabs appear to swap in place.
		llBattery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent int_battery = new Intent(BT_Task_Killer.this,MainActivity.class);
				startActivity(int_battery);
				finish();
				overridePendingTransition(0, 0);
				
			}
		});

		llbatttery_Details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent int_details = new Intent(BT_Task_Killer.this,BT_Details.class);
				startActivity(int_details);
				finish();
				overridePendingTransition(0, 0);

			}
		});

		llCharge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Task_Killer.this,BT_Charge.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);
				
			}
		});

		llMode.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					Intent int_mode = new Intent(BT_Task_Killer.this,BT_Mode_Setting_List.class);
					startActivity(int_mode);
					finish();
					overridePendingTransition(0, 0);
					
				}
			});


		// Flips selectAll and sets flag_kill on every row to the new state. app_adapter is only
		// assigned once a task returns a non-empty list, so the size check keeps
		// notifyDataSetChanged from running before an adapter exists.
		imgselectAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(selectAll)
				{
					selectAll = false;
					imgselectAll.setImageResource(R.drawable.tick_off);
					for(int i=0;i<insatl_app_list.size();i++)
					{
						insatl_app_list.get(i).setFlag_kill(false);
					}
				}
				else
					{
					selectAll = true;
					for(int i=0;i<insatl_app_list.size();i++)
					{
						insatl_app_list.get(i).setFlag_kill(true);
					}
					imgselectAll.setImageResource(R.drawable.tick_on);
				}
				
				if(insatl_app_list.size()!=0)
					app_adapter.notifyDataSetChanged();
			}
		});
		
		
		// Kills each ticked row by package name, skipping the row whose process name equals this
		// app's package. Exceptions from either call are swallowed, so one failing package does
		// not stop the loop. Afterwards cacheSize is zeroed and the rescan task rebuilds the list
		// and reports the total.
		txtKill_Selected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for(int i=0;i<insatl_app_list.size();i++)
				{
					String str_processName = insatl_app_list.get(i).getProcessName();
					boolean flag_kill_data = insatl_app_list.get(i).isFlag_kill();
					if(flag_kill_data &&  !str_processName.equals(getPackageName()))
					{
						String str_packageName = insatl_app_list.get(i).getPackageName();
						try
						{ 
							activityManager.killBackgroundProcesses(str_packageName);
							activityManager.restartPackage(str_packageName);
						}
						catch(Exception e)
						{
							 
						}
					}
				}
				pm = getPackageManager();
				cacheSize = 0;
				task_get_all_running_apps = new WebserviceCall_get_all_running_apps();
		    	task_get_all_running_apps.execute("WebserviceCall_get_all_running_apps");
				
			}
		});
		
		// Initial scan. It fills the list when the screen opens.
		task_get_all_running_apps_main = new WebserviceCall_get_all_running_apps_Main();
    	task_get_all_running_apps_main.execute("WebserviceCall_get_all_running_apps_Main");
		
	}
	
	/**
	 * Dialogs must attach to an activity window. When this activity is embedded in a parent
	 * activity, the parent's context is used.
	 */
	private Context getDialogContext() {
		Context context;
		if (getParent() != null)
			context = getParent();
		else
			context = this;
		return context;
	}
	@Override
		public void onBackPressed() {
			super.onBackPressed();
			// onPostExecute calls cancel(true) on its own task, which marks it cancelled. So a
			// rescan that already finished is skipped here, and its dialog is not dismissed twice.
			if (task_get_all_running_apps != null && !task_get_all_running_apps.isCancelled()) 
			{
						pDialog_get_all_running.dismiss();
						task_get_all_running_apps.cancel(true);
						task_get_all_running_apps = null;
			}
			if (task_get_all_running_apps_main != null) 
			{
				pDialog_get_all_running_apps_main.dismiss();
				task_get_all_running_apps_main.cancel(true);
			}
				
		    finish();
		}
	/**
	 * Same teardown as onBackPressed. It also runs when a tab click finishes this activity.
	 */
	@Override
    protected void onDestroy() {
    	 super.onDestroy();
    	 if (task_get_all_running_apps != null && !task_get_all_running_apps.isCancelled()) 
    	 {
					pDialog_get_all_running.dismiss();
					task_get_all_running_apps.cancel(true);
					task_get_all_running_apps = null;
			}
    	 if (task_get_all_running_apps_main != null) 
			{
				pDialog_get_all_running_apps_main.dismiss();
				 task_get_all_running_apps_main.cancel(true);
			}
    }
	/**
	 * Binds each Installed_App_Data to an item_task_killer row. It keeps the list reference it was
	 * built with and reads rows by position from it.
	 */
	public class App_List_Adapter extends BaseAdapter
	{
		private LayoutInflater layoutInflater;
		private Activity activity;
		private ArrayList<Installed_App_Data> insatl_app_list_adpt;
		
		public App_List_Adapter(BT_Task_Killer m_B_Task_Killer,ArrayList<Installed_App_Data> insatl_app_list) 
		{
			insatl_app_list_adpt 	=	insatl_app_list;
			activity			=	m_B_Task_Killer;
			layoutInflater		=	(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() 
		{
			return insatl_app_list_adpt.size();
		}

		@Override
		public Object getItem(int position) 
		{
			// Rows and their click handlers index the list by position directly, so item and id
			// lookups are not used here.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			// A new row view is inflated once and its child views are cached in a ViewHolder tag.
			// Recycled views reuse that tag instead of calling findViewById again.
			if(convertView == null )
		     {
				holder = new ViewHolder();
		    	convertView = layoutInflater.inflate(R.layout.item_task_killer, null);
		    	
		    	holder.llitem_task			=	(LinearLayout)convertView.findViewById(R.id.llitem_task);
		    	holder.row_txtAppName		=	(TextView)convertView.findViewById(R.id.row_txtAppName);
		    	holder.row_txtupdateTime	=	(TextView)convertView.findViewById(R.id.row_txtupdateTime);
		    	holder.row_txtCodeSize		=	(TextView)convertView.findViewById(R.id.row_txtCodeSize);
		    	holder.row_imgIcon			=	(ImageView)convertView.findViewById(R.id.row_imgIcon);
		    	holder.imgIcon_checkbox		=	(ImageView)convertView.findViewById(R.id.imgIcon_checkbox);
		    	
		    	convertView.setTag(holder);
		       }
		      else
		      {
		    	  holder = (ViewHolder) convertView.getTag();
			 }
			
			// Every field is rebound on each call, because a recycled view may still show another
			// position's data.
			holder.row_txtAppName.setText(insatl_app_list_adpt.get(position).getAppName());
	         
	         holder.row_txtupdateTime.setText(insatl_app_list_adpt.get(position).getUpdateTime());
	        
	         holder.row_txtCodeSize.setText(insatl_app_list_adpt.get(position).getSize());
	        
	         boolean flagvalue_check = insatl_app_list_adpt.get(position).isFlag_kill();
	         if(flagvalue_check)
			  {
				 holder.imgIcon_checkbox.setImageResource(R.drawable.tick_on);
			  }
	          else
			  {
	        	  holder.imgIcon_checkbox.setImageResource(R.drawable.tick_off);
			  }
	         
	         // The icon is null when getApplicationIcon failed during the scan. Such rows fall
	         // back to the generic icon.
	         if(insatl_app_list_adpt.get(position).getApp_icon()!=null)
	        	 holder.row_imgIcon.setImageDrawable(insatl_app_list_adpt.get(position).getApp_icon());
	         else
	        	 holder.row_imgIcon.setImageResource(R.drawable.android_icon);
			 
			 final ViewHolder holder1	=	holder;
			 // The listener is reattached on every bind, so the captured position matches the row
			 // currently shown. It toggles only this row's flag and image, and leaves selectAll
			 // and the adapter untouched.
			 holder.llitem_task.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean flagvalue_check = insatl_app_list_adpt.get(position).isFlag_kill();
					
					if(flagvalue_check)
					  {
							holder1.imgIcon_checkbox.setImageResource(R.drawable.tick_off);
							insatl_app_list_adpt.get(position).setFlag_kill(false);
						}
					  else
				     {
						  insatl_app_list_adpt.get(position).setFlag_kill(true);
						  holder1.imgIcon_checkbox.setImageResource(R.drawable.tick_on);
					 }
						
				}
			});
			
			return convertView;
		}
		
		 public class ViewHolder {
				LinearLayout llitem_task;
				TextView row_txtAppName,row_txtupdateTime,row_txtCodeSize;
				ImageView row_imgIcon,imgIcon_checkbox;

		    }
		}
	/**
	 * Rescan run after killing. It matches the _Main task, except that it adds each package's
	 * cache size to cacheSize and toasts the total.
	 */
	private class WebserviceCall_get_all_running_apps extends AsyncTask<String, Void, ArrayList<Installed_App_Data>> {

    	/**
    	 * Counts every process returned, including this app's own, which is left out of the rows.
    	 * With 12 processes including this app, the label reads 12 while the list shows 11 rows.
    	 */
    	private int all_run_app_size;

    	
    	@Override
  		protected void onPreExecute() {

    		// Indeterminate, cancelable dialog. The cancel listener does nothing, so cancelling it
    		// only hides the dialog while the scan continues.
    		pDialog_get_all_running = ProgressDialog.show(BT_Task_Killer.this.getDialogContext(),
    	            getResources().getString(R.string.Please_wait),
    	            getResources().getString(R.string.Retrieving_data), true,
    	            true, new DialogInterface.OnCancelListener() {

    	                @Override
    	                public void onCancel(DialogInterface pd) {

    	                }
    	            });
  		}
    	
    	@SuppressLint("NewApi")
		@Override
    	protected ArrayList<Installed_App_Data> doInBackground(String... params) {
    		// A local list is used so that the shared field is replaced only on the UI thread in
    		// onPostExecute.
    		final ArrayList<Installed_App_Data> insatl_app_list = new ArrayList<Installed_App_Data>();
    		List<ActivityManager.RunningAppProcessInfo> procInfo 	=	activityManager.getRunningAppProcesses();
    		Log.e("procInfo.size()",""+procInfo.size());
    		all_run_app_size =	procInfo.size();
    		// A single fair permit is taken before each size request. It is given back in the
    		// callback or on failure, so the next package's request waits until the previous
    		// callback has finished with the shared codeSize field.
    		final Semaphore codeSizeSemaphore = new Semaphore(1, true);
		    for(int i=0;i<procInfo.size();i++)
		      { 	
		    	  final Installed_App_Data inst_app_data = new Installed_App_Data();
		    		ActivityManager.RunningAppProcessInfo process = procInfo.get(i);
		    		final int importance = process.importance;
	    			int pid = process.pid;
	    			String name = process.processName;
		    		try
			    		{
			    			if(name!=null)
			    			{
			    				Log.e("name",""+name);
			    				inst_app_data.setProcessName(process.processName);
			    			}
			    			else
			    				inst_app_data.setProcessName("");
		    			}
		    			catch (Exception e1)
		    			{
		    				inst_app_data.setProcessName("");
		    			}
			    		
			    		inst_app_data.setProcessName(name);
		    			
			    		try
			    		{
			    			// The package name is the process name up to the first colon. For
			    			// example, "a.b:remote" yields "a.b", and a name without a colon is
			    			// kept whole.
			    			String packageName = process.processName.split(":")[0];
			    			if(packageName!=null)
			    			{
			    				Log.e("packageName",""+packageName);
				    			inst_app_data.setPackageName(packageName);
			    			}
			    			else
			    			{
			    				inst_app_data.setPackageName(process.processName);
			    			}
		    			}
		    			catch (Exception e1)
		    			{
		    				inst_app_data.setPackageName(process.processName);
		    			}
		    			try 
		    			{
	    					// If interrupted, the wait is logged and the loop continues without
	    					// holding the permit.
	    					codeSizeSemaphore.acquire();
	    				} catch (InterruptedException e1) 
	    				{
	    					Log.e("InterruptedException",""+e1.toString());
	    				}
	    				 
		    			try
		    			{
		    				// getPackageSizeInfo is hidden, so it is called by reflection
		    				Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			    			// The stats arrive later through onGetStatsCompleted, not as the
			    			// return value of invoke.
			    			getPackageSizeInfo.invoke(pm, inst_app_data.getPackageName(), new IPackageStatsObserver.Stub() {

			    			@Override
			    			public void onGetStatsCompleted(PackageStats pStats, boolean succeedded) throws RemoteException {
			    				// Size is code plus data bytes. Code 2000000 plus data 1500000
			    				// gives 3500000, which exceeds 1048576, so 3500000/1048576 labels
			    				// it "3 MB". A total of 600000 labels "585 KB".
			    				codeSize = pStats.codeSize;
			    				cacheSize	=	cacheSize+pStats.cacheSize;
			    				Log.e("cacheSize",""+cacheSize);
			    				Log.e("codeSize",""+codeSize);
			    				codeSize = codeSize + pStats.dataSize ;
		    					Log.e("dataSize",""+pStats.dataSize);
		    					if(codeSize>mbData)
		    					{
		    						codeSize=codeSize/mbData;
		    						Log.e("dataSize+codeSize",""+codeSize+" MB");
		    						inst_app_data.setSize(codeSize+" MB");
		    					}
		    					else
		    					{
		    						codeSize=codeSize/kbData;
		    						Log.e("dataSize+codeSize",""+codeSize+" KB");
		    						inst_app_data.setSize(codeSize+" KB");
		    					}
		    					// Releasing the permit lets the loop request the next package's
		    					// size.
		    					codeSizeSemaphore.release();
			    			}
			    			});
			    			}
		    				catch(Exception e1)
		    				{
		    					// If the reflective lookup or call fails, the row shows "0 KB".
		    					// The permit is released here instead, so the loop does not block
		    					// on the next acquire.
		    					Log.e("codeSize",""+e1.toString());
		    					inst_app_data.setSize("0 KB");
		    					codeSizeSemaphore.release();
		    				}
			    			try 
				    		{
				    			// Labels the row with lastUpdateTime in dd/MM/yyyy HH:mm form. If
				    			// the package lookup throws NameNotFoundException,
				    			// firstInstallTime is tried, and then an empty string is used.
				    			long updaeTime		=	pm.getPackageInfo(inst_app_data.getPackageName(), 0).lastUpdateTime;
							inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime));
				    		} 
				    		catch (PackageManager.NameNotFoundException e1)
				    		{
				    			try 
				    			{
				    				long updaeTime_install		=	pm.getPackageInfo(inst_app_data.getPackageName(), 0).firstInstallTime;
				    				inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime_install));
				    				Log.e("updaeTime_install",simpleDateFormat.format(updaeTime_install));
				    			} 
				    			catch (PackageManager.NameNotFoundException e2) 
				    			{
				    				inst_app_data.setUpdateTime("");
								}
				    		}
			    			
				    		try
				    		{
				    			// Uses the application label, falling back to the raw process name
				    			// when the lookup fails.
				    			CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(inst_app_data.getPackageName(), PackageManager.GET_META_DATA));
				    			Log.e("LABEL",c.toString());
				    			inst_app_data.setAppName(c.toString());
				    		}
				    		catch(Exception e1)
				    		{
				    			inst_app_data.setAppName(name);
				    			Log.e("LABEL",e1.toString());
				    		}
				    		
				    		try
				    		{
	    						// If the package is not found, the icon stays unset and the
	    						// adapter draws the default icon.
	    						Drawable icon = pm.getApplicationIcon(inst_app_data.getPackageName());
	    						inst_app_data.setApp_icon(icon);
	    					} catch (PackageManager.NameNotFoundException e) 
	    					{
	    						
	    					}
				    		
		    		// This app's own process is never listed, so it cannot be ticked or killed.
		    		// Every other row starts ticked.
		    		if(!name.equals(getPackageName()))
		    		{
		    			inst_app_data.setFlag_kill(true);
		    			insatl_app_list.add(inst_app_data);
		    		}
		      	}
    			return insatl_app_list;
    		}
		
	@Override
	protected void onPostExecute(ArrayList<Installed_App_Data> result) {
		// Only a non-empty result shows the controls and builds a new adapter on the returned
		// list.
		insatl_app_list = result;
		if(insatl_app_list.size()!=0)
		{
			// The cache total summed by the size callbacks is formatted by
			// ConstantData.humanReadableByteCount and shown centered.
			Toast toast_mesage = Toast.makeText(getApplicationContext(), ""+ConstantData.humanReadableByteCount(cacheSize, true)+" "+getString(R.string.Cache)+" "+getString(R.string.released), Toast.LENGTH_SHORT);
			toast_mesage.setGravity(Gravity.CENTER, 0, 0);
			toast_mesage.show();
			
			txtrunning.setVisibility(View.VISIBLE);
			txtKill_Selected.setVisibility(View.VISIBLE);
			txtSelect_All.setVisibility(View.VISIBLE);
			imgselectAll.setVisibility(View.VISIBLE);
			
			txtrunning.setText(getString(R.string.Running)+" "+all_run_app_size);
			// New rows all start ticked, so the select-all control is reset to match.
			selectAll	=	true;
			imgselectAll.setImageResource(R.drawable.tick_on);
			
			app_adapter	=	new App_List_Adapter(BT_Task_Killer.this, insatl_app_list);
			lstdata.setAdapter(app_adapter);
		}
		pDialog_get_all_running.dismiss();
		// Marks the finished task cancelled, which makes onBackPressed and onDestroy skip its
		// dialog.
		task_get_all_running_apps.cancel(true);
	}
    }
	/**
	 * Initial scan started from onCreate. It builds rows the same way as the rescan, but neither
	 * sums cache sizes nor shows a toast.
	 */
	private class WebserviceCall_get_all_running_apps_Main extends AsyncTask<String, Void, ArrayList<Installed_App_Data>> {

    	/**
    	 * Counts all running processes, including this app's, for the "Running" label.
    	 */
    	private int all_run_app_size_main;
    	
    	@Override
  		protected void onPreExecute() {

    		pDialog_get_all_running_apps_main = ProgressDialog.show(BT_Task_Killer.this.getDialogContext(),
    	            getResources().getString(R.string.Please_wait),
    	            getResources().getString(R.string.Retrieving_data), true,
    	            true, new DialogInterface.OnCancelListener() {

    	                @Override
    	                public void onCancel(DialogInterface pd) {

    	                }
    	            });
    		
    		
  		}
    	
    	@SuppressLint("NewApi")
		@Override
    	protected ArrayList<Installed_App_Data> doInBackground(String... params) {
    		final ArrayList<Installed_App_Data> insatl_app_list = new ArrayList<Installed_App_Data>();
    		List<ActivityManager.RunningAppProcessInfo> procInfo 	=	activityManager.getRunningAppProcesses();
    		Log.e("procInfo.size()",""+procInfo.size());
    		all_run_app_size_main =	procInfo.size();
    		// Same one-permit handoff as the rescan: each package-size callback must release the
    		// permit before the next request starts.
    		final Semaphore codeSizeSemaphore = new Semaphore(1, true);
		    for(int i=0;i<procInfo.size();i++)
		      { 	
		    	  final Installed_App_Data inst_app_data = new Installed_App_Data();
		    		ActivityManager.RunningAppProcessInfo process = procInfo.get(i);
		    		final int importance = process.importance;
	    			int pid = process.pid;
	    			String name = process.processName;
		    		try
			    		{
			    			if(name!=null)
			    			{
			    				Log.e("name",""+name);
			    				inst_app_data.setProcessName(process.processName);
			    			}
			    			else
			    				inst_app_data.setProcessName("");
		    			}
		    			catch (Exception e1)
		    			{
		    				inst_app_data.setProcessName("");
		    			}
			    		
			    		inst_app_data.setProcessName(name);
		    			
			    		try
			    		{
			    			String packageName = process.processName.split(":")[0];
			    			if(packageName!=null)
			    			{
			    				Log.e("packageName",""+packageName);
				    			inst_app_data.setPackageName(packageName);
			    			}
			    			else
			    			{
			    				inst_app_data.setPackageName(process.processName);
			    			}
		    			}
		    			catch (Exception e1)
		    			{
		    				inst_app_data.setPackageName(process.processName);
		    			}
		    			try 
		    			{
	    					codeSizeSemaphore.acquire();
	    				} catch (InterruptedException e1) 
	    				{
	    					Log.e("InterruptedException",""+e1.toString());
	    				}
	    				 
		    			try
		    			{
		    				// getPackageSizeInfo is hidden, so it is called by reflection
		    				Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			    			getPackageSizeInfo.invoke(pm, inst_app_data.getPackageName(), new IPackageStatsObserver.Stub() {

			    			@Override
			    			public void onGetStatsCompleted(PackageStats pStats, boolean succeedded) throws RemoteException {
			    				// Unlike the rescan, this callback leaves cacheSize unchanged.
			    				codeSize = pStats.codeSize;
			    				Log.e("codeSize",""+codeSize);
			    				codeSize = codeSize + pStats.dataSize ;
		    					Log.e("dataSize",""+pStats.dataSize);
		    					if(codeSize>mbData)
		    					{
		    						codeSize=codeSize/mbData;
		    						Log.e("dataSize+codeSize",""+codeSize+" MB");
		    						inst_app_data.setSize(codeSize+" MB");
		    					}
		    					else
		    					{
		    						codeSize=codeSize/kbData;
		    						Log.e("dataSize+codeSize",""+codeSize+" KB");
		    						inst_app_data.setSize(codeSize+" KB");
		    					}
		    					codeSizeSemaphore.release();
			    			}
			    			});
			    			}
		    				catch(Exception e1)
		    				{
		    					Log.e("codeSize",""+e1.toString());
		    					inst_app_data.setSize("0 KB");
		    					codeSizeSemaphore.release();
		    				}
			    			try 
				    		{
				    			long updaeTime		=	pm.getPackageInfo(inst_app_data.getPackageName(), 0).lastUpdateTime;
							inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime));
				    		} 
				    		catch (PackageManager.NameNotFoundException e1)
				    		{
				    			try 
				    			{
				    				long updaeTime_install		=	pm.getPackageInfo(inst_app_data.getPackageName(), 0).firstInstallTime;
				    				inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime_install));
				    				Log.e("updaeTime_install",simpleDateFormat.format(updaeTime_install));
				    			} 
				    			catch (PackageManager.NameNotFoundException e2) 
				    			{
				    				inst_app_data.setUpdateTime("");
								}
				    		}
			    			
				    		try
				    		{
				    			CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(inst_app_data.getPackageName(), PackageManager.GET_META_DATA));
				    			Log.e("LABEL",c.toString());
				    			inst_app_data.setAppName(c.toString());
				    		}
				    		catch(Exception e1)
				    		{
				    			inst_app_data.setAppName(name);
				    			Log.e("LABEL",e1.toString());
				    		}
				    		
				    		try
				    		{
	    						Drawable icon = pm.getApplicationIcon(inst_app_data.getPackageName());
	    						inst_app_data.setApp_icon(icon);
	    					} catch (PackageManager.NameNotFoundException e) 
	    					{
	    						
	    					}
				    		
		    		// This app's own process is skipped, and every other row is added pre-ticked.
		    		if(!name.equals(getPackageName()))
		    		{
		    			inst_app_data.setFlag_kill(true);
		    			insatl_app_list.add(inst_app_data);
		    		}
		      	}
    			return insatl_app_list;
    		}
		
	@Override
	protected void onPostExecute(ArrayList<Installed_App_Data> result) {
		insatl_app_list = result;
		// An empty result leaves the controls hidden and no adapter is created.
		if(insatl_app_list.size()!=0)
		{
			txtrunning.setVisibility(View.VISIBLE);
			txtKill_Selected.setVisibility(View.VISIBLE);
			txtSelect_All.setVisibility(View.VISIBLE);
			imgselectAll.setVisibility(View.VISIBLE);
			
			txtrunning.setText(getString(R.string.Running)+" "+all_run_app_size_main);
			selectAll	=	true;
			imgselectAll.setImageResource(R.drawable.tick_on);
			
			app_adapter	=	new App_List_Adapter(BT_Task_Killer.this, insatl_app_list);
			lstdata.setAdapter(app_adapter);
		}
		pDialog_get_all_running_apps_main.dismiss();
		 // Marks this finished task cancelled. The field keeps its reference, so onBackPressed and
		 // onDestroy still pass their non-null check on it.
		 task_get_all_running_apps_main.cancel(true);
	}
    }
}
