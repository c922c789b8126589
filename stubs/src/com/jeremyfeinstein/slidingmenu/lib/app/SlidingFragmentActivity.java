// Stand-in for the SlidingMenu library's SlidingFragmentActivity: keeps a SlidingMenu laid over
// the window content (android.R.id.content), so views in the behind layout can be found with
// findViewById and used as fragment containers.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

    private SlidingMenu slidingMenu;

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    public void setBehindContentView(View view) {
        getSlidingMenu().setMenu(view);
        attachMenu();
    }

    public void toggle() {
        getSlidingMenu().toggle();
    }

    // Back's key-up closes an open menu.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // Setting the content view empties android.R.id.content, so the menu is put back on top.
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        if (slidingMenu != null) {
            attachMenu();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (slidingMenu != null) {
            attachMenu();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (slidingMenu != null) {
            attachMenu();
        }
    }

    private void attachMenu() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) slidingMenu.getParent();
        if (parent == content) {
            // Keep the menu above anything added to the content since.
            slidingMenu.bringToFront();
            return;
        }
        if (parent != null) {
            parent.removeView(slidingMenu);
        }
        content.addView(slidingMenu, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
