/*
 * Abstract base that declares no members and leaves onItemClick to subclasses.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.widget.AdapterView;

public abstract class AbstractItemClickListener implements AdapterView.OnItemClickListener {
}
