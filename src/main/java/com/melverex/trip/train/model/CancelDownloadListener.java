/*
 * Handles the cancel button of the download dialog by flagging the shared update task as
 * cancelled, and closes the activity at once if no download thread is running.
 */
package com.melverex.trip.train.model;

import android.content.DialogInterface;

/*
 * CancelDownloadListener.java
 *
 * 取消下载的响应类
 */

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    /**
     * 版本更新的任务
     */
    final UpdateTask task;

    CancelDownloadListener(UpdateTask updateTask) {
        task = updateTask;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.cancelled = true;
        if (!task.downloadThread.isAlive()) {
            task.activity.finish();
        }
    }
}
