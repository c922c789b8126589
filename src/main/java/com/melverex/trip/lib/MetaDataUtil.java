/*
 * Reads one string from the application's manifest meta-data, returning null for a null argument,
 * a missing package entry, absent meta-data or a missing key.
 */
package com.melverex.trip.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataUtil {
    /**
     * 获取application中指定的meta-data
     * 
     * @return 如果没有获取成功(没有对应值 , 或者异常)，则返回值为空
     */
    public static String getMetaDataString(Context ctx, String key) {

        if (ctx == null || key == null) {
            return null;
        }
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo =
                packageManager.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
            }

            if (bundle != null) {
                // Bundle.getString returns null when the key is absent or its value is stored
                // under a non-String type, such as a numeric meta-data value.
                return bundle.getString(key);
            }

        }
        catch (PackageManager.NameNotFoundException e) {
        }

        return null;

    }
}
