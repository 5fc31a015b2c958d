package com.valrevik.download;

import static com.valrevik.download.DownloadStatusUtil.isInterrupted;
import static com.valrevik.download.DownloadStatusUtil.isStatusError;
import static com.valrevik.download.DownloadStatusUtil.isStatusPaused;
import static com.valrevik.download.DownloadStatusUtil.isStatusRunning;
import static com.valrevik.download.DownloadStatusUtil.isStatusSuccess;
import static com.valrevik.download.DownloadStatusUtil.isWaiting;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The edges of the status codes that the shelf and the engine read. */
public class DownloadStatusUtilTest {

	@Test
	public void successIsTwoHundredsAndErrorsFourAndFiveHundreds() {
		assertFalse(isStatusSuccess(199));
		assertTrue(isStatusSuccess(200) && isStatusSuccess(299));
		assertFalse(isStatusSuccess(300));
		assertFalse(isStatusError(399) || isInterrupted(399));
		assertTrue(isStatusError(400) && isStatusError(599) && isInterrupted(490));
		assertFalse(isStatusError(600) || isInterrupted(600));
	}

	@Test
	public void waitingPausedAndRunningAreTheirOwnCodes() {
		assertTrue(isWaiting(190) && isWaiting(194) && isWaiting(196));
		assertFalse(isWaiting(192) || isWaiting(193) || isWaiting(197));
		assertTrue(isStatusPaused(193) && isStatusRunning(192));
		assertFalse(isStatusPaused(192) || isStatusRunning(193) || isStatusRunning(190));
	}
}
