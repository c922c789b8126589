/*
 * Result listener for the version check: when it succeeds and the stored VersionInfo has a
 * download url, it builds a dialog with the version name and description. Its positive button goes
 * to ProgressDialogListener and its negative one to DismissFinishListener or
 * DismissCallbackListener, all sharing one UpdateTask whose progressDialog field then holds the
 * dialog.
 */
package com.melverex.trip.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.DismissCallbackListener;
import com.melverex.trip.train.model.DismissFinishListener;
import com.melverex.trip.train.model.ProgressDialogListener;
import com.melverex.trip.train.model.ResultListener;
import com.melverex.trip.train.model.UpdateTask;
import com.melverex.trip.train.model.VersionInfo;

final class UpdateCallback implements ResultListener {

    final HomeActivity activity;

    UpdateCallback(HomeActivity home) {
        super();
        this.activity = home;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            VersionInfo version = AppState.getInstance().getVersionInfo();
            if (version != null) {
                String path = version.url;
                // A null or empty url leaves nothing to download, so no dialog appears.
                if (path != null && !path.equals("")) {
                    UpdateDialogCallback callback = new UpdateDialogCallback(this);
                    UpdateTask task = new UpdateTask(this.activity, callback);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(task.activity);
                    // Not cancelable, so the back key cannot close it; only a button can.
                    dialog.setCancelable(false);
                    dialog.setTitle(version.versionName);
                    dialog.setMessage(version.description);
                    DialogInterface.OnClickListener yesCallback = new ProgressDialogListener(task);
                    dialog.setPositiveButton("", yesCallback);
                    // forceUpdate must equal "1" exactly to get the finish listener; any other
                    // value, e.g. "0", gets the dismiss listener.
                    if (version.forceUpdate.equals("1")) {
                        DialogInterface.OnClickListener noCallback = new DismissFinishListener(task);
                        dialog.setNegativeButton("", noCallback);
                    } else {
                        DialogInterface.OnClickListener noCallback = new DismissCallbackListener(task);
                        dialog.setNegativeButton("", noCallback);
                    }
                    // Stored on the task so its listeners can reach the dialog they belong to.
                    task.progressDialog = dialog.create();
                    task.progressDialog.show();
                    Environment.getExternalStorageDirectory();
                    return;
                }
            }
        }
    }
}
