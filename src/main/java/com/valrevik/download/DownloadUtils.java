package com.valrevik.download;

import java.util.Random;

/**
 * Shared helpers of the download engine.
 */
final class DownloadUtils {
    /** Spreads the retry times of failed downloads (DownloadInfo.computeRetryTime). */
    static final Random random = new Random();
}
