/*
 * Shared state for one app update. The download runnable, the progress handler and the dialog
 * listeners all read and write its dialogs, progress bar, activity and cancel flag. The
 * constructor creates the handler on the calling thread and the download runnable, but it does not
 * create the thread, the dialogs or the progress bar.
 */
package com.melverex.trip.train.model;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.ProgressBar;

/*
 * UpdateTask.java
 *
 * 版本更新任务
 */

public final class UpdateTask {
    /**
     * 下载的交互界面
     */
    Dialog downloadDialog;

    /**
     * 下载的进度条
     */
    ProgressBar progressBar;

    /**
     * 更新提示的交互界面
     */
    public Dialog progressDialog;

    /**
     *下载进度
     */
    int progress;

    /**
     * 处理下载的线程事件
     */
    Handler handler;

    /**
     * 下载线程
     */
    Thread downloadThread;

    /**
     * 是否取消下载
     */
    boolean cancelled;

    Runnable downloadRunnable;

    /**
     * UI界面
     */
    public Activity activity;

    UpdateCallback callback;

    public UpdateTask(Activity activity, UpdateCallback callback) {
        cancelled = false;
        handler = new ProgressHandler(this);
        downloadRunnable = new ApkDownloadTask(this);
        this.activity = activity;
        this.callback = callback;
    }
}
