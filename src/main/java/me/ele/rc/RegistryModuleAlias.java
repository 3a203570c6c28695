package me.ele.rc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on an annotation to make it act as a RegistryModule: the types it marks are registered under
 * module, keyed by the class held in its attribute named keyAttribute.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface RegistryModuleAlias {

    String module();

    String keyAttribute();
}
