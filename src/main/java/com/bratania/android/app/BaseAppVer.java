/*
 * Template for one version's setup step: AppVerManager calls create on a fresh install and upgrade
 * when moving between versions, and each forwards to the subclass hook.
 */
package com.bratania.android.app;

import android.content.Context;

public abstract class BaseAppVer {

    protected abstract void onCreate(Context context) throws AppException;

    protected abstract void onUpgrade(Context context,int oldVer, int newVer) throws AppException;


    public void create(Context context) throws AppException {

        onCreate(context);
    }

    public void upgrade(Context context,int oldVer, int newVer) throws AppException {

        onUpgrade(context, oldVer, newVer);
    }

}
