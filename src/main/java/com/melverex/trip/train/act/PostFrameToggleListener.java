/*
 * Shows the post frame of the additional services screen while the toggle is checked and hides it
 * when the toggle is cleared.
 */
package com.melverex.trip.train.act;

import android.view.View;
import android.widget.CompoundButton;

import com.melverex.trip.act.R;

final class PostFrameToggleListener implements CompoundButton.OnCheckedChangeListener 
{
	final AdditionalServicesActivity activity;
	
	PostFrameToggleListener(AdditionalServicesActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton view, boolean isChecked) 
	{
		if (isChecked) 
		{
		    activity.findViewById(R.id.additional_services_post_frame).setVisibility(View.VISIBLE);
		}
		else 
		{
			// GONE rather than INVISIBLE also removes the frame's space from the layout.
			activity.findViewById(R.id.additional_services_post_frame).setVisibility(View.GONE);
		}
	}
}
