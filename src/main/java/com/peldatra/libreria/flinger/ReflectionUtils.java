package com.peldatra.libreria.flinger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers: these methods allow code for methods introduced in higher API levels
 * to still be compiled and used when appropriate.
 */
public class ReflectionUtils {

	/**
	 * Invokes the named method on the receiver; returns null if it cannot be invoked.
	 */
	public static Object tryInvoke(Object receiver, String name, Class<?>[] types, Object... args) {
		Object retval = null;
		try {
			// Finds public methods only, inherited ones included; types must match the declared
			// parameters. Null is returned both on failure and for null or void results.
			Method method = receiver.getClass().getMethod(name, types);
			retval = method.invoke(receiver, args);

		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return retval;
	}

	/**
	 * Invokes the named no-argument method on the receiver; returns the given default value if it cannot be invoked.
	 */
	public static <E> E callWithDefault(Object receiver, String methodName, E defaultReturnValue) {
		E retval = defaultReturnValue;
		try {
			Method method = receiver.getClass().getMethod(methodName);
			// Unchecked cast: a wrong E fails at the caller. Exceptions thrown by the invoked
			// method also yield the default.
			retval = (E)method.invoke(receiver);
		}
		catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}

		return retval;
	}
}
