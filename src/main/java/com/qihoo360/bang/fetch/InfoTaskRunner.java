/*
 * Starts one InfoTask for a provider and does nothing when the provider is null.
 */
package com.qihoo360.bang.fetch;

public class InfoTaskRunner {

    private void startTask(InfoProvider provider) {
        new InfoTask(provider).execute("");
    }

    public void load(InfoProvider provider) {
        if (provider != null) {
            startTask(provider);
        }
    }
}
