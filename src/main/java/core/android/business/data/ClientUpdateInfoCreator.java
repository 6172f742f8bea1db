/*
 * Raw-typed Parcelable.Creator that rebuilds ClientUpdateInfo from a Parcel and allocates
 * ClientUpdateInfo arrays, with each interface method delegating to a typed helper.
 */
package core.android.business.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("rawtypes")
final class ClientUpdateInfoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return createInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newInfoArray(size);
	}

	public ClientUpdateInfo createInfo(Parcel in) {
		return new ClientUpdateInfo(in);
	}

	public ClientUpdateInfo[] newInfoArray(int size) {
		return new ClientUpdateInfo[size];
	}

}
