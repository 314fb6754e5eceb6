// Stands in for the NetEase IM SDK: the app's user info source, only kept in SDKOptions.
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
}
