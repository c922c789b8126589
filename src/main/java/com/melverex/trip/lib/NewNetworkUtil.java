/*
 * Exposes one native call taking parallel key and value arrays plus an apiType, backed by
 * new_network_util.
 */
package com.melverex.trip.lib;

public class NewNetworkUtil {
  public static native String api(String[] keys, String[] values, int apiType);
  
  static {
    System.loadLibrary("new_network_util");
  }
}
