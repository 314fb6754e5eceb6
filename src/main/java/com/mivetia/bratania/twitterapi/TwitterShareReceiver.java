/*
 * Empty subclass of UMTwitterReceiver; it adds nothing to the inherited behavior.
 */
package com.mivetia.bratania.twitterapi;

import com.umeng.socialize.handler.UMTwitterReceiver;

public class TwitterShareReceiver extends UMTwitterReceiver {

}
