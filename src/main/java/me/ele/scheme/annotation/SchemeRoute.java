/*
 * Tags a type with a route path plus optional alias paths; RUNTIME retention keeps both readable
 * through reflection.
 */
package me.ele.scheme.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SchemeRoute {
  String value();

  /**
   * 额外匹配的别名路径
   *
   * @return aliasing Uri
   */
  String[] aliases() default {};
}
