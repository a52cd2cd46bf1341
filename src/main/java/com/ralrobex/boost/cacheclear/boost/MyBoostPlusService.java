/*
 * Drives the system Settings screens through accessibility nodes for the package stored in
 * preferences, using one of three flows picked by a stored action type: force stop on the
 * app-details screen, clearing cache through the app-details storage entry, or tapping the
 * cached-data entry on the storage settings screen. Static helpers write and read the shared
 * preferences (processing flag, target package, action type) that callers set before opening
 * Settings. They also resolve the Settings activity whose string resources give the localized
 * labels to search for. Each window-state event runs one step of the chosen flow: a find method
 * fills the shared foundNodes list and a click method then acts on it, so a find must come before
 * every click. Outcomes go out by broadcast.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.batterysaver.BatterySaverActivity;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;

import java.util.List;

import net.grandcentrix.tray.core.ItemNotFoundException;

import swift.android.log.Logger;

import util.SdkVersion;

/**
 * Accessibility service that works the system Settings screens for the package stored under
 * "key_processing_package". Each outcome goes out as a
 * "com.ralrobex.boost.cacheclear_action_process_complete" broadcast. It acts only while processing is
 * enabled and this app's task is on top.
 */
public class MyBoostPlusService extends AccessibilityService {
	public static final String TAG = MyBoostPlusService.class.getSimpleName();
	/**
	 * Results of the most recent find method; each finder overwrites it and the click helpers read
	 * it, so it carries state between the search and click steps of one event.
	 */
	private List<AccessibilityNodeInfo> foundNodes = null;
	/**
	 * Set to the target package on the first app-details event of the cache flow, so the next
	 * event for the same package is taken as the storage screen; cleared once that second step
	 * reports.
	 */
	private String lastPackage;

