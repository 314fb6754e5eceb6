package com.mivetia.bratania.view.model.smartmodel.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: // 这是一个简陋的数据库注解的实现
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Inherited
@Documented
public @interface SmartField {
    // 这个参数是数据库中字库的名称
    public String name() default "";

    // 这个参数是限制数据库中字段的数据类型
    public String type() default "";

    // 这个参数是指定数据库中字段的默认值，当新建数据时会产生作用
    public String defaultValue() default "";

    // 这个参数是用来标识当前是否可以为空，当新建数据时会产生作用
    public boolean notNull() default false;

    // 这个参数是用来标识是否是主键，类似的isPrimary 等供参考
    public boolean primaryKey() default false;

    // 这个参数是用来标识是否是自增类型
    public boolean autoIncrement() default false;
}
