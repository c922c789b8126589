/*
 * Robolectric tests for start-up: the splash screen's first-run setup and its licence gate, the
 * device id, and the home screen's menu, back key and update prompt. Each test builds the activity
 * it needs and reads the results back from shared preferences, files under DATA_DIR, shadowed
 * dialogs and toasts, and the queue of started activities. getNextStartedActivity removes the
 * intent it returns, so each later check sees only the next launch. The version test drives a
 * static latest version in StartDesk and the process-wide versionChecked flag in AppState, setting
 * them before it builds each home screen.
 */
package com.melverex.trip.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melverex.trip.AppTestBase;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.fragments.HomeFragment;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.security.Base64;
import com.melverex.trip.stub.StartDesk;
import com.melverex.trip.train.act.CommonlyPassengersActivity;
import com.melverex.trip.train.act.TrainInquireActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    /**
     * Opens the named preferences file of the test application in private mode, so tests can seed
     * app state and read it back without going through the screens.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void splashPreparesTheAppThenTheLicenceCheckRefuses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Building the splash from the package's launch intent starts it the way the launcher
        // would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle();

        // After first-run setup the initialization file holds version "1" and the network file the
        // app name. Each data file must be non-empty, and a missing or failed copy fails with that
        // file's name as the message.
        assertEquals("1", prefs("initialization").getString("current_version", null));
        assertEquals("火车票", prefs("network_init").getString("app_name", null));
        for (String name : new String[] {"station_name_1.db", "additional_services_1.html", "city_1.db",
                "area_1.db", "zone_1.db", "brand_1.db"}) {
            assertTrue(name, new File(AppConstants.DATA_DIR + name).length() > 0);
        }
        // GET_VERSION brought the help and about pages the app did not have yet
        assertEquals("2", prefs("content").getString("help", null));
        String about = new String(Files.readAllBytes(new File(AppConstants.DATA_DIR + "about_3.html").toPath()), "UTF-8");
        assertTrue(about.contains("关于"));

        // The refusal dialog cannot be cancelled, so its positive button is the only way out of
        // it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button leaves the app through an ACTION_VIEW intent for the download
        // address instead of opening one of its screens.
        Intent download = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://localhost/download/trip_1.apk", download.getDataString());

        // Running the main looper five seconds ahead would fire any delayed start of the home
        // screen. Nothing starts, so a refusal stops start-up at the dialog.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull("the home screen is never scheduled", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theDeviceIdFallsBackToTheImeiWithoutASerial() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow telephony manager reports a fixed IMEI. The expected id is those bytes in
        // Base64, so a change to the encoding or to the fallback order fails here.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals(Base64.encode("860000000000001".getBytes()), AppUtil.getInstance().getDeviceId());
    }

    @Test
    public void homeTogglesTheMenuShowsTheUserAndStartsTheScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        TextView user = (TextView) home.findViewById(R.id.menu_user);
        assertEquals("您还未登录", user.getText().toString());

        // home_point toggles the sliding menu: show, hide, then show again so the back key below
        // has an open menu to close. Closing it that way must not finish the activity.
        home.findViewById(R.id.home_point).performClick();
        assertTrue(home.getSlidingMenu().isMenuShowing());
        home.findViewById(R.id.home_point).performClick();
        assertFalse(home.getSlidingMenu().isMenuShowing());
        home.findViewById(R.id.home_point).performClick();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(home.getSlidingMenu().isMenuShowing());
        assertFalse(home.isFinishing());

        // A stored phone number makes a freshly built home greet the user with it. Logout restores
        // the not-logged-in text and removes the key from the user file.
        prefs("user").edit().putString("phone", "13800138000").commit();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        user = (TextView) home.findViewById(R.id.menu_user);
        assertEquals("欢迎,13800138000", user.getText().toString());
        home.findViewById(R.id.menu_logout).performClick();
        assertEquals("您还未登录", user.getText().toString());
        assertNull(prefs("user").getString("phone", null));

        // Each pair is a menu view id and the activity its click must start. Because the intent is
        // consumed on reading, each assertion sees only the launch from its own click.
        Object[][] entries = {{R.id.menu_login, LoginActivity.class}, {R.id.menu_order_center, OrderCenterActivity.class},
                {R.id.menu_commonly, CommonlyPassengersActivity.class}, {R.id.menu_notice, NoticeActivity.class},
                {R.id.menu_about, AboutActivity.class}};
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.home_train).performClick();
        assertEquals(TrainInquireActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceLeavesHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed (returns true), shows the exit hint and keeps the
        // activity running. The second press finishes it.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再次按返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void versionCheckShowsTheDialogOnlyForANewerRelease() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Raising the latest version to 2 still shows nothing, because the first home already set
        // the once-per-process check flag.
        StartDesk.latestVersion = 2;
        // once per process: a second home in the same run does not ask again
        Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Clearing versionChecked lets the third home check again. Now the newer release gives a
        // dialog titled with 2.0 that carries its release note.
        com.melverex.trip.constant.AppState.getInstance().versionChecked = false;
        Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本 2.0", shadowOf(dialog).getTitle().toString());
        assertEquals("版本 2 修正了已知问题", shadowOf(dialog).getMessage().toString());
    }
}
