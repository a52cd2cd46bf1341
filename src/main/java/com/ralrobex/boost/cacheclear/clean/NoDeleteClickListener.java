/*
 * Click handler for the per-item ignore option of ItemOptionsDialog: it calls the owner's
 * deleteItem(false), which ignores only this node's own name, then dismisses the dialog if one was
 * given.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
     * 不删除点击监听
     * 
     */
    class NoDeleteClickListener implements View.OnClickListener {
		final ItemOptionsDialog owner;
		final MaterialDialog dialog;

		NoDeleteClickListener(ItemOptionsDialog owner, MaterialDialog dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}

        @Override
        public void onClick(View v) {
               this.owner.deleteItem(false);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
