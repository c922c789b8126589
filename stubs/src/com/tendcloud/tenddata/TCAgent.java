// Stand-in for the TalkingData analytics SDK: the page-tracking calls the app makes, which record
// and send nothing.
package com.tendcloud.tenddata;

import android.app.Activity;

public final class TCAgent {

    private TCAgent() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
