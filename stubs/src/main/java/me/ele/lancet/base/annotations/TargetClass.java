// Stand-in for the Lancet AOP weaving annotation (build-time weaver not available): marks a hook
// class with the class it targets. Without the weaver it has no effect.
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TargetClass {
    String value();
}
