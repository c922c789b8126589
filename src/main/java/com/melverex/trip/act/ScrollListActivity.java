package com.melverex.trip.act;

import com.melverex.trip.widget.XListView;

public class ScrollListActivity extends BaseActivity {

    public XListView listView;
    protected boolean pauseOnFling = true;
    protected boolean pauseOnScroll = false;

    @Override
    protected void onResume() {
        super.onResume();
        this.listView.setOnScrollListener(new com.c.a.b.f.c(this.imageLoader, this.pauseOnScroll, this.pauseOnFling));
    }
}
