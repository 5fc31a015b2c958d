/*
 * Tests that a possibly null File names an existing directory.
 */
package com.valrevik.util;

import java.io.File;

public final class FileUtils {
	public static final boolean isExistingDirectory(File file) {
		return (file != null && file.isDirectory() && file.exists());
	}
}
