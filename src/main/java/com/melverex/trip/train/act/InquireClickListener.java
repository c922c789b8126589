/*
 * Checks that both stations are chosen, saves the pair as a history record and opens the inquiry
 * result screen.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.TravelRecord;

final class InquireClickListener implements View.OnClickListener 
{
    final TrainInquireActivity activity;
    
    InquireClickListener(TrainInquireActivity activity) 
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) 
    {
        String startStation = AppState.getInstance().getTrainStartStation();
        String endStation = AppState.getInstance().getTrainEndStation();
        // Null and empty strings are both rejected. The start station is checked first, so when
        // both are missing only the toast asking for the departure station appears.
        if (startStation == null || startStation.equals("")) 
        {
            AppUtil.getInstance().showToast("请输入起点站");
        }
        else if (endStation == null || endStation.equals("")) 
        {
            AppUtil.getInstance().showToast("请输入到达站");
        }
        else 
        {
            TravelRecord record = new TravelRecord();
            record.startStation = startStation;
            record.endStation = endStation;
            
            // The record is saved before navigating, so the history that StationSearchActivity
            // loads from the same store can contain this query.
            AppState.getInstance().getTrainQuery().saveRecord(record);
            AppUtil.startActivity(activity, InquireResultActivity.class);            
        }
    }
}
