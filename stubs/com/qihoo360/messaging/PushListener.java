/*
 * Stand-in for the push SDK's listener (com.qihoo360.messaging).
 */
package com.qihoo360.messaging;

import java.util.List;

public interface PushListener {
    void onDisconnected(Throwable t);

    void onMessages(String user, List<PushMessage> messages);
}
