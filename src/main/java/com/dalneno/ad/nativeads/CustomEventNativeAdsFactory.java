/*
 * Builds CustomEventNativeAds objects by reflection from a fully qualified class name. The
 * construction itself happens in instantiate, called through a static, replaceable factory
 * instance.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.utils.Preconditions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CustomEventNativeAdsFactory {
    /**
     * This field is not final and is protected, so package code or a subclass can swap in a
     * factory that builds instances differently.
     */
    protected static CustomEventNativeAdsFactory instance = new CustomEventNativeAdsFactory();

    /**
     * A null name returns null instead of throwing. A missing class throws ClassNotFoundException,
     * and a class that does not extend CustomEventNativeAds throws ClassCastException from
     * asSubclass.
     */
    public static CustomEventNativeAds create(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        CustomEventNativeAds ced = null;
        if (className != null) {
            ced = instance.instantiate(Class.forName(className).asSubclass(CustomEventNativeAds.class));
        }
        return ced;
    }

    protected CustomEventNativeAds instantiate(Class<? extends CustomEventNativeAds> customNativeClass) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Preconditions.checkNotNull(customNativeClass);
        // The class needs a no-argument constructor; setAccessible lets a private or
        // package-private one be used.
        Constructor<? extends CustomEventNativeAds> constructor = customNativeClass.getDeclaredConstructor(new Class[0]);
        constructor.setAccessible(true);
        return constructor.newInstance(new Object[0]);
    }
}
