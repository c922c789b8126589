/*
 * Base screen whose XListView pauses image loading during flings and, by default, not during plain
 * scrolls; subclasses may change either flag.
 */
package com.melverex.trip.act;

import com.melverex.trip.widget.XListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class ScrollListActivity extends BaseActivity {

    public XListView listView;
    protected boolean pauseOnFling = true;
    protected boolean pauseOnScroll = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume, so listView must be assigned before then.
        this.listView.setOnScrollListener(new PauseOnScrollListener(this.imageLoader, this.pauseOnScroll, this.pauseOnFling));
    }
}
