/*
 * Stand-in for the push SDK's message (com.qihoo360.messaging): the body a push carries.
 */
package com.qihoo360.messaging;

public class PushMessage {
    private final String body;

    public PushMessage(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
