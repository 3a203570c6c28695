/*
 * Tags a type with a string value for annotation processing during compilation; it is absent from
 * class files.
 */
package me.ele.scheme.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解使用的时机在编译时, 非运行时
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface SchemeModule {
  String value();
}
