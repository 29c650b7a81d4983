/*
 * Maps an exception from a Volley request to a user-facing message from resources, choosing the
 * message by the exception's class.
 */
package com.qihoo360.bang.fetch;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.qihoo360.bang.R;

public class ErrorMessages {

    public static String errorMessage(Context context, Exception e) {
        String errorMessage;
        if (e instanceof NetworkError ||
                e instanceof TimeoutError) {
            errorMessage = context.getString(R.string.error_network_connection);
        } else if (e instanceof ServerError) {
            errorMessage = context.getString(R.string.error_http_service);
        } else if (e instanceof ParseError) {
            errorMessage = context.getString(R.string.error_data_format);
        }else {
            errorMessage = context.getString(R.string.error_network_connection);
        }
        return errorMessage;
    }
}
