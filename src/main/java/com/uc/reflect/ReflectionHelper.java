/*
 * Calls a public method by name through reflection, logging lookup, access and invocation failures
 * at priority 6 through Log2 and returning null for them.
 */
package com.uc.reflect;

import com.uc.log.Log2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionHelper {
	public static Object invokeMethod(Object obj, String name,
			Class[] paramTypes, Object[] values) {
		Object r = null;
		try {
			// getMethod finds only public methods, inherited ones included, matched exactly on
			// paramTypes; a null obj throws NullPointerException out of this method.
			Method method = obj.getClass().getMethod(name, paramTypes);
			method.setAccessible(true);
			r = method.invoke(obj, values);
		} catch (NoSuchMethodException e) {
			Log2.println(6, "ReflectionHelper", Log2.stackTraceToString(e));
		} catch (IllegalAccessException e) {
			Log2.println(6, "ReflectionHelper", Log2.stackTraceToString(e));
		} catch (InvocationTargetException e) {
			Log2.println(6, "ReflectionHelper", Log2.stackTraceToString(e));
		}
		return r;
	}
}
