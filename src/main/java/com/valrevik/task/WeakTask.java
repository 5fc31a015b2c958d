/*
 * Base for background jobs that reach their target only through a WeakReference, so a pending task
 * keeps no strong hold on it. Each final lifecycle step re-reads the reference and skips the
 * subclass hook once the target is collected.
 */
package com.valrevik.task;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakTask extends AsyncTask {
	protected WeakReference targetRef;

	public WeakTask(Object target) {
		this.targetRef = new WeakReference(target);
	}

	protected abstract Object runInBackground(Object target, Object... args);

	protected void beforeRun(Object target) {
	}

	protected void afterRun(Object target, Object result) {
	}

	@Override
	protected final Object doInBackground(Object... args) {
		Object target = targetRef.get();
		return (target != null) ? runInBackground(target, args) : null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The target can be collected after runInBackground finished, and then the result is
		// dropped without afterRun.
		Object target = targetRef.get();
		if (target != null) {
			afterRun(target, result);
		}
	}

	@Override
	protected final void onPreExecute() {
		Object target = targetRef.get();
		if (target != null) {
			beforeRun(target);
		}
	}
}
