/*
 * Adds nothing to RelationShip; only its type sets it apart.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

public class FollowerShip extends RelationShip implements Serializable {
}
