/*
 * FileFilter that rejects null or nonexistent files first, then decides by name alone.
 */
package com.valrevik.ui;

import java.io.File;
import java.io.FileFilter;

/** Accepts non-hidden directories and non-hidden .txt files. */
final class TxtFileFilter implements FileFilter {

	@Override
	public final boolean accept(File f) {
		if (f == null || !f.exists()) {
			return false;
		}

		if (f.isDirectory()) {
			return !f.getName().startsWith(".");
		} else {
			// The suffix test is case-sensitive, so a file named notes.TXT is rejected.
			return (!f.getName().startsWith(".") && f.getName().endsWith(".txt"));
		}
	}
}
