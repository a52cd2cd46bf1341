/*
 * Rebuilds AppResetItem objects from a Parcel and allocates AppResetItem arrays, with the two
 * Parcelable.Creator callbacks handing their work to the public createItem and createArray
 * methods.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Parcel;
import android.os.Parcelable;

final class AppResetItemCreator implements Parcelable.Creator<AppResetItem> {

	@Override
	public AppResetItem createFromParcel(Parcel source) {
		return createItem(source);
	}

	@Override
	public AppResetItem[] newArray(int size) {
		return createArray(size);
	}

	public AppResetItem createItem(Parcel source) {

		return new AppResetItem(source);
	}

	public AppResetItem[] createArray(int size) {
		return new AppResetItem[size];
	}
}
