// Stand-in for the in-house Retrofit fork (retrofit2.Converter), which is not served.
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Converts a @Body argument to a RequestBody, or a ResponseBody to the callback's type.
 */
public interface Converter<F, T> {

    T convert(F value) throws IOException;

    /**
     * Asked in the order added to the builder; the first non-null converter is used.
     */
    abstract class Factory {

        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            return null;
        }

        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return null;
        }
    }
}
