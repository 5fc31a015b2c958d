/*
 * Foreground helper for services. onCreate looks up startForeground and stopForeground by
 * reflection and, when either is missing, clears both and looks up setForeground instead;
 * startForegroundCompat and stopForegroundCompat then invoke whichever method was found, filling
 * preallocated argument arrays. onCreate must run before either compat call, since all three
 * Method fields start null.
 */
package com.valrevik.base;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BaseService extends Service {
	private static final Class[] setForegroundSignature = new Class[] { boolean.class };

	private static final Class[] startForegroundSignature = new Class[] { int.class, Notification.class };

	private static final Class[] stopForegroundSignature = new Class[] { boolean.class };

	private static final String TAG = "BaseService";

	private Method setForegroundMethod;

	private Method startForegroundMethod;

	private Method stopForegroundMethod;

	private Object[] setForegroundArgs = new Object[1];

	private Object[] startForegroundArgs = new Object[2];

	private Object[] stopForegroundArgs = new Object[1];

	/**
	 * Errors thrown inside the invoked method and access errors are logged here, not rethrown to
	 * the caller.
	 */
	private void invokeMethod(Method method, Object[] args) {
		try {
			method.invoke(this, args);
		} catch (InvocationTargetException ex) {
			Log.e(TAG, "invokeMethod", ex);
		} catch (IllegalAccessException ex) {
			Log.e(TAG, "invokeMethod", ex);
		}
	}

	protected final void startForegroundCompat() {
		if (startForegroundMethod != null) {
			// Notification id 1024, showing the app's icon.
			startForegroundArgs[0] = 1024;
			startForegroundArgs[1] = new Notification(getApplicationInfo().icon, null, System.currentTimeMillis());
			invokeMethod(startForegroundMethod, startForegroundArgs);
		} else {
			// setForegroundArgs is shared by start and stop; its single slot is overwritten on each call.
			setForegroundArgs[0] = true;
			invokeMethod(setForegroundMethod, setForegroundArgs);
		}
	}

	protected final void stopForegroundCompat() {
		if (stopForegroundMethod != null) {
			// true asks stopForeground to remove the notification as well.
			stopForegroundArgs[0] = true;
			invokeMethod(stopForegroundMethod, stopForegroundArgs);
		} else {
			setForegroundArgs[0] = false;
			invokeMethod(setForegroundMethod, setForegroundArgs);
		}
	}

	public void onCreate() {
		try {
			// Both lookups share one try, so a missing stopForeground also discards a
			// startForeground that was found.
			startForegroundMethod = getClass().getMethod("startForeground",
					startForegroundSignature);
			stopForegroundMethod = getClass().getMethod("stopForeground",
					stopForegroundSignature);
		} catch (NoSuchMethodException ex) {
			startForegroundMethod = stopForegroundMethod = null;
			Log.e(TAG, "", ex);

			try {
				setForegroundMethod = getClass().getMethod("setForeground",
						setForegroundSignature);
			} catch (NoSuchMethodException e) {
				Log.e(TAG, "", e);
			}
		}
	}

	/**
	 * START_STICKY asks the system to recreate the service after it is killed, possibly with a
	 * null intent.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}
}
