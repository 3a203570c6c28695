// Stand-in for the in-house Retrofit fork (retrofit2.Retrofit), which is not served.
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Turns a service interface into an implementation. Each method is void, takes its @Path, @Query
 * and @Body arguments and, last, a RetrofitPlusCallBack; a call sends the request on the OkHttp
 * client and reports the outcome to the callback on the main thread.
 */
public final class Retrofit {

    private static final Converter<ResponseBody, Void> VOID_CONVERTER = new Converter<ResponseBody, Void>() {
        @Override
        public Void convert(ResponseBody value) throws IOException {
            value.close();
            return null;
        }
    };

    private final Map<Method, ServiceMethod> serviceMethodCache = new ConcurrentHashMap<>();
    final OkHttpClient client;
    final HttpUrl baseUrl;
    private final List<Converter.Factory> converterFactories;

    private Retrofit(OkHttpClient client, HttpUrl baseUrl, List<Converter.Factory> converterFactories) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        loadServiceMethod(method).invoke(args);
                        return null;
                    }
                });
    }

    private ServiceMethod loadServiceMethod(Method method) {
        ServiceMethod serviceMethod = serviceMethodCache.get(method);
        if (serviceMethod == null) {
            serviceMethod = ServiceMethod.parse(this, method);
            serviceMethodCache.put(method, serviceMethod);
        }
        return serviceMethod;
    }

    /**
     * Void bodies are dropped; other types go to the first factory that gives a converter.
     */
    Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        if (type == Void.class) {
            return VOID_CONVERTER;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                   Annotation[] methodAnnotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter =
                    factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    public static final class Builder {
        private OkHttpClient client;
        private HttpUrl baseUrl;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        public Builder client(OkHttpClient client) {
            if (client == null) {
                throw new NullPointerException("client == null");
            }
            this.client = client;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            HttpUrl httpUrl = baseUrl == null ? null : HttpUrl.parse(baseUrl);
            if (httpUrl == null) {
                throw new IllegalArgumentException("Illegal URL: " + baseUrl);
            }
            this.baseUrl = httpUrl;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            converterFactories.add(factory);
            return this;
        }

        /**
         * Kept with the builder; services here are void with a callback, so no adapter is asked.
         */
        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            callAdapterFactories.add(factory);
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            OkHttpClient okHttpClient = client != null ? client : new OkHttpClient();
            return new Retrofit(okHttpClient, baseUrl, new ArrayList<>(converterFactories));
        }
    }
}
