/*
 * Runtime exception built from a result code and message. It only logs the message, and only for
 * result code 1.
 */
package lzy.com.taofanfan.http.converter;

import android.util.Log;

public class ApiException extends RuntimeException {
    private static final String  TAG = "ApiException";
    public ApiException(int resultCode, String message) {
        switch (resultCode) {
            case 1: //客户端授权
                Log.d(TAG, "ApiException: "+message);
                break;
        }


    }
}
