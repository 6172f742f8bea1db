/*
 * Builds CustomEventNative objects by reflection from a fully qualified class name. The
 * construction itself happens in instantiate, called through a static, replaceable factory
 * instance.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.utils.Preconditions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CustomEventNativeFactory {
    /**
     * This field is not final and is protected, so package code or a subclass can swap in a
     * factory that builds instances differently.
     */
    protected static CustomEventNativeFactory instance = new CustomEventNativeFactory();

    /**
     * A null name returns null. A missing class throws ClassNotFoundException, and a class that
     * does not extend CustomEventNative throws ClassCastException from asSubclass.
     */
    public static CustomEventNative create(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        CustomEventNative ced = null;
        if (className != null) {
            ced = instance.instantiate(Class.forName(className).asSubclass(CustomEventNative.class));
        }
        return ced;
    }

    protected CustomEventNative instantiate(Class<? extends CustomEventNative> customNativeClass) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Preconditions.checkNotNull(customNativeClass);
        // The class needs a no-argument constructor; setAccessible allows a non-public one.
        Constructor<? extends CustomEventNative> constructor = customNativeClass.getDeclaredConstructor(new Class[0]);
        constructor.setAccessible(true);
        return constructor.newInstance(new Object[0]);
    }
}
