/*
 * Converts platform RemoteInput objects into support-library RemoteInput objects by calling the
 * support class's six-argument constructor through reflection, made accessible, copying result
 * key, label, choices, free-form flag and extras and passing null for the final Set. A null array
 * gives null, and any reflection failure logs and gives null for the whole array rather than a
 * partly filled one.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.annotation.TargetApi;
import android.app.RemoteInput;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RemoteInputUtils {
    @TargetApi(20)
    public static android.support.v4.app.RemoteInput[] toRemoteInputCompat(RemoteInput[] inputs) {
        if (inputs == null) {
            return null;
        }

        android.support.v4.app.RemoteInput[] result = new android.support.v4.app.RemoteInput[inputs.length];
        try {
            // The lookup needs the exact parameter types; a support library without this
            // constructor throws NoSuchMethodException, caught below.
            Constructor<?> constructor = android.support.v4.app.RemoteInput.class.getDeclaredConstructor(String.class,
                    CharSequence.class, CharSequence[].class, boolean.class, Bundle.class, java.util.Set.class);
            constructor.setAccessible(true);
            for (int i = 0; i < inputs.length; i++) {
                result[i] = (android.support.v4.app.RemoteInput) constructor.newInstance(
                        inputs[i].getResultKey(),
                        inputs[i].getLabel(),
                        inputs[i].getChoices(),
                        inputs[i].getAllowFreeFormInput(),
                        inputs[i].getExtras(), null);
            }
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
            Log.e("RemoteInputUtils", "Failed to create the remote inputs!");
            result = null;
        }

        return result;
    }
}
