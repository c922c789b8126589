/*
 * Result listener for the AGENT_DETAIL request sent by AgentDetailClickListener. On success it
 * flags a pending pay fill-up in AppState and opens the home screen from that listener's activity;
 * on failure it does nothing.
 */
package com.melverex.trip.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.ResultListener;

final class AgentDetailCallback implements ResultListener {

    final AgentDetailClickListener clickListener;

    AgentDetailCallback(AgentDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // -- public interface methods

    @Override
    public final void onResult(boolean successful) {
        if (successful) {
            AppState.getInstance().markPayFillUpPending();
            AppUtil.startActivity(clickListener.activity, HomeActivity.class);
        }
    }
}
