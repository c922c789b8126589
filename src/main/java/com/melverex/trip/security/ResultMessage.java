package com.melverex.trip.security;

/**
 * The result string that the payment client hands back, kept as received.
 */
public final class ResultMessage {

    final String content;

    public ResultMessage(String content) {
        this.content = content;
    }
}
