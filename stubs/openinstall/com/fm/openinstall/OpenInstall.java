// Stand-in for the OpenInstall SDK (com.fm.openinstall): OpenInstall; install statistics are not reported anywhere.
package com.fm.openinstall;

public class OpenInstall {

    public static void reportRegister() {
    }
}
