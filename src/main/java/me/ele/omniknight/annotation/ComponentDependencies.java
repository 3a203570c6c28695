/*
 * Source-only annotation that lists classes a type depends on; it is discarded after compilation.
 */
package me.ele.omniknight.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface ComponentDependencies {

    Class<?>[] value() default {};
}
