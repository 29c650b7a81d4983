/*
 * On every start command this service starts the push syncer with the stored push token and
 * schedules a one-off cache-cleaning task for two minutes later. Returning START_STICKY asks the
 * system to recreate the service after it is killed, and binding is not supported.
 */
package com.qihoo360.bang;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.qihoo360.bang.push.PushService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BangService extends Service {

    private static final String TAG = BangService.class.getSimpleName();

    private PushService syncer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(TAG, "BangService.onStartCommand()");

        // The PushService is created once per service instance and restarted on every start
        // command.
        startSync();
        scheduleSync();
        return Service.START_STICKY;
    }

    private void startSync() {
        if (syncer == null) {
            syncer = new PushService(this);
        }
        syncer.start(AppGlobals.location.getPushToken());
    }

    private void scheduleSync() {
        // A new single-thread executor is made on each call; shutdown still lets the already
        // scheduled task run after 120 seconds, and then the thread ends.
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        service.schedule(new CacheCleanTask(this), 120, TimeUnit.SECONDS);
        service.shutdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
