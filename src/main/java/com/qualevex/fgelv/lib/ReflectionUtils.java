/*
 * Reads and writes fields and calls methods by name through Java reflection. setAccessible lifts
 * access checks so private members can be reached. Every failure is logged as a warning and
 * swallowed.
 */
package com.qualevex.fgelv.lib;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

    private static final String TAG = ReflectionUtils.class.getName();

    public static Object getFieldValue(Class<?> class1, String s, Object obj) {
        Object obj1 = null;
        Field field;
        try {
            // getDeclaredField finds only fields declared by class1 itself, not inherited ones.
            // Pass null as obj for a static field.
            field = class1.getDeclaredField(s);
            field.setAccessible(true);
            obj1 = field.get(obj);
    
        } catch(Exception exception) {
            Log.w(TAG, Log.getStackTraceString(exception));
        }

        // null means either a failure or a field that holds null.
        return obj1;
    }

    public static Object invokeMethod(Class<?> clazz, String s, Class<?>[] aclass, Object obj, Object... aobj) {
        Object obj1 = null;
        Method method = null;

        try {
            method = clazz.getDeclaredMethod(s, aclass);
            method.setAccessible(true);
            // An exception thrown by the target method arrives as InvocationTargetException and is
            // logged like any other, returning null.
            obj1 = method.invoke(obj, aobj);
        } catch (Exception ex) {
            Log.w(TAG, Log.getStackTraceString(ex));
        }

        return obj1;
    }

    public static void setFieldValue(Class<?> clazz, String s, Object obj, Object obj1) {
        Field field = null;
        try {

            field = clazz.getDeclaredField(s);
            field.setAccessible(true);
            field.set(obj, obj1);
        } catch (Exception ex) {
            Log.w(TAG, Log.getStackTraceString(ex));
        }
    }

}
