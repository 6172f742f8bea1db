/*
 * Builds interstitials from a class name by reflection. createInterstitial passes each call to one
 * shared static factory instance. setFactory swaps that instance, so a subclass that overrides
 * instantiateInterstitial changes how every later interstitial is created.
 */
package com.dalneno.ad.mobileads;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CustomEventInterstitialFactory {
    private static CustomEventInterstitialFactory factory = new CustomEventInterstitialFactory();

    public static CustomEventInterstitial createInterstitial(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        return factory.instantiateInterstitial(className);
    }

    @Deprecated
    public static void setFactory(CustomEventInterstitialFactory customEventInterstitialFactory) {
        factory = customEventInterstitialFactory;
    }

    protected CustomEventInterstitial instantiateInterstitial(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> interstitialClass = Class.forName(className);
        // Any class that is not a CustomEventInterstitial fails here with ClassCastException, and
        // a class that lacks a no-argument constructor fails with NoSuchMethodException.
        Constructor<?> interstitialConstructor = interstitialClass.asSubclass(CustomEventInterstitial.class).getDeclaredConstructor();
        // Allows a non-public constructor to run; anything the constructor throws comes back
        // wrapped in InvocationTargetException.
        interstitialConstructor.setAccessible(true);
        return (CustomEventInterstitial) interstitialConstructor.newInstance();
    }
}
