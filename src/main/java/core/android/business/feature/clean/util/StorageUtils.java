package core.android.business.feature.clean.util;

import android.os.Environment;

public class StorageUtils {
	/**
	 * get external storage path
	 * @return if not exist return null;
	 */
	public static String getExternalStoragePath() {
		String result = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		    result = Environment.getExternalStorageDirectory().toString() ;
		}
		return result;
	}

}
