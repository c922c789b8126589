/*
 * Startup screen whose onCreate does all the work in one pass. It records the app version in
 * preferences, finds the distribution channel in the manifest metadata, starts push registration
 * with version and channel tags, stores network settings, copies bundled data files into DATA_DIR,
 * and requests GET_VERSION. If NetworkUtil.checkCrack then returns 1, it uploads device
 * statistics, starts location and posts StartHomeRunnable to run after three seconds. Otherwise it
 * shows a dialog that cannot be cancelled and whose confirm button goes to
 * NewVersionDialogListener, and the home screen is never scheduled. The back key is consumed
 * throughout.
 */
package com.melverex.trip.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.baidu.android.pushservice.PushManager;
import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.lib.MetaDataUtil;
import com.melverex.trip.lib.NetworkUtil;
import com.melverex.trip.train.model.ApiTask;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements AppConstants {

    /**
     * Writes raw resource id to DATA_DIR + filename, replacing any existing file. I/O errors are
     * only logged; a copy that fails midway deletes its partial file, so the next start copies
     * it again.
     */
    private void copyRawResource(final String filename, int id) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (new File(DATA_DIR + filename).exists()) {
                new File(DATA_DIR+filename).delete();
            }
            in = getResources().openRawResource(id);
            out = new FileOutputStream(DATA_DIR + filename);
            byte[] buff = new byte[4096];
            int len;
            // Copies in reads of up to 4096 bytes until read returns -1 at end of stream; for
            // example, a 10,000-byte resource can come through as 4096, 4096 and 1808 bytes.
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            new File(DATA_DIR + filename).delete();
        } finally {
            // Each stream is closed in its own try, so a failure to close the output still lets
            // the input be closed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SharedPreferences pref = getSharedPreferences("initialization", Context.MODE_PRIVATE);
        // current_version holds the version last run and last_version holds the one before it.
        // Both change only when R.string.version_code differs from the stored value, so after a
        // first install last_version is unset and the statistics upload below sends "".
        String oldVersion = pref.getString("current_version", null);
        String newVersion = getString(R.string.version_code);
        if (oldVersion == null) {
            pref.edit().putString("current_version", newVersion).commit();
        } else if (!oldVersion.equals(newVersion)) {
            pref.edit()
                    .putString("last_version", oldVersion)
                    .putString("current_version", newVersion)
                    .commit();
        }

        // The fallback "test" remains only when getApplicationInfo throws; otherwise the value is
        // always replaced from the metadata.
        String channel = "test";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("TD_CHANNEL_ID");
            // Bundle.getString returns null when the manifest value was stored as a number, so the
            // int form is read and turned into text; for example, 1001 becomes "1001", and a
            // missing key gives "0".
            if (channel == null) {
                int id = appInfo.metaData.getInt("TD_CHANNEL_ID");
                channel = id + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PushManager.startWork(SplashActivity.this,
                0,
                MetaDataUtil.getMetaDataString(SplashActivity.this, "api_key"));
        // Version code and channel are stored in AppState.pushTags before listTags is called.
        List<String> tags = new ArrayList<String>();
        tags.add(getResources().getString(R.string.version_code));
        tags.add(channel);
        AppState.getInstance().pushTags = tags;
        PushManager.listTags(this);

        String appName = getResources().getString(R.string.app_name);
        // "none" is stored when the baidu_sdk preferences hold no baidu_user_id.
        String baiduUserId = getSharedPreferences("baidu_sdk", Context.MODE_PRIVATE).getString("baidu_user_id", "none");
        String versionCode = getString(R.string.version_code);

        // commit writes synchronously, so these values are saved before the ApiTask requests below
        // are created.
        getSharedPreferences("network_init", Context.MODE_PRIVATE)
                .edit()
                .putString("channel", channel)
                .putString("app_name", appName)
                .putString("baidu_uid", baiduUserId)
                .putString("version_code", versionCode)
                .commit();

        // 复制火车站, 城市数据
        String stationName = "station_name_"+ AppState.getInstance().getStationNameVersion() + ".db";
        // Each data file name includes a version from AppState, so version 3 gives
        // station_name_3.db. A new version makes the file look missing, and the bundled copy is
        // then written under the new name; this method does not remove files with older names.
        File sn = new File(DATA_DIR + stationName);
        if (!sn.exists()) {
            copyRawResource(stationName, R.raw.station_name);
        }
        String additionalServices = "additional_services_"+ AppState.getInstance().getAdditionalServicesVersion() + ".html";
        File f1 = new File(DATA_DIR + additionalServices);
        if (!f1.exists()) {
            copyRawResource(additionalServices, R.raw.additional_services);
        }

        String cityName = "city_"+ AppState.getInstance().getCityNameVersion() + ".db";
        File f2 = new File(DATA_DIR+cityName);
        if (!f2.exists()) {
            copyRawResource(cityName, R.raw.city);
        }
        String area = "area_"+ AppState.getInstance().getAreaVersion() + ".db";
        File f3 = new File(DATA_DIR+area);
        if (!f3.exists()) {
            copyRawResource(area, R.raw.area);
        }

        String zone = "zone_"+AppState.getInstance().getZoneVersion()+".db";
        File f4 = new File(DATA_DIR+zone);
        if (!f4.exists()) {
            copyRawResource(zone, R.raw.zone);
        }
        String brand = "brand_" + AppState.getInstance().getBrandVersion() + ".db";
        File f5 = new File(DATA_DIR + brand);
        if (!f5.exists()) {
            copyRawResource(brand, R.raw.brand);
        }

        ApiTask task = new ApiTask(this, ApiOperation.GET_VERSION, new SplashCallback(this), false, false);
        // The help and about contents from AppState go to the server as one JSON string under the
        // keys 帮助 and 关于; if put throws, the request still goes out with the entries added so far.
        JSONObject extra = new JSONObject();
        try {
            extra.put("帮助", AppState.getInstance().getHelpContent());
            extra.put("关于", AppState.getInstance().getAboutContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        task.execute(extra.toString());

        // Only a result of exactly 1 lets startup continue. Any other value, such as 0 or -1,
        // shows the dialog and skips the statistics upload, the location start and the delayed
        // move to the home screen.
        boolean good = true;
        if (NetworkUtil.checkCrack(getApplicationInfo().sourceDir) != 1) {
            good = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("由于您使用的非正版，需要下载正版使用");
            builder.setTitle("提示");
            builder.setCancelable(false);
            builder.setPositiveButton("确认", new NewVersionDialogListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        if (good) {
            // A null callback means the result of the statistics request is ignored. The task gets
            // eleven positional strings in this order: device id, MAC address, model, OS release,
            // six system properties and the previous app version.
            ApiTask uploadDeviceInfo = new ApiTask(this, ApiOperation.STATIS, null, false, false);
            uploadDeviceInfo.execute(
                    AppUtil.getInstance().getDeviceId(),
                    AppUtil.getInstance().getMacAddress(),
                    android.os.Build.MODEL,
                    android.os.Build.VERSION.RELEASE,
                    AppUtil.getInstance().getSystemProperty("ro.build.fingerprint"),
                    AppUtil.getInstance().getSystemProperty("ro.build.product"),
                    AppUtil.getInstance().getSystemProperty("ro.build.version.incremental"),
                    AppUtil.getInstance().getSystemProperty("ro.product.model"),
                    AppUtil.getInstance().getSystemProperty("ro.product.manufacturer"),
                    AppUtil.getInstance().getSystemProperty("ro.product.device"),
                    getSharedPreferences("initialization", Context.MODE_PRIVATE).getString("last_version", "")
            );
            AppUtil.getInstance().startLocation();
            // The Handler is created on the main thread, so StartHomeRunnable runs there after a
            // fixed 3000 ms, and nothing here waits for the requests above to finish.
            new Handler().postDelayed(new StartHomeRunnable(this), 3000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            // Returning true keeps the system from handling back, so the splash cannot be finished
            // by the back key during startup.
            case KeyEvent.KEYCODE_BACK: {
                // 当前界面不处理返回事件
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
