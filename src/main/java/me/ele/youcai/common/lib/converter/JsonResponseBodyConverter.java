/*
 * Reads a response body fully into a string, logs it under the tag API, then parses it with the
 * Gson adapter.
 */
package me.ele.youcai.common.lib.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import me.ele.youcai.common.utils.LogUtils;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // Reading into a String lets the same text be both logged and parsed, at the cost of
            // holding the whole body in memory.
            String responseBodyJson = value.string();


            LogUtils.json3("API",responseBodyJson);

            return adapter.fromJson(responseBodyJson);
        } finally {
            // Runs even when logging or parsing throws, so the body is always released.
            value.close();
        }
    }
}
