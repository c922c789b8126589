/*
 * Runs on the looper of the thread that created it and turns the download thread's messages into
 * UI work. Message 1 copies the task's progress into the progress bar. Message 2 checks the
 * finished APK file and, if it matches the installed app, opens the system package installer on
 * it. Other message codes are ignored.
 */
package com.melverex.trip.train.model;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.melverex.trip.constant.AppState;

import java.io.File;
import java.util.Arrays;

/*
 * ProgressHandler.java
 *
 * 处理进度的线程类
 */

final class ProgressHandler extends Handler {
    /**
     * 版本任务
     */
    final UpdateTask task;

    ProgressHandler(UpdateTask updateTask) {
        task = updateTask;
    }

    /**
     * 下载的安装包与当前应用的包名和签名一致
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        PackageManager pm = task.activity.getPackageManager();
        String packageName = task.activity.getPackageName();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an archive that cannot be parsed, that carries no signatures or that declares a
        // different package name, before any signature comparison.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            // Compares the full signature arrays element by element, so the download is accepted
            // only when every signature equals the installed app's.
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                task.progressBar.setProgress(task.progress);
                break;
            case 2:
                VersionInfo versionInfo = AppState.getInstance().getVersionInfo();

                // Rebuilds the path the download task wrote to, so both places must use the same
                // directory and version name.
                File apkFile = new File("/sdcard/TrainTickets/" + versionInfo.versionName + ".apk");
                // Installation starts only if the file exists and passes the package and signature
                // check; otherwise message 2 does nothing.
                if (apkFile.exists() && isSignedLikeInstalledApp(apkFile)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
                    task.activity.startActivity(intent);
                    break;
                }
                break;
            default:
                break;
        }
    }
}
