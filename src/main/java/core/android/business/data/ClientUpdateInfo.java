/*
 * Bundles a set of string, int and boolean fields and flattens them to and from an Android Parcel.
 * writeToParcel writes the fields in a fixed sequence, and the package-private Parcel constructor
 * reads them back in that same sequence. The static CREATOR hands reconstruction to
 * ClientUpdateInfoCreator, which calls that constructor.
 */
package core.android.business.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientUpdateInfo implements Parcelable {
    public String apk;
    public int version;
    public String upgradeInfo;
    public boolean isUpdate = false;
    public boolean isMust = false;
    public String shareWords;
    public String clientShareWords;
    public String searchNullResultTitle;
    public int versionCode;
    public String remVerCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ClientUpdateInfo [apk=" + apk + ", version=" + version
                + ", upgrade_info=" + upgradeInfo + ", isUpdate=" + isUpdate
                + ", isMust=" + isMust + ", shareWords=" + shareWords
                + ", clientShareWords=" + clientShareWords
                + ", searchNullResultTitle=" + searchNullResultTitle
                + ", versionCode=" + versionCode + ", remVerCode="
                + remVerCode + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apk);
        dest.writeInt(version);
        dest.writeString(upgradeInfo);

        // The two flags travel as one two-element boolean array, and the constructor reads them
        // into a two-element array. Adding a flag means changing the array on both sides.
        dest.writeBooleanArray(new boolean[]{isUpdate, isMust});
        dest.writeString(shareWords);
        dest.writeString(clientShareWords);
        dest.writeString(searchNullResultTitle);
        dest.writeInt(versionCode);
        dest.writeString(remVerCode);
    }

    /**
     * Parcel keeps no field names, so reads must follow the write order exactly; a field added or
     * moved on one side only shifts every later value.
     */
    ClientUpdateInfo(Parcel in) {
        apk = in.readString();
        version = in.readInt();
        upgradeInfo = in.readString();

        // The array length must equal the written length of 2. Index 0 maps back to isUpdate and
        // index 1 to isMust, mirroring the write.
        boolean[] flags = new boolean[2];
        in.readBooleanArray(flags);
        isUpdate = flags[0];
        isMust = flags[1];
        shareWords = in.readString();
        clientShareWords = in.readString();
        searchNullResultTitle = in.readString();
        versionCode = in.readInt();
        remVerCode = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator<ClientUpdateInfo> CREATOR = new ClientUpdateInfoCreator();
}
