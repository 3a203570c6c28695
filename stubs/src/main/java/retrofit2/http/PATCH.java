// Stand-in for the in-house Retrofit fork (retrofit2.http.PATCH), which is not served.
package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HTTP PATCH on the relative URL given, resolved against the base URL. A URL that starts with "/"
 * replaces the base URL's path.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PATCH {
    String value();
}
