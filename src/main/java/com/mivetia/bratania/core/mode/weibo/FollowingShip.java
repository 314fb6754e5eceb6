package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * 关注
 * 
 * */
public class FollowingShip extends RelationShip implements Serializable {
}
