// Stand-in for the native library new_network_util and the hotel server behind it: a Robolectric
// shadow of lib/NewNetworkUtil that hands each request to HotelDesk, keyed by
// HotelOperation.ordinal().
package com.melverex.trip.stub;

import com.melverex.trip.lib.NewNetworkUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NewNetworkUtil.class)
public class ShadowNewNetworkUtil {

    @Implementation
    protected static void __staticInitializer__() {
        // the native library is not loaded here
    }

    @Implementation
    protected static String api(String[] keys, String[] values, int apiType) {
        return HotelDesk.api(keys, values, apiType);
    }
}
