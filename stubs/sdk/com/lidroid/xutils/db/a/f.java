// Stand-in for xUtils 2's ColumnConverterFactory, under the shortened name its callers use.
package com.lidroid.xutils.db.a;

import java.util.concurrent.ConcurrentHashMap;

public class f {

    private static final ConcurrentHashMap<Class<?>, e_2> converters = new ConcurrentHashMap<>();

    // registers the converter used for fields of the given type
    public static void a(Class<?> type, e_2 converter) {
        converters.put(type, converter);
    }

    // the converter registered for the type, or null
    public static e_2 get(Class<?> type) {
        return converters.get(type);
    }
}
