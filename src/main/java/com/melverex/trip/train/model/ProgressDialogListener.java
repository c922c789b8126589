/*
 * Responds to a dialog button by dismissing that dialog, then showing a progress dialog titled
 * with AppState's version name and starting the shared UpdateTask's download runnable on a new
 * thread. The progress bar, the dialog and the thread all go into fields of that one task, and
 * CancelDownloadListener receives the same task through the cancel button.
 */
package com.melverex.trip.train.model;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppState;

public final class ProgressDialogListener implements DialogInterface.OnClickListener {
    final UpdateTask task;

    public ProgressDialogListener(UpdateTask task) {
        this.task = task;
    }

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            // The clicked dialog is closed first so only the progress dialog stays on screen.
            dialog.dismiss();

        // 以下代码构建进度条对话框
            final AlertDialog.Builder builder = new AlertDialog.Builder(task.activity);
            builder.setTitle(AppState.getInstance().getVersionInfo().versionName);
            final LayoutInflater inflater = LayoutInflater.from(task.activity);
            final View view = inflater.inflate(R.layout.progress, null);
            task.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            builder.setView(view);
            builder.setNegativeButton("取消", new CancelDownloadListener(task));
            task.downloadDialog = builder.create();
            task.downloadDialog.show();

        // The thread starts only after progressBar and downloadDialog are set on the task, so the
        // download thread sees both fields assigned.
        task.downloadThread = new Thread(task.downloadRunnable);
        task.downloadThread.start();

    }
}
