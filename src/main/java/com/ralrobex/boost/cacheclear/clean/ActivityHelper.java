/*
 * Pushes scan progress and status text into a shared progress and status-bar layout, reached
 * either from an Activity or from a ViewFinder. The show* and *Of entry points only locate a view
 * by id and, for text, prepend a localized label. They then hand off to the View-based setters,
 * which search again for the concrete widget. Those setters log any exception rather than throw
 * it, so a missing layout or null view never reaches the caller.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.util.ui.fragment.ViewFinder;
import base.util.DebugLog;
import com.ralrobex.boost.cacheclear.R;

public class ActivityHelper {

    private static final String TAG = ActivityHelper.class.getSimpleName();

    public static void showProgressValues(Activity act, int current, int max){
        // View.findViewById also returns the view itself when its own id matches, so passing the
        // bar directly works the same as passing a container that holds it.
        setProgressValues(act.findViewById(R.id.progressbar_horizontal_pb), current, max);
    }

    public static void showProgressText(Activity act, String text){
        // The label comes from R.string.scanning, so text "foo" is shown as that string followed
        // by ": foo".
        setProgressText(act.findViewById(R.id.progressbar_tv), act.getString(R.string.scanning) + ": " + text);
    }

    public static void showProgressVisibility(Activity act, boolean isVisible){
        setProgressVisibility(act.findViewById(R.id.progressbar_fl), isVisible);
    }

    /**
     * Takes the bar itself or any ancestor; a null view throws NullPointerException inside the try
     * and is only logged.
     */
    public static void setProgressValues(View v, int current, int max){
        try{
            ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressbar_horizontal_pb);
            if(null != pb){
                pb.setProgress(current);
                pb.setMax(max);
            }
        }catch(Exception e){
            DebugLog.logException(TAG, e);
        }
    }

    public static void setProgressText(View v, String text){
        try{
            TextView textView = (TextView) v.findViewById(R.id.progressbar_tv);
            if(null != textView){
                textView.setText(text);
            }
        }catch(Exception e){
            DebugLog.logException(TAG, e);
        }
    }

    public static void setProgressVisibility(View v, boolean isVisible){
        try{
            // If the frame is not found, the next call throws NullPointerException, which the
            // catch logs without changing visibility.
            FrameLayout fl = (FrameLayout) v.findViewById(R.id.progressbar_fl);
            if(isVisible){
                fl.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the frame also stops taking layout space.
                fl.setVisibility(View.GONE);
            }
        }catch(Exception e){
            DebugLog.logException(TAG, e);
        }
    }

    public static void setProgressValuesOf(ViewFinder viewFinder, int current, int max){
        try{
            setProgressValues(viewFinder.findView(R.id.progressbar_horizontal_pb), current, max);
        }catch(Exception e){
            DebugLog.logException(TAG, e);
        }
    }

    public static void setProgressTextOf(ViewFinder viewFinder, String text){
        try{
            setProgressText(viewFinder.findView(R.id.progressbar_tv), viewFinder.getString(R.string.scanning) + ": " + text);
        }catch(Exception e){
            DebugLog.logException(TAG, e);
        }
    }

    public static void setProgressVisibilityOf(ViewFinder viewFinder, boolean isVisible){
        // No try is needed here because setProgressVisibility already catches a null result from
        // findView.
        setProgressVisibility(viewFinder.findView(R.id.progressbar_fl), isVisible);
    }

    public static void showInstallerStatus(Activity act, String text){
        // Installer status goes to the left slot, and memory usage (showMemoryUsageStatus) to the
        // right slot, of the same statusbar_ll container.
        setStatusLeftText(act.findViewById(R.id.statusbar_ll), act.getString(R.string.installer_status_amount) + ": " + text);
    }

    public static void setStatusLeftText(View v, String text){
        try{
            TextView textView = (TextView) v.findViewById(R.id.statusbar_left_tv);
            if(null != textView){
                // The slot is made visible on every update, so a status line hidden in the layout
                // appears with its first text.
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }catch (Exception e){
            DebugLog.logException(TAG, e);
        }
    }

    public static void showMemoryUsageStatus(Activity act, String text){
        setStatusRightText(act.findViewById(R.id.statusbar_ll), act.getString(R.string.memory_usage) + ": " + text);
    }

    public static void setStatusRightText(View v, String text){
        try{
            TextView textView = (TextView) v.findViewById(R.id.statusbar_right_tv);
            if(null != textView){
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }catch (Exception e){
            DebugLog.logException(TAG , e);
        }
    }
}
