/*
 * Reflection helpers: create an instance by class name, look up a declared method through the
 * superclass chain, and test whether a class can be loaded.
 */
package com.dalneno.ad.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
	public static <T> T newInstance(String className, Class<? extends T> base)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		Preconditions.checkNotNull(className);
		// asSubclass throws ClassCastException if the named class is not a subtype of base; the
		// no-argument constructor is made accessible so that a private one still works.
		Class<? extends T> clazz = Class.forName(className).asSubclass(base);
		Constructor<? extends T> ctor = clazz.getDeclaredConstructor();
		ctor.setAccessible(true);
		return ctor.newInstance();
	}

	public static Method findMethod(Class<?> clazz, String methodName,
			Class<?>... parameterTypes) throws NoSuchMethodException {
		// Searches methods of any visibility declared on the class and its superclasses, but not
		// on interfaces, and throws once it passes the root class.
		while (clazz != null) {
			try {
				return clazz.getDeclaredMethod(methodName, parameterTypes);

			} catch (NoSuchMethodException e) {
				clazz = clazz.getSuperclass();
			}
		}
		throw new NoSuchMethodException();
	}

	public static boolean classExists(String className) {
		try {
			// Class.forName also initializes the class, so errors from its static initializer are
			// not caught here and reach the caller.
			Class.forName(className);
		} catch (ClassNotFoundException e) {
			return false;
		}
		return true;
	}
}
