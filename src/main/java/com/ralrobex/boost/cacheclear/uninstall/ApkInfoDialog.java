/*
 * Shows a details dialog for one list entry: the app label as title and a list of "name: value"
 * rows for size, package name and, when present, the note. A button press does not close it by
 * itself; onPositive dismisses the stored dialog.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;

class ApkInfoDialog extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback implements com.afollestad.materialdialogs.MaterialDialog.ListCallback
{

	final ASlimUninstall uninstallActivity;
    /**
     * Kept so onPositive can dismiss it, since autoDismiss is off.
     */
    MaterialDialog dialog;

    ApkInfoDialog(ASlimUninstall activity, String label, String note, long size, String packageName)
    {
    	super();
        uninstallActivity = activity;
        String content[];
        // A null or empty note gives two rows; otherwise the note becomes a third row after size
        // and package name.
        if(TextUtils.isEmpty(note))
        {
            content = (new String[] {
                (new StringBuilder()).append(activity.getResources().getString(0x7f0802ea)).append(": ").append(FileSizeFormatter.formatSize(size)).toString(), (new StringBuilder()).append(activity.getResources().getString(0x7f08021e)).append(": ").append(packageName).toString()
            });
        } else
        {
            content = (new String[] {
                (new StringBuilder()).append(activity.getResources().getString(0x7f0802ea)).append(": ").append(FileSizeFormatter.formatSize(size)).toString(), (new StringBuilder()).append(activity.getResources().getString(0x7f08021e)).append(": ").append(packageName).toString(), (new StringBuilder()).append(activity.getResources().getString(0x7f0803f2)).append(": ").append(note).toString()
            });
        }
        
        // show() builds and displays the dialog, so constructing this object is enough to open it;
        // this instance receives both the list and the button callbacks.
        dialog = (new com.afollestad.materialdialogs.MaterialDialog.Builder(activity.getActivity())).title(label).items(content).itemsCallback((com.afollestad.materialdialogs.MaterialDialog.ListCallback) this).autoDismiss(false).positiveText(0x7f0800d2).callback((com.afollestad.materialdialogs.MaterialDialog.ButtonCallback) this).show();
    }

    @Override
    public void onSelection(MaterialDialog materialdialog, View view, int i, CharSequence s)
    {
    }

	@Override
	public void onPositive(MaterialDialog materialdialog)
	{
		dialog.dismiss();
	}

}
