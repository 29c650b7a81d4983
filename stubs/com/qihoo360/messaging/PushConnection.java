/*
 * Stand-in for the push SDK's connection (com.qihoo360.messaging). It speaks HTTP to the push
 * server at http://push.example/ (the backend stand-in, reached through the JVM's proxy setting):
 * connect registers the user, and once a listener is set a daemon thread asks every second for the
 * bodies posted for that user and hands them on. A failed request ends the connection and is
 * reported to the listener.
 */
package com.qihoo360.messaging;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PushConnection {

    private static final String SERVER = "http://push.example/";

    private final String user;
    private volatile boolean connected;
    private PushListener listener;

    public PushConnection(String host, int keepAliveSeconds, int retries) {
        this.user = host.substring(0, host.indexOf('@'));
    }

    public void connect() throws IOException {
        request("connect");
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public void setListener(PushListener pushListener) {
        listener = pushListener;
        Thread poller = new Thread("push-poll") {
            @Override
            public void run() {
                poll();
            }
        };
        poller.setDaemon(true);
        poller.start();
    }

    private void poll() {
        while (connected) {
            try {
                JSONArray bodies = new JSONArray(request("poll"));
                if (bodies.length() > 0) {
                    List<PushMessage> messages = new ArrayList<PushMessage>();
                    for (int i = 0; i < bodies.length(); i++) {
                        messages.add(new PushMessage(bodies.getString(i)));
                    }
                    listener.onMessages(user, messages);
                }
                Thread.sleep(1000);
            } catch (IOException | JSONException | InterruptedException e) {
                if (connected) {
                    connected = false;
                    listener.onDisconnected(e);
                }
            }
        }
    }

    private String request(String action) throws IOException {
        URL url = new URL(SERVER + action + "?user=" + URLEncoder.encode(user, "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("push server answered " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
