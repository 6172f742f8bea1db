package core.android.business.view.titlebar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Holds the title bar's saved view state, which SavedStateCreator reads back from a Parcel.
 */
class TitleContainer {

  static class TitleContainerSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<TitleContainerSavedState> CREATOR = new SavedStateCreator();

    TitleContainerSavedState(Parcel in) {
      super(in);
    }
  }
}
