package core.android.library.util;

import java.io.File;

public class FileUtils {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static void delete(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
