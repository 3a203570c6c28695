/*
 * Marker annotation for types, kept in class files but not readable by reflection at runtime.
 */
package me.ele.rc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Nulll {}
