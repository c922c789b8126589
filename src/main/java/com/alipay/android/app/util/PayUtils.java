package com.alipay.android.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class PayUtils {

	/** Starts the system installer for the apk at apkPath, when it is there. */
	public static void installApk(Context context, String apkPath) {
		if (!new File(apkPath).exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/** An installed package has its data directory. */
	public static boolean isPackageInstalled(String packageName) {
		return new File("/data/data/" + packageName).exists();
	}

	/** The kernel's version as /proc/version gives it ("3.4.0-g1234..."), or "" when unknown. */
	public static String getKernelVersion() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/version"));
			String line = reader.readLine();
			reader.close();
			String[] words = line.split(" ");
			return words.length > 2 ? words[2] : "";
		} catch (Exception e) {
			return "";
		}
	}
}
