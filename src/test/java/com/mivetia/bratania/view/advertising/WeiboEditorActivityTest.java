package com.mivetia.bratania.view.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSGetUserInformation;
import com.mivetia.bratania.core.mode.weibo.WeiboUserInfor;
import com.mivetia.bratania.view.ScreenTestBase;

import org.junit.Test;

/** The template editor a page opens (publishVideo with the template id): the user fills it in and sends it. */
public class WeiboEditorActivityTest extends ScreenTestBase {

    private static EditText field(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int posts(String uid) throws Exception {
        return ((WeiboUserInfor) new WeiboBSGetUserInformation(context, uid).syncExecute()).getImageCount();
    }

    @Test
    public void templatePostIsSentWithoutAPicture() throws Exception {
        loginAs("0911000002");
        String me = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        Intent intent = new Intent();
        IntentObjectPool.putStringExtra(intent, "id", "1");
        Activity editor = open(WeiboEditorActivity.class, intent);
        assertTrue("the server's template shown", waitFor(() -> field(editor.getWindow().getDecorView()) != null));
        field(editor.getWindow().getDecorView()).setText("Road works on the main street");
        // the field takes text up to the length the template gives
        assertEquals("Road works on the main street", field(editor.getWindow().getDecorView()).getText().toString());
        editor.findViewById(R.id.wea_send_weibo).performClick();
        // no picture: "post anyway?" (ignore), then "submit this post?"
        assertTrue(waitFor(() -> tapInDialog(R.id.ok)));
        assertTrue(waitFor(() -> tapInDialog(R.id.cancle)));
        assertTrue("published", waitFor(() -> tapInDialog(R.id.cancel)));
        assertTrue(editor.isFinishing());
        assertEquals(1, posts(me));
    }
}
