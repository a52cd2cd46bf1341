/*
 * Click handler for the folder-wide option of ItemOptionsDialog: it runs the owner's
 * deleteItem(true), then dismisses the dialog if one was given.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
     * 删除点击监听
     * 
     */
    class DeleteClickListener implements View.OnClickListener {
		final ItemOptionsDialog owner;
		final MaterialDialog dialog;

		DeleteClickListener(ItemOptionsDialog owner,  MaterialDialog dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}

        @Override
        public void onClick(View v) {
        	this.owner.deleteItem(true);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
