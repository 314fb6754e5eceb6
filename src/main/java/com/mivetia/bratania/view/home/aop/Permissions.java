/*
 * Marks a method that needs runtime permissions before it runs.
 */
package com.mivetia.bratania.view.home.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *    desc   : 运行时权限申请注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Permissions {

    /**
     * Permission names to request first.
     */
    String[] value();
}
