/*
 * Opens a wrap-content menu from the home screen with four entries, each of which dismisses the
 * menu and then starts an activity. The first three need a signed-in user and send the user to
 * LoginActivity otherwise. The fourth opens the QR scanner without that check. The two web entries
 * open H5YPActivity with a url extra of CircleSearch or CircleCreation.
 */
package com.mivetia.bratania.view.home.popuwindow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.view.ZXingCode.ScanActivity;
import com.mivetia.bratania.view.activity.BasePoPuWindow;
import com.mivetia.bratania.view.home.activity.AddFriendActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;

/**
 * 首页添加菜单
 */

public class HomeAddPoPuWindow extends BasePoPuWindow<HomeAddPoPuWindow> {

    private final Context context;

    public static HomeAddPoPuWindow create(Context context){
        return new HomeAddPoPuWindow(context);
    }

    private HomeAddPoPuWindow(Context context) {
        this.context = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_add, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, HomeAddPoPuWindow dynamicItemPoPuWindow) {
        // The current user is read once when the views are set up, and each handler uses that
        // captured value, so the login check reflects the state at that moment.
        User user = NMApplicationContext.getInstance().getCurrentUser();
        findViewById(R.id.tv_1).setOnClickListener(v -> {
            dismiss();
            if (user == null) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                context.startActivity(new Intent(context, AddFriendActivity.class));
            }
        });
        findViewById(R.id.tv_2).setOnClickListener(v -> {
            dismiss();
            if (user == null) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                Intent intent = new Intent(context, H5YPActivity.class);
                // The id extra carries the JSON {"type":"0"} after DescPassUtils.encode; the
                // creation entry below sends no id extra.
                intent.putExtra("id", DescPassUtils.encode("{\"type\":\"0\"}"));
                intent.putExtra("url", "CircleSearch");//朋友圈模式搜索id
                context.startActivity(intent);
            }
        });
        findViewById(R.id.tv_3).setOnClickListener(v -> {
            dismiss();
            if (user == null) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                Intent intent = new Intent(context, H5YPActivity.class);
                intent.putExtra("url", "CircleCreation");
                context.startActivity(intent);
            }
        });
        findViewById(R.id.tv_4).setOnClickListener(v -> {
            dismiss();
            // Scanning does not depend on login state.
            context.startActivity(new Intent(context, ScanActivity.class));
        });
    }

    @Override
    public HomeAddPoPuWindow setOutsideTouchable(boolean outsideTouchable) {
        // Ignores its argument and always passes true to the base.
        return super.setOutsideTouchable(true);
    }
}
