package me.ele.omniknight.annotation.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope that lives as long as its component: used on application-wide and on fragment components.
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ComponentScope {
}
