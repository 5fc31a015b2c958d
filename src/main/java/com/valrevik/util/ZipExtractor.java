/*
 * Extracts a zip archive into a folder named after the archive, and deletes the archive
 * afterwards.
 */
package com.valrevik.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipExtractor {
	public static String stripExtension(String filename) {
		// For example, "book.zip" becomes "book". A name without a dot makes lastIndexOf return
		// -1, and substring then throws.
		return filename.substring(0, filename.lastIndexOf("."));
	}

	/**
	 * Every file entry is written to the same fileName.txt, so with several entries the file ends
	 * up holding the last one's bytes.
	 */
	public static void unzip(String zipPath, String unzippedPath, String fileName) throws IOException {
		File sourceZipFile = new File(zipPath);
		ZipFile zipFile;
		
		zipFile = new ZipFile(sourceZipFile);

		File currentDirectory = new File(unzippedPath + "/" +
				stripExtension(sourceZipFile.getName()));
		
		if (currentDirectory.exists()) {
			currentDirectory.delete();
		}
		currentDirectory.mkdir();


		for (Enumeration entries = zipFile.entries(); entries.hasMoreElements();) { 
			ZipEntry currentFileInZip = (ZipEntry) entries.nextElement();
			// The converted name is only logged and plays no part in where data is written.
			String entryName = new String(currentFileInZip.getName().getBytes(
					"GBK"));
			Log.i("entryName", entryName);
			// A folder entry needs nothing: the text goes to fileName.txt.
			if (!currentFileInZip.isDirectory()) {
				InputStream input = zipFile.getInputStream(currentFileInZip);

				OutputStream output = new FileOutputStream(new File(
						currentDirectory.getAbsolutePath() + "/" + fileName + ".txt")); 

				byte[] buffer = new byte[8192];
				int length;
				
				while ((length = input.read(buffer, 0, buffer.length)) != -1) {
					output.write(buffer, 0, length);
				}
				input.close();
				output.flush();
				output.close();
			}
		}
		zipFile.close();
		// The archive is removed only after the loop has finished and the zip has closed.
		if (sourceZipFile.exists()) {
			sourceZipFile.delete();
		}
	}
}
