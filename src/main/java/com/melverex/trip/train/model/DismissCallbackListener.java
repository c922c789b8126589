/*
 * Dialog button handler whose click only dismisses the dialog and leaves the activity and the
 * update task as they are.
 */
package com.melverex.trip.train.model;

import android.content.DialogInterface;

/*
 * DismissCallbackListener.java
 *
 * 处理版本更新交互界面的按钮的点击事件
 */

public final class DismissCallbackListener implements DialogInterface.OnClickListener {
    final UpdateTask task;

    public DismissCallbackListener(UpdateTask updateTask) {
        task = updateTask;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
