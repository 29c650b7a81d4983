/*
 * Exercises LoginActivity's verification-code flow against the in-process backend. It covers
 * asking for a code, the resend countdown on the button, logging in with a wrong and then a right
 * code, the per-number request limit, and the checks that send nothing. Each test starts logged
 * out with a new activity. Helpers type into the fields, click, and pump the looper until a toast
 * or a verify request marks the end of the round trip. The backend's record of received paths, and
 * the code it sent to each number, let tests pick inputs and confirm what reached the server.
 */
package com.qihoo360.bang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import com.qihoo360.bang.Account;
import com.qihoo360.bang.BackendTestBase;
import com.qihoo360.bang.R;
import com.qihoo360.bang.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTestBase {

    /**
     * The activity is rebuilt before each test, so the field text and the countdown start fresh.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Account is a singleton, so without this logout a login from an earlier test would carry
        // over.
        Account.getInstance().logout();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int field, String text) {
        ((EditText) login.findViewById(field)).setText(text);
    }

    /**
     * Toasts are reset so the wait stops on this request's toast and not on a leftover one. The
     * helper also checks that a progress dialog opens on the click and is closed once the answer
     * arrives, then returns the toast text.
     */
    private String requestCode(String mobile) throws Exception {
        ShadowToast.reset();
        type(R.id.et_num, mobile);
        login.findViewById(R.id.btn_get_code).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(progress.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Counting verify requests before the click lets the wait tell that this login's request has
     * arrived. With an empty code no request goes out, so the helper skips waiting and the caller
     * reads the validation toast at once.
     */
    private void logIn(String mobile, String code) throws Exception {
        ShadowToast.reset();
        type(R.id.et_num, mobile);
        type(R.id.et_code, code);
        int before = backend.received("/send_mobile_verify.php").size();
        login.findViewById(R.id.btn_login).performClick();
        if (!code.isEmpty()) {
            // The wait also holds until the progress dialog closes. By then the outcome toast and
            // the account state are settled.
            TestSupport.waitFor(() -> backend.received("/send_mobile_verify.php").size() > before
                    && !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aSentCodeStartsTheCountdownAndTheRightCodeLogsIn() throws Exception {
        assertEquals("验证码已发送", requestCode("13800000001"));
        Button getCode = (Button) login.findViewById(R.id.btn_get_code);
        // One second in, the button is disabled and shows the countdown suffix.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重试"));

        // The code chosen always differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        logIn("13800000001", "000000".equals(backend.sentCode("13800000001")) ? "111111" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Account.getInstance().isLoggedIn());

        logIn("13800000001", backend.sentCode("13800000001"));
        assertTrue(Account.getInstance().isLoggedIn());
        assertEquals("13800000001", Account.getInstance().getUid());

        // Sixty more seconds end the countdown, which re-enables the button with its original
        // label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void aFreshRepeatIsStillSentAndTheLimitIsRefused() throws Exception {
        // A second request for the same number is still sent. A request for another number in
        // between leaves the first number's code unchanged. A third request for the first number
        // goes out, and the fourth is refused by the limit.
        assertEquals("验证码已发送", requestCode("13800000002"));
        assertEquals("验证码已发送", requestCode("13800000002"));
        String first = backend.sentCode("13800000002");
        assertEquals("验证码已发送", requestCode("13800000003"));
        assertEquals(first, backend.sentCode("13800000002"));
        assertEquals("验证码已发送", requestCode("13800000002"));
        assertEquals("请求验证码次数过多，请明天再尝试", requestCode("13800000002"));
    }

    @Test
    public void emptyFieldsOrNoNetworkSendNothing() throws Exception {
        // With an empty number, the code button only shows a toast.
        login.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入完整的手机号", ShadowToast.getTextOfLatestToast());
        // An empty code triggers the empty-fields toast, and logIn does not wait in this case.
        logIn("13800000004", "");
        assertEquals("手机号、验证码均不能为空", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the connectivity check fail before any request is
        // made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(R.id.et_num, "13800000004");
        login.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
        // Half a second of looper time would let any queued request go out, yet neither endpoint
        // has received one.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(backend.received("/send_mobile_code.php").isEmpty());
        assertTrue(backend.received("/send_mobile_verify.php").isEmpty());
    }
}
