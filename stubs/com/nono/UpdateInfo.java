package com.nono;

/**
 * Stand-in for the update SDK's description of a new version.
 */
public class UpdateInfo {
	public String url;
}
