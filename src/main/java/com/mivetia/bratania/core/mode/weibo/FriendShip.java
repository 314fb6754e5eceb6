package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * 亲友
 * 
 * */
public class FriendShip extends RelationShip implements Serializable {
}
