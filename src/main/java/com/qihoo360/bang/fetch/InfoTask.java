/*
 * Runs a provider's getInfo on an AsyncTask worker thread and hands the result back to the same
 * provider's setInfo on the main thread. The string arguments reach fetchInfo, which does not use
 * them.
 */
package com.qihoo360.bang.fetch;

import android.os.AsyncTask;

import com.qihoo360.bang.response.BaseResult;

class InfoTask extends AsyncTask<String, Void, BaseResult> {
    final InfoProvider provider;

    InfoTask(InfoProvider provider) {
        this.provider = provider;
    }

    @Override
    protected BaseResult doInBackground(String... params) {
        return fetchInfo(params);
    }

    @Override
    protected void onPostExecute(BaseResult result) {
        deliverResult(result);
    }

    protected BaseResult fetchInfo(String... urls) {
        return provider.getInfo();
    }

    protected void deliverResult(BaseResult result) {
        provider.setInfo(result);
        super.onPostExecute(result);
    }
}
