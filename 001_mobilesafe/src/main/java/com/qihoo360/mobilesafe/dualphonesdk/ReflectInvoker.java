package com.qihoo360.mobilesafe.dualphonesdk;

import java.lang.reflect.Method;

/**
 * Calls methods that only some platforms have.
 */
public class ReflectInvoker {

	/**
	 * Calls the public method name(paramTypes) of target and returns its result, null included.
	 * defaultValue is returned when target is null or the call fails.
	 */
	public static Object invokeMethod(Object target, String name, Object defaultValue,
			Class[] paramTypes, Object... args) {
		if (target == null) {
			return defaultValue;
		}
		try {
			Method method = target.getClass().getMethod(name, paramTypes);
			return method.invoke(target, args);
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
