/*
 * Holds a key string and its value, visible within this package.
 */
package com.melverex.trip.train.model;

/*
 * KeyValue.java
 * 键值对
 */

public final class KeyValue {
    String key;
    String value;
}
