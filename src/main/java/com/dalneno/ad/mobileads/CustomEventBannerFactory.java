/*
 * Builds banners from a class name by reflection. createBanner passes each call to one shared
 * static factory instance. setFactory swaps that instance, so a subclass that overrides
 * instantiateBanner changes how every later banner is created.
 */
package com.dalneno.ad.mobileads;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CustomEventBannerFactory {
    private static CustomEventBannerFactory factory = new CustomEventBannerFactory();

    public static CustomEventBanner createBanner(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        return factory.instantiateBanner(className);
    }

    @Deprecated
    public static void setFactory(CustomEventBannerFactory customEventBannerFactory) {
        factory = customEventBannerFactory;
    }

    protected CustomEventBanner instantiateBanner(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> bannerClass = Class.forName(className);
        // asSubclass throws ClassCastException when the class is not a CustomEventBanner, and
        // getDeclaredConstructor throws NoSuchMethodException when there is no no-argument
        // constructor.
        Constructor<?> bannerConstructor = bannerClass.asSubclass(CustomEventBanner.class).getDeclaredConstructor();
        // Allows a private or package-private constructor to run; anything the constructor throws
        // comes back wrapped in InvocationTargetException.
        bannerConstructor.setAccessible(true);
        return (CustomEventBanner) bannerConstructor.newInstance();
    }
}
