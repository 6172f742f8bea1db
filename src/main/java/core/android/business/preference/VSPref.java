/*
 * Central key table for preferences kept through PrefStore. Each key is a public String constant
 * whose @Pref annotation gives its value type and default. get() finds that annotation by
 * reflection on the field the key names, then reads PrefStore with the matching default, and the
 * typed getters cast the result. Int keys used as switches pack a selection (STATE_ON or
 * STATE_OFF) in the low four bits and a user-set marker in the next four; getBoolean and the
 * create/is helpers decode them. set() writes according to the value's runtime type.
 */
package core.android.business.preference;

import android.content.Context;

import core.android.library.prefs.PrefStore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class VSPref {

    /**
     * Same text as the default declared for COUNTRY, so callers can compare a read country against
     * this constant.
     */
    public static final String UNKNOWN_COUNTRY = "UNKNOWN_COUNTRY";

    // reads the stored value, falling back to the default from the key's Pref annotation
    private static Object get(Context context, String key) {
        try {
            // getField looks up a public field by name, so the key string must equal the field
            // name of its constant. With no such field the stack trace is printed and null
            // returned; a field with no @Pref also gives null.
            Pref pref = VSPref.class.getField(key).getAnnotation(Pref.class);

            if (pref != null) {
                Pref.Type type = pref.type();

                // Each case passes the annotation's default of the declared type. No case reads
                // floatValue, so a key declared as Float reaches the default branch and returns
                // null.
                switch (type) {
                case Long:
                    return PrefStore.get(context, key, pref.longValue());

                case Int:
                    return PrefStore.get(context, key, pref.intValue());

                case Bool:
                    return PrefStore.get(context, key, pref.boolValue());

                case String:
                    return PrefStore.get(context, key, pref.StringValue());

                default:
                    return null;
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    // =============================================================

    // ************** index value ***************

    final public static int STATE_ON = 1;
    /**
     * These are the selection values kept in the low four bits of switch-style Int keys; a default
     * of 1 or 2 below means on or off with no user marker.
     */
    final public static int STATE_OFF = 2;

    // int values
    @Pref(type = Pref.Type.Int, intValue = 1)
    public static final String UPDATE_NOTIFICATION = "UPDATE_NOTIFICATION";

    /**
     * Default 2 decodes as STATE_OFF and as a default: getSelection(2) is 2, and isDefault(2) is
     * true because bits 4–7 are 0.
     */
    @Pref(type = Pref.Type.Int, intValue = 2)
    public static final String QUICK_NAVIGATION = "QUICK_NAVIGATION";

    @Pref(type = Pref.Type.Int, intValue = 2)
    public static final String SHOW_APP_SCREENSHOT = "SHOW_APP_SCREENSHOT";

    @Pref(type = Pref.Type.Int, intValue = 2)
    public static final String ONLY_WIFI_DOWNLOAD = "ONLY_WIFI_DOWNLOAD";

    @Pref(type = Pref.Type.Int, intValue = 1)
    public static final String IS_FREE_DATA = "IS_FREE_DATA";

    @Pref(type = Pref.Type.Int, intValue = 1)
    public static final String PUSH_NOTIFICATION = "PUSH_NOTIFICATION";

    @Pref(type = Pref.Type.Int, intValue = 2)
    public static final String DELETE_APK = "DELETE_APK";

    @Pref(type = Pref.Type.Int, intValue = 2)
    public static final String RECOMMEND_INSTAWALLY = "RECOMMEND_INSTAWALLY";

    @Pref(type = Pref.Type.Int, intValue = 2)
    public static final String INSTALL_FOR_ROOT = "INSTALL_FOR_ROOT";

    @Pref(type = Pref.Type.Int, intValue = -100)
    public static final String LAST_FETCH_TIME = "LAST_FETCH_TIME";

    @Pref(type = Pref.Type.Int, intValue = -100)
    public static final String LAST_POPUP_TIME = "LAST_POPUP_TIME";

    @Pref(type = Pref.Type.Int, intValue = 0)
    public static final String SIMILAR_APP_CSS = "SIMILAR_APP_CSS";

    @Pref(type = Pref.Type.Int, intValue = -100)
    public static final String LAST_TIMES = "LAST_TIMES";

    @Pref(type = Pref.Type.Int, intValue = 1)
    public static final String INSTAWALLY_VERSION = "INSTAWALLY_VERSION";

    @Pref(type = Pref.Type.Int, intValue = -1)
    public static final String FLOATING_VIEW_X = "FLOATING_VIEW_X";

    @Pref(type = Pref.Type.Int, intValue = -1)
    public static final String FLOATING_VIEW_Y = "FLOATING_VIEW_Y";
    // =============================================================

    // ***************flag to control **************
    // bool values
    @Pref(type = Pref.Type.Bool, boolValue = true)
    public static final String FIRST_START = "FIRST_START";

    @Pref(type = Pref.Type.Bool, boolValue = true)
    public static final String INSTALL_MUST = "INSTALL_MUST";

    @Pref(type = Pref.Type.Bool, boolValue = false)
    public static final String FORBIDDEN_DOWNLOAD = "FORBIDDEN_DOWNLOAD";

    @Pref(type = Pref.Type.Bool, boolValue = false)
    public static final String NETWORK_DIALOG = "NETWORK_DIALOG";

    @Pref(type = Pref.Type.Bool, boolValue = false)
    public static final String NETWORK_NOT_SHOW = "NETWORK_NOT_SHOW";

    @Pref(type = Pref.Type.Bool, boolValue = false)
    public static final String DELETE_APK_DIALOG = "DELETE_APK_DIALOG";

    @Pref(type = Pref.Type.Bool, boolValue = true)
    public static final String SHORTCUT = "SHORTCUT";

    @Pref(type = Pref.Type.Bool, boolValue = true)
    public static final String IS_FIRST_DOWNLOAD = "IS_FIRST_DOWNLOAD";

    @Pref(type = Pref.Type.Bool, boolValue = true)
    public static final String IS_FIRST_DOWNLOAD_WALLPAPER = "IS_FIRST_DOWNLOAD_WALLPAPER";

    @Pref(type = Pref.Type.Bool, boolValue = false)
    public static final String SHOW_WALLPAPER_DIALOG = "SHOW_WALLPAPER_DIALOG";

    @Pref(type = Pref.Type.Bool, boolValue = true)
    public static final String IS_INSTALLMUST = "IS_INSTALLMUST";

    @Pref(type = Pref.Type.Bool, boolValue = false)
    public static final String OUTSIDE_CLIENT = "OUTSIDE_CLIENT";

    @Pref(type = Pref.Type.Bool, boolValue = true)
    public static final String TWO_HOUR_AD_CACHE = "TWO_HOUR_AD_CACHE";

    @Pref(type = Pref.Type.Bool, boolValue = false)
    public static final String OUTSIDE_AD_CACHE = "OUTSIDE_AD_CACHE";

    @Pref(type = Pref.Type.Bool, boolValue = true)
    public static final String FIRST_TIME_TO_SHOW_SPLASH = "FIRST_TIME_TO_SHOW_SPLASH";

    @Pref(type = Pref.Type.Bool, boolValue = false)
    public static final String AD_DISPLAY = "AD_DISPLAY";

    @Pref(type = Pref.Type.Bool, boolValue = false)
    public static final String ADS_IS_SHOW = "ADS_IS_SHOW";

    // long value
    @Pref(type = Pref.Type.Long, longValue = 0)
    public static final String NOTIFY_TIME = "NOTIFY_TIME";

    @Pref(type = Pref.Type.Long, longValue = 0)
    public static final String FULL_VERSION_REF = "FULL_VERSION_REF";

    @Pref(type = Pref.Type.Long, longValue = 0)
    public static final String ADS_UPDATE_TIME = "ADS_UPDATE_TIME";

    @Pref(type = Pref.Type.Long, longValue = 0)
    public static final String DOWNLOAD_URL = "DOWNLOAD_URL";

    // =============================================================

    // string value
    @Pref(type = Pref.Type.String, StringValue = "")
    public static final String LAST_HOT_WORD = "LAST_HOT_WORD";

    @Pref(type = Pref.Type.String, StringValue = "")
    public static final String INSTAWALLY_APPID = "INSTAWALLY_APPID";

    @Pref(type = Pref.Type.String, StringValue = "")
    public static final String INSTAWALLY_APK = "INSTAWALLY_APK";

    @Pref(type = Pref.Type.String, StringValue = "")
    public static final String USER_NAME = "USER_NAME";

    @Pref(type = Pref.Type.String, StringValue = "")
    public static final String USER_HEAD_PIC = "USER_HEAD_PIC";

    @Pref(type = Pref.Type.String, StringValue = "")
    public static final String FILE_NAME = "FILE_NAME";

    /**
     * Matches UNKNOWN_COUNTRY, so an unset country reads as that constant's text.
     */
    @Pref(type = Pref.Type.String, StringValue = "UNKNOWN_COUNTRY")
    public static final String COUNTRY ="COUNTRY";

    @Pref(type = Pref.Type.String, StringValue = "")
    public static final String DOWNLOAD_FULL_APK_URL ="DOWNLOAD_FULL_APK_URL";
    
    @Pref(type = Pref.Type.String, StringValue = "")
    public static final String GAID = "google_id";

    /**
     * functions below are used to get values
     */
    public static boolean getBoolean(Context context, String key) {
        Object value;
        // A stored Boolean comes back as is. Any other result is read again as an Int and decoded
        // as a packed switch, true only when the low four bits hold STATE_ON. Example:
        // setUserValue(true) stores 0x11 = 17, and getSelection(17) = 1 gives true; a stored 0x12
        // = 18 gives 2, so false. If the value is neither Boolean nor Integer, the Integer cast
        // throws.
        if ((value = get(context, key)) instanceof Boolean) {
            return (Boolean) value;
        }

        else {
            value = getInt(context, key);
            if (getSelection(((Integer) value).intValue()) == STATE_ON) {
                return true;
            }
            return false;
        }
    }

    public static long getLong(Context context, String key) {
        // The key must be declared as Long; if get returns null or another type, the cast or the
        // unboxing throws.
        return (Long) get(context, key);
    }

    public static int getInt(Context context, String key) {
        // Same rule for Int keys: a null from get throws on unboxing.
        return (Integer) get(context, key);
    }

    public static float getFloat(Context context, String key) {
        return (Float) get(context, key);
    }

    public static String getString(Context context, String key) {
        // Unlike the numeric getters, a null from get is returned as null without throwing.
        return (String) get(context, key);
    }

    /**
     * functions below pack a selection (low 4 bits) with a user-set marker (next 4 bits)
     */
    public static int createDefaultValue(int selection) {
        // Keeps only the selection nibble with the marker at 0: createDefaultValue(1) is 1, and
        // createDefaultValue(0x13) is 3.
        return (selection & 0x0F);
    }

    public static int createUserValue(int selection) {
        // Sets bit 4 as the user marker: createUserValue(2) is 0x12 = 18.
        return (0x00000010) | (selection & 0x0F);
    }

    public static int getSelection(int value) {
        return (value & 0x0F);
    }

    public static boolean isDefault(int value) {
        // Shifts the marker nibble down: isDefault(18) sees 1 and returns false, while
        // isDefault(2) sees 0 and returns true. Only bits 4–7 are checked.
        return (((value) >> 4) & 0x0F) == 0;
    }

    /**
     * Writes the switch with the marker set, so isDefault reports false afterwards even when the
     * selection equals the declared default: on is stored as 17, off as 18.
     */
    public static void setUserValue(Context context, boolean flag, String key) {
        // user value ON
        if (flag) {
            set(context, key, createUserValue(VSPref.STATE_ON));
        }

        // user value OFF
        else {
            set(context, key, createUserValue(VSPref.STATE_OFF));
        }
    }

    public static void set(Context context, String key, Object object) {
        // Picks the PrefStore overload by runtime type; null and any other type, such as Double,
        // are ignored without error. getBoolean's fallback needs switch keys to be written as
        // Integer.
        if (object instanceof Integer) {
            PrefStore.put(context, key, (Integer) object);
        } else if (object instanceof Boolean) {
            PrefStore.put(context, key, (Boolean) object);
        } else if (object instanceof String) {
            PrefStore.put(context, key, (String) object);
        } else if (object instanceof Long) {
            PrefStore.put(context, key, (Long) object);
        } else if (object instanceof Float) {
            PrefStore.put(context, key, (Float) object);
        }
    }

    /**
     * RUNTIME retention is what lets get() read the annotation through getAnnotation; with a
     * shorter retention every lookup would find no annotation and return null.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ ElementType.FIELD })
    public @interface Pref {
        // Defaults to Int, so a bare @Pref field reads as an int with default 0.
        Type type() default Type.Int;
        
        int intValue() default 0;
        
        boolean boolValue() default false;

        long longValue() default 0L;
        
        float floatValue() default 0f;

        String StringValue() default "";

        enum Type {
            Long, Int, Bool, String, Float
        }
    }
}
