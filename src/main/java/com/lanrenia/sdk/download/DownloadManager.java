/*
 * Downloads one DownloadTask per execute call on a new thread. It copies the HTTP body into the
 * task's file and sends start, progress, stop, success or error to the listener through a
 * main-looper Handler. The task's volatile downloading flag is set by execute and checked before
 * each read, and clearing it ends the copy as a stop. Success calls deleteTask for the URL; a stop
 * or an IOException saves the row only when breakpoints are on.
 */
package com.lanrenia.sdk.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanrenia.sdk.local.DownloadDao;
import com.lanrenia.sdk.util2.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs a download on its own thread and reports to the listener on the main thread. With
 * breakpoints enabled, a stopped or failed download keeps its progress in DownloadDao's table
 * (user id = the app's package name, task id = the URL), and the next run of the same URL goes on
 * from there when the partial file still has that size and the server accepts a Range request.
 */
public class DownloadManager {
    private final Context context;
    /**
     * Built on the main looper, so every listener call runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A plain field read on the download thread. Set it before execute, since Thread.start makes
     * earlier writes visible to the new thread.
     */
    private boolean breakpointEnabled;
    /**
     * post calls the listener without a check, so set it before execute.
     */
    private DownloadListener listener;

    public DownloadManager(Context context, boolean debug) {
        this.context = context.getApplicationContext();
    }

    public void setBreakpointEnabled(boolean breakpointEnabled) {
        this.breakpointEnabled = breakpointEnabled;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void execute(final DownloadTask task) {
        task.setDownloading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        }).start();
    }

    private void download(DownloadTask task) {
        DownloadDao dao = DownloadDao.getInstance(context);
        File file = new File(task.getFilePath());
        DownloadInfo info = new DownloadInfo();
        // Rows are keyed by package name and URL, so tasks with the same URL share one saved row.
        info.setUserId(context.getPackageName());
        info.setTaskId(task.getUrl());
        info.setUrl(task.getUrl());
        info.setFilePath(file.getPath());
        info.setFileName(file.getName());
        post(0, info);
        try {
            long done = 0;
            if (breakpointEnabled) {
                for (DownloadInfo saved : dao.loadByUser(info.getUserId())) {
                    // Resumes only when the saved count equals the file's length. A saved 4096
                    // with a 4096-byte file gives done = 4096, while a 5000-byte or missing file
                    // leaves 0.
                    if (info.getTaskId().equals(saved.getTaskId()) && file.length() == saved.getDownloadSize()) {
                        done = saved.getDownloadSize();
                    }
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // Only 200 and 206 go on; any other status becomes an IOException and ends in onError.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + task.getUrl());
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 carries the whole file whether or not a Range was asked, so counting
                // restarts at 0 and the file is overwritten.
                done = 0;
            }
            long length = conn.getContentLength();
            // A 206's length covers only the rest, so 4096 done plus 6000 sent gives 10096. An
            // unknown length (-1) leaves 0, and then no progress events are posted.
            info.setFileSize(length < 0 ? 0 : done + length);
            info.setDownloadSize(done);
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, done > 0);
            byte[] buffer = new byte[8192];
            int n;
            // The flag is read before each read call, so a stop takes effect once the chunk in
            // progress is written.
            while (task.isDownloading() && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                info.setDownloadSize(done);
                if (info.getFileSize() > 0) {
                    post(1, info);
                }
            }
            out.close();
            in.close();
            conn.disconnect();
            if (!task.isDownloading()) {
                if (breakpointEnabled) {
                    dao.save(info);
                }
                post(2, info);
                return;
            }
            // Called whether or not breakpoints are on.
            dao.deleteTask(info.getUserId(), info.getTaskId());
            post(3, info);
        } catch (IOException e) {
            LogUtil.error(e);
            if (breakpointEnabled) {
                dao.save(info);
            }
            post(4, info);
        }
    }

    /**
     * Delivers event 0 start, 1 progress, 2 stop, 3 success, 4 error on the main thread.
     */
    private void post(final int event, final DownloadInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Codes outside 0 to 3 fall through to onError; breakpointEnabled is read when the
                // Runnable runs, not when it is posted.
                switch (event) {
                    case 0:
                        listener.onStart(info);
                        break;
                    case 1:
                        listener.onProgress(info, breakpointEnabled);
                        break;
                    case 2:
                        listener.onStop(info, breakpointEnabled);
                        break;
                    case 3:
                        listener.onSuccess(info);
                        break;
                    default:
                        listener.onError(info);
                        break;
                }
            }
        });
    }
}
