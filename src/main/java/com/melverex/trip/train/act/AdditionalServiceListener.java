package com.melverex.trip.train.act;

import android.view.View;

/**
 * Each instance keeps one list position, fixed at construction, and hands it to selectService on
 * click.
 */
final class AdditionalServiceListener implements View.OnClickListener {
  final AdditionalServicesActivity activity;
  private int position;

  public AdditionalServiceListener(AdditionalServicesActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    AdditionalServicesActivity.selectService(activity, position);
  }
}
