/*
 * String keys for the "flow" preferences and one numeric limit. TextConverter reads readingSet1Key
 * to decide whether to convert text.
 */
package com.valrevik.util;

public final class Constants {
	public static String onceKey = "onece";
	public static int defaultLimit = 99;
	public static String readingSet1Key = "READINGSET1";
	public static String readingSet2Key = "READINGSET2";
	public static String readingSet3Key = "READINGSET3";
	public static String readingSet4Key = "READINGSET4";
	public static String sppKey = "spp";
	public static String hantiKey = "HANTI";
	public static String mediaKey1 = "MEADIA1";
	public static String mediaKey2 = "MEADIA2";
	
	public static String recordKey = "jilu";
}
