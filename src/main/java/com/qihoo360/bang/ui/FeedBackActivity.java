/*
 * Feedback form: submitFeedback checks the content, packs content and contact into one query-style
 * string, writes it to a temporary .txt file and hands that path to FeedBackUploadTask on an
 * InfoTaskRunner. The upload starts only when a network is available. The screen then clears its
 * fields, shows a thank-you toast and closes without waiting for the task.
 */
package com.qihoo360.bang.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.qihoo360.bang.R;
import com.qihoo360.bang.fetch.InfoTaskRunner;
import com.qihoo360.bang.util.FileUtils;
import com.qihoo360.bang.util.NetworkUtils;
import com.qihoo360.bang.util.ToastUtils;

/**
 * Class desc: 用户反馈界面
 */
public class FeedBackActivity extends Activity {

    private static final String TAG = FeedBackActivity.class.getSimpleName();
    private static final boolean DEBUG = false;
    ImageButton backButton;
    Button commitButton;
    EditText contentEdit;
    EditText contactEdit;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback_view);
        initViews();

        backButton.setOnClickListener(new FeedBackCloseListener(this));
        commitButton.setOnClickListener(new FeedBackClickListener(this));

    }

    private void initViews() {

        backButton = (ImageButton) findViewById(R.id.btn_feedback_back);
        commitButton = (Button) findViewById(R.id.btn_feedback_commit);
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        contactEdit = (EditText) findViewById(R.id.et_feedback_contact);

    }


    /**
     * Only empty content is refused, and the contact may be blank. Example: content "slow" with an
     * empty contact gives "feedback=slow&contact=".
     */
    final void submitFeedback() {
        final String content = contentEdit.getText().toString();
        final String contact = contactEdit.getText().toString();
        if (content.equals("")) {
            ToastUtils.show(getApplicationContext(), "反馈内容不能为空哦!");
            return;
        }

        final String paramString = "feedback=" + content + "&" + "contact=" + contact;

        // Without a network nothing is written or sent and the typed text stays, so the user can
        // retry.
        if (NetworkUtils.isNetworkAvailable(this)) {
            sendFeedback(FileUtils.writeTempFile(paramString, ".txt"));
            contentEdit.setText("");
            contactEdit.setText("");

            ToastUtils.show(getApplicationContext(), "已提交，感谢您的反馈!");
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "连上网络才能提交哦!");
        }


    }

    private void sendFeedback(final String filePath) {
        new InfoTaskRunner().load(new FeedBackUploadTask(this, filePath));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
