/*
 * Field marker read by GsonManager's exclusion strategies; both directions are skipped unless a
 * flag is set to false.
 */
package me.ele.youcai.common.lib.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcludeField {
    boolean skipSerialize() default true;

    boolean skipDeserialize() default true;
}
