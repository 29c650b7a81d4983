/*
 * Caches an image in the background while the owner's progress dialog is shown, then hands the
 * local copy back to the owner and starts its share. It shares state with ImageShareHandler
 * through the owner's mProgressDialog, its mParams and its doShare method.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.common.UMAsyncTask;
import com.umeng.socialize.utils.ImageCacheUtils;
import com.umeng.socialize.utils.SocializeUtils;

/**
 * Caches the image in the background, then hands the local copy to the owner.
 */
class LocalImageTask extends UMAsyncTask<Void> {
    final ImageShareHandler owner;

    private final String imagePath;


    LocalImageTask(final ImageShareHandler owner, final String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    protected Void runInBackground() {
        return processImage();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clears any earlier progress text before the dialog is shown.
        owner.setProgressText("");
        SocializeUtils.safeShowDialog(owner.mProgressDialog);
    }

    @Override
    protected void onPostExecute(final Void result) {
        onProcessed(result);
    }

    protected Void processImage() {
        ImageCacheUtils.cacheImage(imagePath);

        return null;
    }

    protected void onProcessed(Void unused) {
        super.onPostExecute(unused);
        SocializeUtils.safeCloseDialog(owner.mProgressDialog);

        // Looks up the cached copy by the same path used in processImage, so both steps refer to
        // the same cache entry.
        final String localUrl = ImageCacheUtils.getCachedPath(imagePath);

        owner.mParams.putString("imageLocalUrl", localUrl);
        // Removes the remote URL so that when doShare runs, mParams carries only the local image
        // path.
        owner.mParams.remove("imageUrl");
        owner.doShare();
    }
}
