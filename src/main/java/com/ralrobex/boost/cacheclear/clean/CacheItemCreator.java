/*
 * Parcelable creator that rebuilds CacheItem objects from a Parcel and makes typed CacheItem
 * arrays; the untyped interface methods only delegate to the typed ones.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Parcel;
import android.os.Parcelable;

final class CacheItemCreator implements
		android.os.Parcelable.Creator {
	public CacheItem createItem(Parcel parcel) {
		return new CacheItem(parcel);
	}

	public CacheItem[] newArray2(int size) {
		return new CacheItem[size];
	}
	
	@Override
	public Object createFromParcel(Parcel parcel) {
		return createItem(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newArray2(size);
	}
}
