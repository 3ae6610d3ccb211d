package com.ali.auth.third.ui.context;

import android.content.Intent;

/** Stand-in for Alibaba account-auth's CallbackContext: the stand-in sign-in opens no screens, so there are no results to take. */
public class CallbackContext {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
