package me.ele.rc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers the annotated type in registry_central.json under the memo key module, keyed by
 * classKey. RegistryCentral.map(module) maps classKey to the annotated type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegistryModule {

    Class classKey();

    String module();
}
