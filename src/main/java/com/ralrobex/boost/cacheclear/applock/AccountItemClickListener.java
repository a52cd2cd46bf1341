/*
 * Copies the tapped row's "account" value from the mail view's items into its password input, then
 * hides the panel.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

	final EncryptedMailView mailView;

	AccountItemClickListener(EncryptedMailView mailView) {
		this.mailView = mailView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is used directly as an index into items.
		Map item = (Map) mailView.items.get(position);
		String account = item.get("account").toString();
		mailView.passwordInput.setText(account);
		mailView.hidePanel();
	}
}
