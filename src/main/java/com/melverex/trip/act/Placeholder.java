/*
 * Empty final class with no fields or methods.
 */
package com.melverex.trip.act;

public final class Placeholder {
}
