/*
 * Plain holder for a shelf book's title and file path; callers fill in and read both fields
 * directly.
 */
package com.valrevik.model;

/**
 * A book on the shelf as the book manager lists it: its title and its file.
 */
public final class BookFile {
	public String title;
	public String path;
}
