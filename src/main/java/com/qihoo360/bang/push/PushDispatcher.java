/*
 * Turns a batch of raw push messages into at most one notification: the message bodies are parsed
 * into push infos, pushes already in the push database are dropped, and the last remaining one is
 * shown. Filtering records each new push as it goes, so the same push in a later batch is dropped,
 * and new pushes other than the last are recorded without being shown.
 */
package com.qihoo360.bang.push;

import android.content.Context;

import com.qihoo360.bang.entity.PushInfoBase;
import com.qihoo360.bang.entity.UniversalPushInfo;
import com.qihoo360.bang.response.PushInfoListParser;
import com.qihoo360.bang.util.PushNotifier;
import com.qihoo360.messaging.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class PushDispatcher {
    private static final boolean DEBUG = false;
    @SuppressWarnings("unused")
    private static String TAG = PushDispatcher.class.getSimpleName();

    private PushDatabase database;

    private PushNotifier notifier;

    public PushDispatcher(Context context) {
        this.database = PushDatabase.getInstance(context);
        this.notifier = PushNotifier.getInstance(context);
    }

    /**
     * The user argument is passed on to processPushes, which does not read it.
     */
    public void deliver(String user, List<PushMessage> messages) {
        int size = messages.size();

        List<String> bodies = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            bodies.add(messages.get(i).getBody());
        }

        deliverPushes(user, bodies);
    }

    private void deliverPushes(String user, List<String> bodies) {
        processPushes(user, bodies);
    }

    private void processPushes(String user, List<String> bodies) {
        PushInfoListParser parser = new PushInfoListParser(bodies);
        List<UniversalPushInfo> infos = parser.parse();
        infos = filterUnseen(infos);

        // only the newest unseen push is shown
        if (!infos.isEmpty()) {
            // With three unseen pushes, index 2 is shown, and the other two stay recorded but are
            // never shown.
            UniversalPushInfo newestPush = infos.get(infos.size() - 1);
            notifier.show(newestPush);
        }
    }

    /**
     * Keeps list order and checks each item against the database by its type, as a string, and its
     * id; an item seen for the first time is inserted before it is kept, so a duplicate later in
     * the same list is dropped.
     */
    public <T extends PushInfoBase> List<T> filterUnseen(
            List<T> pushItems) {
        int size = pushItems.size();
        List<T> unseenItems = new ArrayList<T>();
        for (int i = 0; i < size; ++i) {
            T item = pushItems.get(i);
            int pid = item.getType();
            String pidStr = String.valueOf(pid);
            String uid = item.getId();
            boolean exists = database.exists(pidStr, uid);

            if (!exists) {
                database.insert(pidStr, uid);
                unseenItems.add(item);
            }
        }
        return unseenItems;
    }
}
