// Stand-in for lite-http (com.litesuits.http): HttpConfig, the client settings (here only the context).
package com.litesuits.http;

import android.content.Context;

public class HttpConfig {

    public HttpConfig(Context context) {
    }
}
