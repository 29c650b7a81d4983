/*
 * Signs a user in with a phone number and a verification code. onCreate binds the views and builds
 * the two loaders, so both exist before any click can reach requestCode or login. Each request
 * first checks its input and the network, then sets a fresh callback on its loader, shows the
 * shared progress dialog and sends a POST. CodeCountDownTimer greys out the get-code button and
 * shows the seconds left. onDestroy cancels that timer and dismisses the dialog.
 */
package com.qihoo360.bang.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.qihoo360.bang.Account;
import com.qihoo360.bang.R;
import com.qihoo360.bang.fetch.AuthCodeLoader;
import com.qihoo360.bang.fetch.SmsStatusLoader;
import com.qihoo360.bang.util.NetworkUtils;
import com.qihoo360.bang.util.ToastUtils;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private static final String TAG = LoginActivity.class.getSimpleName();
	private static final boolean DEBUG = false;

	Account account = Account.getInstance();

	private Button loginButton;
	private Button getCodeButton;
	private ImageView backButton;

	EditText phoneInput;
	private EditText codeInput;

	/**
	 * Counts down 60 000 ms and ticks every 1 000 ms; onTick divides by 1000 with integer
	 * division, so a tick with 59 500 ms left shows 59.
	 */
	CodeCountDownTimer countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);

	private SmsStatusLoader smsSender;
	private AuthCodeLoader loginSender;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		initSenders();
	}

	@Override
	protected void onDestroy() {
		// Cancelling first stops onTick and onFinish from touching the button after the activity
		// is gone, and dismissing the dialog keeps its window from outliving the activity.
		countDownTimer.cancel();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	private void initViews() {
		loginButton = (Button) findViewById(R.id.btn_login);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		backButton = (ImageView) findViewById(R.id.btn_back);
		phoneInput = (EditText) findViewById(R.id.et_num);
		codeInput = (EditText) findViewById(R.id.et_code);
		loginButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	void initSenders() {
		smsSender = new SmsStatusLoader(this);
		loginSender = new AuthCodeLoader(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			break;
		case R.id.btn_get_code:
			requestCode();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void requestCode() {
		String phone = phoneInput.getText().toString();
		// Only emptiness is checked, so any non-empty text, whatever its length, is sent as the
		// phone number.
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, "请输入完整的手机号");
			return;
		}
		if (!checkNetwork()) {
			return;
		}
		// A new callback is set before each load, so the reply to this request goes to a fresh
		// RequestCodeCallback for this activity.
		smsSender.setCallback(new RequestCodeCallback(this));
		showDialog();
		smsSender.load(Request.Method.POST, phone);
	}

	private void login() {
		// Unlike requestCode, the network is checked before the fields, so with no connection the
		// network toast shows even when both fields are empty.
		if (!checkNetwork()) {
			return;
		}
		String phone = phoneInput.getText().toString();
		String code = codeInput.getText().toString();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
			ToastUtils.showToast(this, "手机号、验证码均不能为空");
			return;
		}
		loginSender.setCallback(new VerifyCodeCallback(this));
		showDialog();
		loginSender.load(Request.Method.POST, phone, code);
	}

	/**
	 * One ProgressDialog is created lazily and reused by both requests. Nothing is shown once the
	 * activity is finishing, because a dialog cannot attach to a closing window.
	 */
	private void showDialog() {
		if (!isFinishing()) {
			if (progressDialog == null)
				progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * This is package-visible rather than private, so other code in this package can close the
	 * dialog. It does nothing if the dialog was never created or the activity is finishing.
	 */
	final void dismissDialog() {
		if (progressDialog != null && !isFinishing()) {
			progressDialog.cancel();
		}
	}

	private boolean checkNetwork() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, "请确认网络连接");
			return false;
		}
		return true;
	}

	/**
	 * An inner, non-static class, so it writes straight to the enclosing activity's getCodeButton.
	 */
	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setText(millisUntilFinished / 1000 + "秒后重试");
			getCodeButton.setEnabled(false);
		}

		@Override
		public void onFinish() {
			getCodeButton.setText("获取验证码");
			getCodeButton.setEnabled(true);
		}
	}

}
