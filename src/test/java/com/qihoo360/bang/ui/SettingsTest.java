/*
 * Robolectric tests for the settings screen's update check, APK download, ignoring a version, the
 * about and feedback screens, and sending feedback, all run against the backend server and app
 * fields inherited from BackendTestBase. Each test starts from setUp, which deletes any earlier
 * download, mounts external storage with free space and connects Wi‑Fi; network changes the
 * connection inside a test. checkForUpdate opens a fresh settings screen and waits out the
 * progress dialog, and latest and press then read and answer whichever dialog follows. Assertions
 * check toasts, dialog titles, the downloaded file and the requests the backend recorded.
 */
package com.qihoo360.bang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.Constants;
import com.qihoo360.bang.BackendTestBase;
import com.qihoo360.bang.R;
import com.qihoo360.bang.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends BackendTestBase {

    /**
     * Toast text the download test polls for as its end signal, and the text expected again when a
     * finished file is confirmed a second time.
     */
    private static final String REFUSED = "系统检测您下载的版本可能不是正式版本，请到官网下载正式版本";
    /**
     * Where the download lands; the file name matches the path whose requests are counted in the
     * download test.
     */
    private static final File APK = new File(Constants.SD_BANG_DIR + "bang-2.0.apk");

    @Before
    public void setUp() throws Exception {
        // Removing the earlier download matters because the length and existence checks, and the
        // single-request count, assume no file exists yet.
        APK.delete();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the external storage directory 100000 blocks, all free and available, so any
        // free-space check made before a download finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        network(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * A negative type means offline: the active network info becomes null, as in network(-1) in
     * the feedback test; any other type is reported as connected.
     */
    private void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Clearing the recorded toasts and dialogs first means getTextOfLatestToast and latest() see
     * only what this check produced, even when a test runs several checks in a row.
     */
    private SettingActivity checkForUpdate() throws Exception {
        ShadowToast.reset();
        ShadowAlertDialog.reset();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_update).performClick();
        // The progress dialog must already be showing right after the click; only then does the
        // method poll until it closes.
        assertTrue(settings.progressDialog.isShowing());
        TestSupport.waitFor(() -> !settings.progressDialog.isShowing());
        return settings;
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling the main looper runs the work the click posted, so the next dialog exists before the
     * caller inspects latest().
     */
    private static void press(int button) {
        latest().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void updateCheckSaysLatestFailsOrOffersTheUpdate() throws Exception {
        // With the served versionCode lowered to 1, the check reports the installed build as
        // current, and the last dialog stays the progress dialog.
        backend.data().getJSONObject("update").put("versionCode", 1);
        checkForUpdate();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(latest() instanceof ProgressDialog);

        // A stopped server turns the same check into the network-failure toast.
        backend.stop();
        checkForUpdate();
        assertEquals("网络服务有问题，更新失败", ShadowToast.getTextOfLatestToast());

        // The field is reassigned to a fresh server with its default data, which offers the update
        // dialog with a title and message.
        backend = BackendServer.start();
        checkForUpdate();
        assertEquals("联网升级", shadowOf(latest()).getTitle());
        assertEquals("修复已知问题", shadowOf(latest()).getMessage());
    }

    @Test
    public void onWifiTheApkIsDownloadedAndItsUnsignedInstallRefused() throws Exception {
        checkForUpdate();
        press(DialogInterface.BUTTON_POSITIVE);
        AlertDialog progress = latest();
        assertEquals("联网下载中", shadowOf(progress).getTitle());
        TestSupport.waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb_update)).getProgress());
        assertEquals(20480, APK.length());
        assertFalse(progress.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second confirm while the full file is on disk gives the refusal toast at once, and the
        // backend still shows exactly one download request.
        checkForUpdate();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.received("/apk/bang-2.0.apk").size());
    }

    @Test
    public void onMobileDataTheWarningComesFirstAndCancelRemovesTheFile() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // 64 * 1024 * 1024 is 67108864 bytes, the size served with the update when the connection
        // is mobile data.
        backend.data().getJSONObject("update").put("apkSize", 64 * 1024 * 1024);
        checkForUpdate();
        press(DialogInterface.BUTTON_POSITIVE);
        // On mobile data the first confirm opens a warning dialog, and the download starts only
        // after that dialog is confirmed too.
        assertEquals("温馨提示", shadowOf(latest()).getTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("联网下载中", shadowOf(latest()).getTitle());
        // Waiting for some bytes on disk makes the cancel land during the download, not before it
        // starts.
        TestSupport.waitFor(() -> APK.length() > 0);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(APK.exists());
        // The half-second pause checks that the background download does not recreate the file
        // after cancel removed it.
        Thread.sleep(500);
        assertFalse(APK.exists());
    }

    @Test
    public void ignoringAVersionSavesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen opens the update dialog on its own, so the test only waits for it to
        // appear.
        TestSupport.waitFor(() -> latest() != null);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("2.0", AppGlobals.location.getIgnoreUpdateVerName());
        // Clearing the in-memory value and reloading settings shows that the ignored version name
        // was persisted, not only held in memory.
        AppGlobals.location.setIgnoreUpdateVerName("");
        AppGlobals.settings.load();
        assertEquals("2.0", AppGlobals.location.getIgnoreUpdateVerName());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aboutAndFeedbackOpenFromSettingsAndClose() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_about).performClick();
        // getNextStartedActivity removes the intent from the queue, and the about screen is then
        // built from that same intent.
        Intent about = shadowOf(app).getNextStartedActivity();
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        aboutScreen.findViewById(R.id.btn_about_back).performClick();
        assertTrue(aboutScreen.isFinishing());
        settings.findViewById(R.id.rl_setting_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.btn_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void feedbackNeedsContentAndANetworkThenIsSent() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.et_feedback_content);
        EditText contact = (EditText) feedback.findViewById(R.id.et_feedback_contact);
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        assertEquals("反馈内容不能为空哦!", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        content.setText("屏幕 & 电池都坏了");
        contact.setText("qq 123");
        // Offline submission keeps the typed content so the user can retry.
        network(-1);
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        assertEquals("连上网络才能提交哦!", ShadowToast.getTextOfLatestToast());
        assertEquals("屏幕 & 电池都坏了", content.getText().toString());

        network(ConnectivityManager.TYPE_WIFI);
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        assertEquals("", content.getText().toString());
        assertTrue(feedback.isFinishing());
        // Sending runs in the background, so the test polls the backend before reading the first
        // recorded form, whose fields must keep the ampersand.
        TestSupport.waitFor(() -> !backend.received("/tcb_app/feedback.php").isEmpty());
        Map<String, String> sent = backend.received("/tcb_app/feedback.php").get(0);
        assertEquals("屏幕 & 电池都坏了", sent.get("feedback"));
        assertEquals("qq 123", sent.get("contact"));
    }
}
