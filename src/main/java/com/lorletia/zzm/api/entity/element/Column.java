/*
 * Runtime-retained annotation for fields, carrying a name plus an optional type, length and flag,
 * which default to the empty string, 0 and false.
 */
package com.lorletia.zzm.api.entity.element;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Column {
    /**
     * 字段的名字
     */
    String name();

    /**
     * 字段的类型
     */
    String type() default "";

    /**
     * 长度
     */
    int length() default 0;

    /**
     * 是否添加到表中
     */
    boolean isAddColumn() default false;

}
