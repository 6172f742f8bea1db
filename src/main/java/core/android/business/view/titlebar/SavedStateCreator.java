/*
 * Parcelable creator that rebuilds TitleContainer saved state from a Parcel and allocates typed
 * arrays of that state.
 */
package core.android.business.view.titlebar;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<TitleContainer.TitleContainerSavedState> {

  @Override
  public TitleContainer.TitleContainerSavedState createFromParcel(Parcel in) {
    return new TitleContainer.TitleContainerSavedState(in);
  }

  @Override
  public TitleContainer.TitleContainerSavedState[] newArray(int size) {
    return new TitleContainer.TitleContainerSavedState[size];
  }

}