    /**
     * Its package is used by getStringFromStorageSettings to load labels; the result is null when
     * no activity handles the action.
     */
    public static ComponentName resolveStorageSettings(Context context)
    {
    	return resolveComponent(context, new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"));
    }
	
	/**
	 * Values other than 0, 1 and 2 make both onAccessibilityEvent and onServiceConnected do
	 * nothing.
	 */
	public static void setForceStopActionType(int type) {
		((MyApp) MyApp.getInstance()).getPrefs().putInt("key_accessibility_action_type_force_stop", type);
	}

	/**
	 * Reports without a package extra; only the one-key cache flow (type 2) uses it.
	 */
	private void sendResultBroadcast(boolean success) {
		Intent mIntent = new Intent("com.ralrobex.boost.cacheclear_action_process_complete");
        mIntent.putExtra("key_process_result", success);
        getServiceContext().sendBroadcast(mIntent);
	}

	/**
	 * Sends nothing when the stored package is null or empty, so a listener gets no result at all
	 * in that case.
	 */
	private void sendProcessCompleteWithPackage(boolean success) {
		if(!TextUtils.isEmpty(getProcessingPackage())) { 
			Intent mIntent = new Intent("com.ralrobex.boost.cacheclear_action_process_complete");
	        mIntent.putExtra("key_processing_package", getProcessingPackage());
	        mIntent.putExtra("key_process_result", success);
	        getServiceContext().sendBroadcast(mIntent);
		}
	}
	
	
	public static void setProcessingPackage(String packageName) {
		((MyApp) MyApp.getInstance()).getPrefs().putString("key_processing_package", packageName);
	}
	
	public static void setProcessingEnabled(boolean isEnabled) {
		((MyApp) MyApp.getInstance()).getPrefs().putBoolean("key_processing_enabled", isEnabled);
	}
	
	/**
	 * Falls back to 0, the force-stop flow, when the key was never written.
	 */
	public static int getForceStopActionType() {
		int type;
		try {
			type = ((MyApp) MyApp.getInstance()).getPrefs().getInt("key_accessibility_action_type_force_stop");
		} catch (final ItemNotFoundException e) {
			e.printStackTrace();
			type = 0;
		}
		return type;
	}
	
	/**
	 * Falls back to false when unset, so the service stays idle until setProcessingEnabled(true)
	 * is called.
	 */
	public static boolean isProcessingEnabled() {
		boolean isEnabled;
		try {
			isEnabled = ((MyApp) MyApp.getInstance()).getPrefs().getBoolean("key_processing_enabled");
		} catch (final ItemNotFoundException e) {
			e.printStackTrace();
			isEnabled = false;
		}
		return isEnabled;
	}
	
	/**
	 * Returns null when the key was never written.
	 */
	public static String getProcessingPackage() {
		String processingPackageName;
		try {
			processingPackageName = ((MyApp) MyApp.getInstance()).getPrefs().getString("key_processing_package");
		} catch (final ItemNotFoundException e) {
			e.printStackTrace();
			processingPackageName = null;
		}

		return processingPackageName;
	}
	
    /**
     * The package URI only makes the intent resolvable; the caller uses the resolved component's
     * package to find the Settings resources that hold the labels.
     */
    public static ComponentName resolveAppDetailsComponent(Context context)
    {
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return resolveComponent(context, intent);
    }
    
	 /**
	  * Both the SDK check and the secure-settings check must pass.
	  */
	 public static boolean isAccessibilityServiceEnabled(Context context)
	    {
	        return SdkVersion.supportsAccessibilityActions() && isServiceEnabledInSettings(context);
	    }
    
    /**
     * Returns null when nothing handles the intent; if the activity info cannot be read, the
     * unaliased component is returned as is.
     */
    public static ComponentName resolveComponent(Context context, Intent intent)
    {
        final PackageManager pm = context.getPackageManager();
        ComponentName componentName = intent.resolveActivity(pm);

        if (componentName != null)
        {
            try
            {
                final ActivityInfo activityInfo = pm.getActivityInfo(componentName, 0);
                // Aliased settings screens point to the activity that is really shown
                if (activityInfo.targetActivity != null)
                {
                    componentName = new ComponentName(componentName.getPackageName(), activityInfo.targetActivity);
                }
            }
            catch (final PackageManager.NameNotFoundException e1)
            {
            }
        }

        return componentName;
    }
    
    /**
     * Looks up a string resource by name inside the package that hosts app details, so the label
     * matches the device language and its Settings build; e.g. "force_stop" gives the text of the
     * button as shown. Returns "" when the name is not found or on any exception, including a null
     * component.
     */
    public static String getStringFromAppDetails(Context context, String string)
    {
        String retVal = "";
        try
        {
            final ComponentName cn = resolveAppDetailsComponent(context);
            final String pkgName = cn.getPackageName();
            final PackageManager pm = context.getPackageManager();
            final Resources res = pm.getResourcesForApplication(pkgName);
            final int id = res.getIdentifier(string, "string", pkgName);
            if (id != 0)
            {
                retVal = res.getString(id);
            }
        } catch (final Exception e)
        {
            e.printStackTrace();
        }

        return retVal;
    }
    
    /**
     * Same lookup as getStringFromAppDetails, but against the package that hosts storage settings.
     */
    public static String getStringFromStorageSettings(Context context, String string)
    {
        String retVal = "";
        try
        {
            final ComponentName cn = resolveStorageSettings(context);
            final String pkgName = cn.getPackageName();
            final PackageManager pm = context.getPackageManager();
            final Resources res = pm.getResourcesForApplication(pkgName);
            final int id = res.getIdentifier(string, "string", pkgName);
            if (id != 0)
            {
                retVal = res.getString(id);
            }
        } catch (final Exception e)
        {
            e.printStackTrace();
        }

        return retVal;
    }
    
    /**
     * If ACCESSIBILITY_ENABLED cannot be read, the value stays 0 and the result is false.
     */
    private static boolean isServiceEnabledInSettings(Context context)
    {
        int accessibilityEnabled = 0;
        try
        {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);

        } catch (final Exception e)
        {
            e.printStackTrace();
        }

        if (accessibilityEnabled == 1)
        {
            final String settingValue = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            if (settingValue != null)
            {
                // The setting is a colon-separated list of components; an entry counts when it
                // contains both this package name and the service's simple class name as
                // substrings.
                final TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                splitter.setString(settingValue);
                while (splitter.hasNext())
                {
                    final String accessibilityService = splitter.next();
                    if (accessibilityService.contains(context.getPackageName()) && accessibilityService.contains(MyBoostPlusService.class.getSimpleName()))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }
	
	
	
	
	
	
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		// Only window-state changes start a step, so each new screen or dialog runs at most one
		// step of the flow.
		if(isProcessingEnabled() && SdkVersion.supportsAccessibilityActions() && isWindowStateChanged(event)) {
			if(!isAppInForeground()) {
				// Once the user has left this app's task, processing is switched off so later
				// Settings screens are left alone.
				setProcessingEnabled(false);
			} else {
				// 0: force stop, 1: clear cache through app details, 2: one-key clear cache
				if(getForceStopActionType() == 0) {
					handleClearEvent(event);
				} else if(getForceStopActionType() == 1) {
					handleClearCacheFlowEvent(event);
				} else if(getForceStopActionType() == 2) {
					processOneKeyClearCache(event);
				}
			}
		}
	}
	/**
	 * getRunningTasks(1) looks only at the top task; true only when that task's base activity
	 * belongs to this package.
	 */
	private boolean isAppInForeground() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> task = mActivityManager
				.getRunningTasks(1);

		boolean isForeground = false;
		if (task.size() > 0) {
			String packageName = task.get(0).baseActivity.getPackageName();
			if (getPackageName().equals(packageName)) {
				isForeground = true;
			}
		}
		return isForeground;
	}
	
	
	/**
	 * Cache flow in two events. The first finds the "storage_settings" label on app details and
	 * clicks its row. The second, for the same package, finds the clear-cache label and clicks it.
	 * Each step reports false when it fails.
	 */
	private void handleClearCacheFlowEvent(AccessibilityEvent event) {
		final AccessibilityNodeInfo source = event.getSource();
		if (source == null)
		{
			return;
		}
		boolean nodeFound = false;
		if(lastPackage != null && lastPackage.equals(getProcessingPackage())) {
			// Up to three searches, each miss followed by a one-second sleep on the event thread,
			// so a screen that never shows the label blocks for about three seconds.
			for (int i = 0; i < 3 && !nodeFound; ++i)
	        {
				nodeFound = findClearCacheNodes(source);
				if (nodeFound)
				{
					break;
				}
				sleepSeconds(1);
	        }
			if (nodeFound) {
				sendProcessCompleteWithPackage(clickStorageSettingsNode());
			} else {
				sendProcessCompleteWithPackage(false);
			}
			// Reset whatever the outcome, so the next target starts again at step one.
			lastPackage = null;
			
		} else {
			// Set before searching, so the next event is handled as step two even if this search
			// fails.
			lastPackage = getProcessingPackage();
			
			for (int i = 0; i < 3 &&!nodeFound; ++i)
	        {
				nodeFound = findStorageSettingsNodes(source);
				if (nodeFound)
				{
					break;
				}
				sleepSeconds(1);
	        }
			if(nodeFound) {
				
				// A successful click sends nothing here; the result comes from step two on the
				// storage screen.
				if(!clickParentOfStorageNode()) {
					sendProcessCompleteWithPackage(false);	
				}
				
			} else {
				sendProcessCompleteWithPackage(false);
			}
		}
		source.recycle();
	}
	
	
	/**
	 * Tries each found node in list order and stops at the first one that accepts the click; any
	 * exception gives false.
	 */
	private boolean clickStorageSettingsNode()
    {
        boolean success = false;
        try
        {

			if (hasFoundNodes())
			{

				final int foundListSize = foundNodes.size();
				AccessibilityNodeInfo node = null;
				for (int i = 0; i < foundListSize; ++i)
				{
					node = foundNodes.get(i);

					success = node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
					Logger.debug(TAG, "ACC::clickStorageSettings " + success + " = " + node.getText());
					if (success)
					{
						break;
					}
				}
				if (node != null)
				{
					node.recycle();
				}
			}
        }
        catch (final Exception e)
        {
        	return false;
        }
        return success;
    }
	
	
	/**
	 * Clicks each found node's parent rather than the node itself and stops at the first accepted
	 * click; nodes with no parent are skipped, and exceptions are logged and give false.
	 */
	private boolean clickParentOfStorageNode() {
		boolean success = false;
        try
        {

			if (hasFoundNodes())
			{
				final int foundListSize = foundNodes.size();
				AccessibilityNodeInfo node = null;
				for (int i = 0; i < foundListSize; ++i)
				{
					node = foundNodes.get(i);
					if(node.getParent() != null) {
						success = node.getParent().performAction(AccessibilityNodeInfo.ACTION_CLICK);
						Logger.debug(TAG, "ACC::clickStorageSettings " + success + " = " + node.getText());
					}
					
					if (success)
					{
						break;
					}
				}
				if (node != null)
				{
					node.recycle();
				}
			}
        }
        catch (final Exception e)
        {
        	Logger.debug(TAG, "ACC::clickStorageSettings " + success + " = " + e);
        }
        return success;
		
	}
	
	

	/**
	 * Force-stop flow. On a dialog it tries OK first, then the force-stop button, and reports
	 * either way. On any other screen it clicks force stop and reports only a failure, because a
	 * success is reported by the dialog event that follows.
	 */
	private void handleClearEvent(AccessibilityEvent event)
	{

		final AccessibilityNodeInfo source = event.getSource();
		if (source == null)
		{
			return;
		}

		boolean success = false;
		if (isDialogEvent(event))
		{
			success = waitForConfirmDialogOk(source);
			if (!success)
			{
				success = waitForForceStopButton(source);
			}

			if (success)
			{
				sendProcessCompleteWithPackage(success);
			} else {
				sendProcessCompleteWithPackage(success);
			}
		}
		else
		{
			success = waitForForceStopButton(source);
			if (!success)
			{
				sendProcessCompleteWithPackage(success);
			}
		}

		source.recycle();
	}

	/**
	 * Matched on the event's class name, ignoring case; e.g. "android.app.AlertDialog" contains
	 * "dialog".
	 */
	private boolean isDialogEvent(AccessibilityEvent event) {
		return ((String) event.getClassName()).toLowerCase().contains("dialog");
	}

	/**
	 * After three misses foundNodes is empty, so the click step returns false.
	 */
	private boolean waitForConfirmDialogOk(AccessibilityNodeInfo source)
	{
		for (int i = 0; i < 3 && !findOkButtons(source); ++i)
		{
			sleepSeconds(1);
		}

		if (performClickOnFirstNode())
		{
            return true;
		}

		return false;
	}
	

	/**
	 * Same as waitForConfirmDialogOk, but takes the OK label from the storage settings package;
	 * used by the one-key flow.
	 */
	private boolean waitForConfirmDialogOkFallback(AccessibilityNodeInfo source)
	{
		for (int i = 0; i < 3 && !findOkButtonsByResource(source); ++i)
		{
			sleepSeconds(1);
		}

		if (performClickOnFirstNodeFallback())
		{
            return true;
		}

		return false;
	}
	
	
	/**
	 * Clicks only the node at index 0 and recycles it.
	 */
	private boolean performClickOnFirstNode()
	{
		boolean success = false;

		if (hasFoundNodes())
		{
			AccessibilityNodeInfo node = foundNodes.get(0);
			success = node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
			node.recycle();
		}

		return success;
	}

	private boolean performClickOnFirstNodeFallback()
	{
		boolean success = false;

		if (hasFoundNodes())
		{
			AccessibilityNodeInfo node = foundNodes.get(0);
			success = node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
			node.recycle();
		}

		return success;
	}
	
	/**
	 * Same retry pattern as the OK search, then clicks the first match.
	 */
	private boolean waitForForceStopButton(AccessibilityNodeInfo source)
	{

		for (int i = 0; i < 3 && !findForceStopNodes(source); ++i)
		{
			sleepSeconds(1);
		}

		if (performClickOnFirstNodeFallback())
		{
			return true;
		}

		return false;
	}

	/**
	 * Blocks the calling thread; an interruption is logged and ends the wait early.
	 */
	private void sleepSeconds(long seconds)
	{
		try
		{
			Thread.sleep(seconds * 1000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Tries the storage-settings "dlg_ok" label first, then the framework positive button id when
	 * view-id lookup is supported.
	 */
	private boolean findOkButtonsByResource(AccessibilityNodeInfo source)
	{
		foundNodes = source.findAccessibilityNodeInfosByText(getStringFromStorageSettings(this, "dlg_ok"));
		if (!hasFoundNodes() && SdkVersion.supportsViewIdLookup())
		{
			foundNodes = source.findAccessibilityNodeInfosByViewId("android:id/button1");
		}

		return foundNodes.size() > 0;
	}
	
	/**
	 * Tries the app-details "dlg_ok" label first, then the framework positive button id when
	 * view-id lookup is supported.
	 */
	private boolean findOkButtons(AccessibilityNodeInfo source)
	{
		foundNodes = source.findAccessibilityNodeInfosByText(getStringFromAppDetails(this, "dlg_ok"));
		if (!hasFoundNodes() && SdkVersion.supportsViewIdLookup())
		{
			foundNodes = source.findAccessibilityNodeInfosByViewId("android:id/button1");
		}

		return foundNodes.size() > 0;
	}

	/**
	 * Three lookups in order: the "force_stop" label, the "finish_application" label, then the
	 * Settings force-stop view id.
	 */
	private boolean findForceStopNodes(AccessibilityNodeInfo source) {
		foundNodes = source.findAccessibilityNodeInfosByText(getStringFromAppDetails(this, "force_stop"));
		if(hasFoundNodes()) {
			return true;
		}
		if (!hasFoundNodes()) {
			foundNodes = source.findAccessibilityNodeInfosByText(getStringFromAppDetails(this, "finish_application"));
			if(!hasFoundNodes() && SdkVersion.supportsViewIdLookup())
			{
				foundNodes = source.findAccessibilityNodeInfosByViewId("com.android.settings:id/force_stop_button");
			}
		}
		
		return foundNodes.size() > 0;
	}

	/**
	 * When the label resolves to "", no search runs and foundNodes keeps its previous contents,
	 * but the result is false.
	 */
	private boolean findStorageSettingsNodes(AccessibilityNodeInfo source) {
		boolean nodeFound = false;
		String storageSettings = getStringFromAppDetails(this, "storage_settings");
		if(!TextUtils.isEmpty(storageSettings)) {
			foundNodes = source.findAccessibilityNodeInfosByText(storageSettings);
			if(foundNodes.size() > 0 ) {
				nodeFound = true;
			}
		}
		return nodeFound;
	}
	
	
	/**
	 * Searches for "clear_cache_btn_text" first and falls back to "change" when nothing matches;
	 * if the first label resolves to "", it returns false without searching.
	 */
	private boolean findClearCacheNodes(AccessibilityNodeInfo source) {
		boolean nodeFound = false;
		String clearCacheText = getStringFromAppDetails(this, "clear_cache_btn_text");
		if(!TextUtils.isEmpty(clearCacheText)) {
			foundNodes = source.findAccessibilityNodeInfosByText(clearCacheText);
			if(foundNodes.size() > 0) {
				nodeFound = true;
			}
			
			if(!hasFoundNodes()) {// fall back to the "change" label
				
				clearCacheText = getStringFromAppDetails(this, "change");
				if(!TextUtils.isEmpty(clearCacheText)) {
					foundNodes = source.findAccessibilityNodeInfosByText(clearCacheText);
					if(foundNodes.size() > 0) {
						nodeFound = true;
					}
				} else {
					nodeFound =false;
				}
			}
		}
		return nodeFound;
	}
	
	
	/**
	 * Gives false without searching when the "storage_detail_cached" label resolves to "".
	 */
	private boolean findCachedSizeNodes(AccessibilityNodeInfo source) {
		String clearCacheText = getStringFromStorageSettings(this, "storage_detail_cached");
		if(!TextUtils.isEmpty(clearCacheText)) {
			foundNodes = source.findAccessibilityNodeInfosByText(clearCacheText);
		} else {
			return false;
		}
		
		return hasFoundNodes();
	}
	
	/**
	 * Clicks the parent of the first found node; a missing parent throws, which is caught and
	 * gives false.
	 */
	private boolean clickClearCacheButton() {
		boolean success = false;
		try {
			if(hasFoundNodes())
			{
				AccessibilityNodeInfo node = foundNodes.get(0);
				success = node.getParent().performAction(AccessibilityNodeInfo.ACTION_CLICK);
				node.recycle();
			}
			Logger.info(TAG, "end clickClearCacheBtn"+success+foundNodes.size());
		} catch (Exception e) {
			Logger.info(TAG, "end clickClearCacheBtn"+e.getMessage());
			success = false;
		}
		return success;
	}
	
	
	private boolean isWindowStateChanged(AccessibilityEvent event) {
		return AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED  == event.getEventType();
	}
	
	/**
	 * Treats a null list and an empty list the same way.
	 */
	private boolean hasFoundNodes()
	{
		return foundNodes != null && foundNodes.size() > 0;
	}

	@Override
	public void onInterrupt() {

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private Context getServiceContext() {
		return getApplicationContext();
	}
	
	
	/**
	 * One-key flow on the storage screen. A dialog gets its OK clicked and the result reported.
	 * Otherwise the cached-data entry is found and its row clicked, and only a failure is reported
	 * here, because the result follows from the dialog event.
	 */
	private void processOneKeyClearCache(AccessibilityEvent event) {
		Logger.info(TAG, "Start processOneKeyClearCache");
		final AccessibilityNodeInfo source = event.getSource();
		if (source == null)
		{
			return;
		}
		if (isDialogEvent(event))
		{
			boolean success = waitForConfirmDialogOkFallback(source);
			sendResultBroadcast(success);
		} else {
			int counter = 0;
			for (counter = 0; counter < 3 && !findCachedSizeNodes(source); ++counter)
			{
				sleepSeconds(1);
			}
			// counter stays below 3 only when a search succeeded; e.g. a match on the second try
			// leaves counter at 1.
			if(counter < 3) {
				Logger.info(TAG, "Start clickClearCacheBtn");
				if(!clickClearCacheButton()) {
					Logger.info(TAG, "Start findAndClickDialogOk");
					sendResultBroadcast(false);
				} 
			} else {
				sendResultBroadcast(false);
			}
		}
		source.recycle();
	}
	
	
	/**
	 * When the service connects while this app is on top, it opens the screen that matches the
	 * action type: BatterySaverActivity for 0, CleanActivity for 2, nothing for 1.
	 */
	@Override
	public void onServiceConnected()
	{
		if(isAppInForeground()) {
			if(getForceStopActionType() == 0) {
				Intent batterySaverIntent = new Intent(getServiceContext(), BatterySaverActivity.class);
				// NEW_TASK is needed to start an activity from a service context.
				batterySaverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getServiceContext().startActivity(batterySaverIntent);
			} else if(getForceStopActionType() == 1) {
				
			} else if(getForceStopActionType() == 2) {
				Intent cleanIntent = new Intent(getServiceContext(), CleanActivity.class);
				cleanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getServiceContext().startActivity(cleanIntent);
			}
		}
	}
	
	
	

}
