package com.mivetia.bratania.view.home.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lt.namespace.R;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.login.LoginActivity;

/**
 * Asks a user who is not logged in to log in. The chosen interest ids are kept under
 * "lectedCids", which the interests screen sends once a user is logged in.
 */
public class Login_Dialog extends AlertDialog {

    public Login_Dialog(final Activity activity, final String selectedCids) {
        super(activity);
        setMessage(activity.getString(R.string.Da_Login_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saved before the login screen starts, so the choice is kept when login returns.
                SharedPreferencesUtil.putString(activity, "lectedCids", selectedCids);
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
        // No listener: the button only closes the dialog.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancle), (OnClickListener) null);
    }
}
