// Stand-in for the Lancet AOP weaving annotation (build-time weaver not available): marks a hook
// method with the method whose calls it replaces. Without the weaver it has no effect.
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Proxy {
    String value();
}
