/*
 * Runs a service that calls startKeepAlive on creation and then sets the static running flag.
 * Below API 18 it enters the foreground with a notification that is built once and cached in a
 * static field. From API 18 on it binds AssistService through a reused AutoBoostConnection
 * instead. onDestroy clears running, leaves the foreground, stops AssistService and unbinds, all
 * inside one catch that drops failures. Clients that bind get a single ConnectService, created on
 * the first bind.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.binder.ConnectService;

public class AutoBoostService extends Service {

	/**
	 * Set true only when startKeepAlive returns without throwing in onCreate, and cleared in
	 * onDestroy. Because it is static, every instance in the process shares it.
	 */
	public static boolean running = false;
	public static boolean enabled = true;
	private static Notification notification;
	/**
	 * Process id, used as the notification id for startForeground below API 18.
	 */
	final int pid = Process.myPid();
	/**
	 * Created from the application context on the first onBind and returned to every later bind.
	 */
	private ConnectService binder;
	/**
	 * Connection to {@link AssistService}, used on API 18 and above instead of
	 * a foreground notification.
	 */
	AutoBoostConnection assistConnection;

	/**
	 * The result is kept in a static field and reused. On API 26 and above this branch also calls
	 * startForeground itself with id 2.
	 */
	final Notification buildNotification() {
		if (notification == null) {
			if(android.os.Build.VERSION.SDK_INT >= 26){
				NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),"channel_3");
				
				Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,0);
				builder.setContentIntent(contentIntent);
				builder.setContentTitle((CharSequence)getString(R.string.auto_boost_noti_title));
				builder.setContentText(getString(2131231905));
				builder.setChannelId("channel_3");
				builder.setSmallIcon(R.drawable.ic_launcher);
				notification = builder.build();
				startForeground(2, notification);
			}else{
				// Below API 26 the notification uses the older constructor, a custom RemoteViews
				// layout and a content intent that opens MainActivity in a new task.
				notification = new Notification( R.drawable.ic_launcher, "Cleaner is running", System.currentTimeMillis());
				notification.contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.t_noti_layout);
				notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
				notification.when = Integer.MAX_VALUE;
				Intent notificationIntent = new Intent(this, MainActivity.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notification.contentIntent = PendingIntent.getActivity(this, 0,  notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				if (Build.VERSION.SDK_INT > 16) {
				    notification.priority = Notification.PRIORITY_MAX;
				}
			}
			
		}
		return notification;
	}

	private void prepare() {
	}

	public void startKeepAlive() {
		// JELLY_BEAN_MR2 is API 18. Below it the service goes foreground with the cached
		// notification. Any exception is dropped, which leaves it a plain service.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				startForeground(pid, buildNotification());
			} catch (Exception e) {
			}

		} else {
			// Only one connection object is kept, so repeated calls bind again with the same
			// connection rather than creating another.
			if(assistConnection == null){
				assistConnection = new AutoBoostConnection(this);
			}
			// Flag 1 is Context.BIND_AUTO_CREATE, which creates AssistService if it is not already
			// running.
			bindService(new Intent(this, AssistService.class),
					assistConnection, 1);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (binder == null) {
			binder = new ConnectService(getApplicationContext());
		}
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// If startKeepAlive throws, running stays false and prepare is skipped.
		try {
			startKeepAlive();
			running = true;
			prepare();
		}catch(Exception e){

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		try{
			// One try covers all the steps, so an exception in stopForeground or stopService skips
			// the unbind.
			stopForeground(true);

			Intent intent = new Intent(getApplicationContext(),AssistService.class);
			getApplicationContext().stopService(intent);

			// Null below API 18, where startKeepAlive never binds.
			if(assistConnection != null){
				unbindService(assistConnection);	
			}
		}catch(Exception e){
			
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

}
