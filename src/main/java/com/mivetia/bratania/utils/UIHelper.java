/*
 * Static UI helpers for ending the process, requesting a media scan, styling buttons, checking
 * text fields and showing an unread badge. checkJustLaunced sets the shared homeKeyPressed flag
 * only on its first call. checkHomeKeyPressed ends the process when that flag is already set and
 * otherwise sets it.
 */
package com.mivetia.bratania.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;

import java.io.File;

public class UIHelper {

    public static boolean homeKeyPressed;

    /**
     * The first call after class load sets homeKeyPressed and clears justLaunched. Every later
     * call clears homeKeyPressed, so the next checkHomeKeyPressed only sets the flag.
     */
    public static void checkJustLaunced() {
        if(justLaunched) {
            UIHelper.homeKeyPressed = true;
            justLaunched = false;
        } else {
            UIHelper.homeKeyPressed = false;
        }
    }

    private static boolean justLaunched = true;

    /**
     * Two consecutive calls with no checkJustLaunced between them end the process on the second
     * call.
     */
    public static void checkHomeKeyPressed(boolean switched) {
        if(homeKeyPressed) {
            killApp(true);
        } else {
            homeKeyPressed = true;
        }
    }

    /**
     * true runs pending finalizers and exits the VM with status 0; false kills the current process
     * by its pid.
     */
    public static void killApp(boolean removeTask) {
        if (removeTask) {
            Runtime.getRuntime().runFinalization();
            System.exit(0);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 通知系统扫描图片
     * @param fn
     * @param mContext
     */
    public static void reqSysScanPhotos( String fn, Context mContext) {
        LogUtil.debug("reqSysScanPhotos : " + fn);
        // A null path is only logged. Any exception from building or sending the broadcast is
        // printed and swallowed.
        if(fn==null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(fn);
            intent.setData(Uri.fromFile(file));
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setButtonEnabled(Button button, boolean enabled) {
        if(button!=null) {
            button.setEnabled(enabled);
            // Enabled buttons get the gray login background and disabled ones the main80
            // background; a null button is ignored.
            if(enabled) {
                button.setBackgroundResource(R.drawable.my_button_gray_login_background);
            } else {
                button.setBackgroundResource(R.drawable.my_button_main80_background);
            }
        }
    }

    public static void setButtonEnabled(TextView button, boolean enabled) {

        if(button!=null) {
            button.setEnabled(enabled);
            if(enabled) {
                button.setBackgroundResource(R.drawable.my_button_gray_login_background);
            } else {
                button.setBackgroundResource(R.drawable.my_button_main80_background);
            }
        }
    }

    public static boolean hasInput(EditText et1, EditText et2) {
        String ets1 = et1.getText().toString();
        String ets2 = et2.getText().toString();
        // Both fields must be non-empty by StringUtil.isNullOrEmpty. The three- and four-field
        // overloads apply the same check to every field.
        return !StringUtil.isNullOrEmpty(ets1) && !StringUtil.isNullOrEmpty(ets2);
    }

    public static boolean hasInput(EditText et) {
        String text = et.getText().toString();
        return !StringUtil.isNullOrEmpty(text);
    }

    public static boolean hasInput(EditText et, int minLength) {
        String text = et.getText().toString();
        // Counts raw characters, whitespace included, so a minLength of 0 or less always passes.
        return text.length()>=minLength;
    }

    public static boolean hasInput(EditText et1, EditText et2, EditText et3, EditText et4) {
        String ets1 = et1.getText().toString();
        String ets2 = et2.getText().toString();
        String ets3 = et3.getText().toString();
        String ets4 = et4.getText().toString();
        return !StringUtil.isNullOrEmpty(ets1) && !StringUtil.isNullOrEmpty(ets2)
                && !StringUtil.isNullOrEmpty(ets3) && !StringUtil.isNullOrEmpty(ets4);
    }

    public static boolean hasInput(EditText et1, EditText et2, EditText et3) {
        String ets1 = et1.getText().toString();
        String ets2 = et2.getText().toString();
        String ets3 = et3.getText().toString();
        return !StringUtil.isNullOrEmpty(ets1) && !StringUtil.isNullOrEmpty(ets2)
                && !StringUtil.isNullOrEmpty(ets3);
    }

    public static boolean formatUnreadMessage(TextView tv, int count) {
        if(tv==null) return false;
        // For example, 7 shows "7", 150 shows "99+", and 0 or a negative count hides the view.
        // false is returned only for a null view.
        if(count>0) {
            if(count<100) {
                tv.setText(""+count);
            } else {
                tv.setText("99+");
            }
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        return true;
    }

}
