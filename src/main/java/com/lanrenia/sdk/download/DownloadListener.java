package com.lanrenia.sdk.download;

/**
 * Download events, delivered on the main thread.
 */
public interface DownloadListener {
    void onStart(DownloadInfo data);

    /** Called only while the total size is known. */
    void onProgress(DownloadInfo data, boolean isSupportBreakpoint);

    /**
     * isSupportBreakpoint mirrors the manager's setting. When true, the progress was saved and the
     * same URL can resume later.
     */
    void onStop(DownloadInfo data, boolean isSupportBreakpoint);

    void onSuccess(DownloadInfo data);

    void onError(DownloadInfo data);
}
