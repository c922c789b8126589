/*
 * Runs on a background thread and streams the APK at the shared version info's URL into a file
 * under the TrainTickets directory. It publishes percentage progress and completion to the owning
 * update task's handler, and finishes the activity if the user cancelled.
 */
package com.melverex.trip.train.model;

import com.melverex.trip.constant.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * ApkDownloadTask.java
 *
 * 下载APK的任务
 */

final class ApkDownloadTask implements Runnable {
    final UpdateTask task;
    ApkDownloadTask(UpdateTask updateTask) {
        task = updateTask;
    }

    public final void run() {
        FileOutputStream fos;
        try {
            VersionInfo versionInfo = AppState.getInstance().getVersionInfo();
            HttpURLConnection conn = (HttpURLConnection)
                    new URL(versionInfo.url).openConnection();
            conn.connect();

            int dataLength = conn.getContentLength();

            InputStream in = conn.getInputStream();

            File dir = new File("/sdcard/TrainTickets/");
            if (!dir.exists()) {
                dir.mkdir();
            }

            File apkFile = new File("/sdcard/TrainTickets/" +
                    versionInfo.versionName + ".apk");
            fos = new FileOutputStream(apkFile);

            int downloaded = 0;
            byte[] data = new byte[1024];
            // The loop stops when the stream ends or when the cancel listener sets the task's
            // cancelled flag, which is checked after each chunk is written.
            do {
                int len = in.read(data);
                downloaded += len;

                // Percentage of bytes read so far, for example 512 of 2048 bytes gives 25; the
                // handler copies this field into the progress bar when it receives message 1.
                task.progress = (int)((float)downloaded / (float)dataLength * 100.0F);
                task.handler.sendEmptyMessage(1);
                // A non-positive read marks the end of the stream, and message 2 tells the handler
                // the file is complete so it can start installation.
                if (len <= 0) {
                    task.handler.sendEmptyMessage(2);
                    break;
                }
                fos.write(data, 0, len);
            } while (!task.cancelled);

            fos.close();
            in.close();
            // The cancel listener only finishes the activity when this thread is no longer alive,
            // so a cancel during the download is completed here.
            if (task.cancelled) {
                task.activity.finish();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
