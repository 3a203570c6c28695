// Stand-in for the in-house Retrofit fork (retrofit2.http.Path), which is not served.
package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replaces "{value}" in the relative URL with String.valueOf(argument), encoded as one path
 * segment. The argument must not be null.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Path {
    String value();
}
