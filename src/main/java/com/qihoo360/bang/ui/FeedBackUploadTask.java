/*
 * Uploads one saved feedback entry as an InfoProvider. getInfo reads the temporary file, splits it
 * into the feedback and contact fields, posts them with HttpHelper and wraps the reply in a
 * BaseResult. The finally block deletes the file whether the upload succeeds or fails, and setInfo
 * ignores the result.
 */
package com.qihoo360.bang.ui;

import com.qihoo360.bang.api.HttpHelper;
import com.qihoo360.bang.api.ParamList;
import com.qihoo360.bang.fetch.InfoProvider;
import com.qihoo360.bang.response.BaseResult;
import com.qihoo360.bang.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 上传反馈：读取临时文件中的"feedback=...&contact=..."，提交后删除该文件
 */
class FeedBackUploadTask implements InfoProvider {

    private static final String FEEDBACK_URL = "http://app-api.example/tcb_app/feedback.php";

    final FeedBackActivity activity;
    final String filePath;

    FeedBackUploadTask(FeedBackActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public BaseResult getInfo() {
        File file = new File(filePath);
        try {
            String text = FileUtils.readFileToString(file).trim();
            // lastIndexOf takes the last marker, so "feedback=a&contact=b&contact=c" gives
            // feedback "a&contact=b" and contact "c". The text must start with "feedback=" and
            // contain the marker.
            int contactAt = text.lastIndexOf("&contact=");
            ParamList params = new ParamList();
            params.put("feedback", text.substring("feedback=".length(), contactAt));
            params.put("contact", text.substring(contactAt + "&contact=".length()));
            return new BaseResult(new HttpHelper().post(FEEDBACK_URL, params));
        } catch (IOException e) {
            return BaseResult.unknownError;
        } finally {
            file.delete();
        }
    }

    @Override
    public void setInfo(BaseResult result) {
    }
}
