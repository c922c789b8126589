/*
 * Callback that receives a single boolean outcome of an operation.
 */
package com.melverex.trip.train.model;

public interface ResultListener
{
    void onResult(boolean result);
}
