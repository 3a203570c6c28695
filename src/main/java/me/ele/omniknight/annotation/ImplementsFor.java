/*
 * Registers the annotated type as the implementation of the interface in value.
 * RegistryModuleAlias places it under ok_implements, keyed by value.
 */
package me.ele.omniknight.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.ele.rc.RegistryModuleAlias;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@RegistryModuleAlias(module = "ok_implements", keyAttribute = "value")
public @interface ImplementsFor {

    Class value();
}
