/*
 * Drives the login, notices, about and help screens and checks what they leave behind. The login
 * helpers build a LoginActivity, type a phone, tap login and idle the looper. The tests then read
 * the codes AccountDesk.CODES issued per phone, the phone saved in the "user" preferences, toasts,
 * alert dialogs and the next started activity. A code must be requested before it can be used, so
 * login tests first tap the get-code button. The about and help tests run SplashActivity first
 * because the pages they load are files it writes into DATA_DIR.
 */
package com.melverex.trip.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverex.trip.AppTestBase;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.stub.AccountDesk;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    private static final String PHONE = "13800138000";
    private static final String BAD_PHONE = "请输入正确的手机号码";

    /**
     * setup runs the whole lifecycle, so the layout exists before the phone is typed.
     */
    private static LoginActivity login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        return login;
    }

    /**
     * The idle lets the login response, posted to the main looper, reach the screen before the
     * caller asserts on toasts, dialogs or preferences.
     */
    private static void logIn(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.login_code)).setText(code);
        login.findViewById(R.id.login_login).performClick();
        idle();
    }

    /**
     * Robolectric pops the intent from its queue, so each call sees the next start; null means
     * nothing was started since the last call.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * A null result means no login stored a phone.
     */
    private static String savedPhone() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .getString("phone", null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sendCodeGetsACodeAndCountsDownSixtySeconds() {
        LoginActivity login = login(PHONE);
        // The idle delivers the send-code response; the button then shows 60 and is disabled until
        // the countdown ends.
        login.getCodeButton.performClick();
        idle();
        assertEquals(4, AccountDesk.CODES.get(PHONE).length());
        assertFalse(login.getCodeButton.isEnabled());
        assertEquals("60", login.getCodeButton.getText().toString());

        login.timer.cancel(); // the test runs the timer's ticks itself
        // Each run is one tick; the idle after it applies whatever the tick posted to the main
        // thread, taking the label from 60 to 59.
        login.timerTask.run();
        idle();
        assertEquals("59", login.getCodeButton.getText().toString());
        // Together with the tick above, that makes 60 ticks: the count reaches zero and the button
        // is enabled again with an empty label.
        for (int i = 0; i < 59; i++) {
            login.timerTask.run();
            idle();
        }
        assertTrue(login.getCodeButton.isEnabled());
        assertEquals("", login.getCodeButton.getText().toString());
    }

    @Test
    public void aBadPhoneGetsNoCode() {
        // Ten digits, one short of a mobile number, so the check fails before any request: no code
        // is issued and the button stays enabled.
        LoginActivity login = login("1380013800");
        login.getCodeButton.performClick();
        idle();
        assertEquals(BAD_PHONE, ShadowToast.getTextOfLatestToast());
        assertTrue(AccountDesk.CODES.isEmpty());
        assertTrue(login.getCodeButton.isEnabled());
    }

    @Test
    public void theIssuedCodeLogsInAndHomeGreetsThePhone() {
        LoginActivity login = login(PHONE);
        login.getCodeButton.performClick();
        idle();
        logIn(login, AccountDesk.CODES.get(PHONE));
        assertEquals(PHONE, savedPhone());
        assertEquals(HomeActivity.class.getName(), started(login));

        // A fresh HomeActivity builds its greeting from the phone saved by the login above.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("欢迎," + PHONE, ((TextView) home.findViewById(R.id.menu_user)).getText().toString());
    }

    @Test
    public void theServerRefusesAnyOtherCodeWithItsMessage() {
        LoginActivity login = login(PHONE);
        login.getCodeButton.performClick();
        idle();
        String code = AccountDesk.CODES.get(PHONE);
        // Adding one modulo 10000 with zero padding always gives a different four-digit code: 0420
        // becomes 0421, and 9999 wraps to 0000.
        logIn(login, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        assertEquals("验证码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // the code was issued to PHONE, not to another phone
        ((EditText) login.findViewById(R.id.login_phone)).setText("13900139000");
        // No code was issued for this phone, so the server answers with its get-a-code-first
        // message, and nothing is saved or started.
        logIn(login, code);
        assertEquals("请先获取验证码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(savedPhone());
        assertNull(started(login));
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeAnyRequest() {
        // Eleven digits but starting with 2, so the phone check rejects it before the code is
        // looked at.
        LoginActivity login = login("23800138000");
        logIn(login, "1234");
        assertEquals(BAD_PHONE, ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
        for (String code : new String[] {"123", "12a4"}) {
            // The toast shadow is cleared each round so the assertion sees only this attempt; the
            // code is the assertion message, so a failure names the code that broke it.
            ShadowToast.reset();
            logIn(login, code);
            assertEquals(code, "", ShadowToast.getTextOfLatestToast());
        }
        // a request would have brought the server's "get a code first"
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(savedPhone());
    }

    @Test
    public void closeAndBackReturnHome() {
        LoginActivity login = login(PHONE);
        login.findViewById(R.id.login_close).performClick();
        assertEquals(HomeActivity.class.getName(), started(login));
        // true means the back key was consumed; it starts HomeActivity again rather than leaving
        // the activity.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(HomeActivity.class.getName(), started(login));
    }

    @Test
    public void noticesShowTheServersListAndASecondVisitUsesTheCache() {
        // a notice without a title still shows, untitled
        AccountDesk.NOTICES.add(new String[] {"0", null, "2025-12-01", "无标题内容"});
        // The idle delivers the notice list response, which fills notice_list with one inflated
        // row per notice.
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        idle();
        LinearLayout list = (LinearLayout) notices.findViewById(R.id.notice_list);
        // Counted after the untitled notice was appended, so it must show as a row too: the last
        // one, with an empty title.
        int served = AccountDesk.NOTICES.size();
        assertEquals(served, list.getChildCount());
        String[] first = AccountDesk.NOTICES.get(0);
        View row = list.getChildAt(0);
        assertEquals(first[1], text(row, R.id.notice_item_title));
        // The date is shown wrapped in parentheses.
        assertEquals("(" + first[2] + ")", text(row, R.id.notice_item_date));
        assertEquals(first[3], text(row, R.id.notice_item_content));
        assertEquals("", text(list.getChildAt(served - 1), R.id.notice_item_title));

        // A notice added after the first visit must not appear on the second: the row count stays
        // at the first served size because the list comes from the cache.
        AccountDesk.NOTICES.add(new String[] {"3", "新公告", "2026-02-01", "新内容"});
        notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        idle();
        assertEquals(served, ((LinearLayout) notices.findViewById(R.id.notice_list)).getChildCount());
    }

    @Test
    public void aResumeDoesNotDoubleTheNotices() {
        ActivityController<NoticeActivity> controller = Robolectric.buildActivity(NoticeActivity.class).setup();
        idle();
        // onResume runs a second time; one row per notice afterwards shows rows are not appended
        // again.
        controller.pause().resume();
        idle();
        LinearLayout list = (LinearLayout) controller.get().findViewById(R.id.notice_list);
        assertEquals(AccountDesk.NOTICES.size(), list.getChildCount());
    }

    @Test
    public void aboutShowsThePageTheSplashSavedAndOpensHelp() {
        // SplashActivity plus an idle writes the about and help pages into DATA_DIR; the screens
        // load them through file URLs of those paths.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String page = AppConstants.DATA_DIR + "about_3.html";
        assertTrue(new File(page).exists());
        assertEquals("file://" + page, shadowOf((WebView) about.findViewById(R.id.about_announce)).getLastLoadedUrl());

        about.findViewById(R.id.about_help).performClick();
        assertEquals(HelpActivity.class.getName(), started(about));
    }

    @Test
    public void helpShowsThePageTheSplashSavedAndBackReturnsToAbout() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        String page = AppConstants.DATA_DIR + "help_2.html";
        assertTrue(new File(page).exists());
        assertEquals("file://" + page, shadowOf((WebView) help.findViewById(R.id.help_content)).getLastLoadedUrl());

        // Back from help is consumed and leads to AboutActivity rather than closing the screen.
        assertTrue(help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(AboutActivity.class.getName(), started(help));
    }
}
