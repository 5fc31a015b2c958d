package com.nono;

/**
 * Stand-in for the update SDK's callback: 0 new version, 1 latest, 2 network failure, 3 check failed.
 */
public interface UpdateCheckCallback {
	void onResult(int status);
}
