package com.mivetia.bratania.view.ZXingCode;

import android.widget.Toast;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.json.JSONObject;

/**
 * Login callback used before joining a team. On success it applies to join the team whose id is
 * the "value" field of the scanned JSON.
 */
final class JoinTeamLoginCallback implements RequestCallback<LoginInfo> {
    final ScanActivity activity;
    final JSONObject json;

    JoinTeamLoginCallback(
            ScanActivity activity,
            JSONObject json){
        this.activity=activity;
        this.json=json;
    }
    public void onSuccess(LoginInfo param) {
        activity.applyJoinTeam(json.optString("value"));
    }
    /**
     * 登录失败
     * @param code 错误码
     */
    @Override
    public void onFailed(int code) {
        Toast.makeText(activity,"code",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onException(Throwable exception) {
    }
}
