/*
 * Orders File objects by name alone, ignoring case, so "Zeta" sorts after "alpha"; the parent path
 * plays no part.
 */
package com.valrevik.adapter;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {

	@Override
    public final int compare(Object one, Object another) {
        File oneFile = (File)one;
        File anotherFile = (File)another;
        return oneFile.getName().compareToIgnoreCase(
        		anotherFile.getName());
	}
}
