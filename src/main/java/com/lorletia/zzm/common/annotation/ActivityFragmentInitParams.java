/*
 * A runtime-retained annotation on a type that carries a layout id, which can be read by
 * reflection.
 */
package com.lorletia.zzm.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The layout a BaseFragment subclass inflates. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityFragmentInitParams {
    /**
     * It has no default, so every use must supply a value.
     */
    int layoutId();
}
