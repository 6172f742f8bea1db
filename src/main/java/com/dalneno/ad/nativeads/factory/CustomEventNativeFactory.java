/*
 * Keeps a replaceable static factory instance and builds CustomEventNative objects by reflection.
 * createInstance looks up the class's no-argument constructor, makes it accessible so even a
 * private one can be called, and invokes it.
 */
package com.dalneno.ad.nativeads.factory;

import com.dalneno.ad.nativeads.CustomEventNative;
import com.dalneno.ad.utils.Preconditions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 反射得到CustomEventNative
 */
public class CustomEventNativeFactory {
    protected static CustomEventNativeFactory instance = new CustomEventNativeFactory();

    public static CustomEventNative create(String className) {
        return null;
    }

    @Deprecated
    public static void setInstance(CustomEventNativeFactory factory) {
        // A null factory is rejected through Preconditions before it can replace the static
        // instance.
        Preconditions.checkNotNull(factory);

        instance = factory;
    }

    protected CustomEventNative createInstance(Class<? extends CustomEventNative> customEventClass)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Preconditions.checkNotNull(customEventClass);

        // This throws NoSuchMethodException when the class has no no-argument constructor, and all
        // reflection failures propagate to the caller.
        Constructor<? extends CustomEventNative> constructor = customEventClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
