/*
 * Builds a reflective method call step by step: the constructor fixes the receiver and name,
 * addParameter appends types and values in call order, and invoke resolves the method through
 * ReflectUtils.findMethod and calls it. withStaticClass switches the lookup class and calls with a
 * null receiver; makeAccessible lifts access checks so private methods can be called.
 */
package com.dalneno.ad.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MethodInvoker {
	private final Object target;
	private final String methodName;
	private Class<?> targetClass;
	private List<Class<?>> parameterTypes;
	private List<Object> parameterValues;
	private boolean accessible;
	private boolean staticInvoke;

	public MethodInvoker(Object target, String methodName) {
		this.target = target;
		this.methodName = methodName;
		parameterTypes = new ArrayList();
		parameterValues = new ArrayList();
		// With a null target and no withStaticClass, targetClass stays null and invoke fails with
		// NoSuchMethodException.
		targetClass = (target != null ? target.getClass() : null);
	}

	public MethodInvoker makeAccessible() {
		accessible = true;
		return this;
	}

	public MethodInvoker withStaticClass(Class<?> staticClass) {
		staticInvoke = true;
		targetClass = staticClass;
		return this;
	}

	/**
	 * Types must equal the declared ones exactly; for an int parameter pass int.class, and
	 * Method.invoke unboxes the boxed value.
	 */
	public <T> MethodInvoker addParameter(Class<T> clazz, T value) {
		parameterTypes.add(clazz);
		parameterValues.add(value);
		return this;
	}

	public Object invoke() throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Class[] params = new Class[parameterTypes.size()];
		params = (Class[]) parameterTypes.toArray(params);
		Method method = ReflectUtils.findMethod(targetClass, methodName, params);
		if (this.accessible) {
			method.setAccessible(true);
		}
		Object[] values = parameterValues.toArray();
		return staticInvoke ? method.invoke(null, values) : method.invoke(
				target, values);
	}
}
