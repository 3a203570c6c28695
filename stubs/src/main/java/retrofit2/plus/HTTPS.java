// Stand-in for the in-house Retrofit fork (retrofit2.plus.HTTPS), which is not served.
package retrofit2.plus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sends the request over https whatever the base URL's scheme is.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HTTPS {
}
