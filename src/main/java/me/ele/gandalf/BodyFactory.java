/*
 * Turns an entity into an OkHttp RequestBody. LIST_BODY joins stored log strings into one
 * plain-text body, and STRING_BODY sends one string as JSON. The event queue uses the list form
 * for batch uploads, so contentLength and writeTo must agree byte for byte.
 */
package me.ele.gandalf;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public interface BodyFactory<T> {

    /**
     * Its code point is below 128, so it encodes to exactly one UTF-8 byte; contentLength relies
     * on that by counting 1 per gap.
     */
    String SEPARATOR = String.format("%c", 5);

    MediaType TEXT_TYPE = MediaType.parse("text/plain; charset=utf-8");

    MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    BodyFactory<List<String>> LIST_BODY = new BodyFactory<List<String>>() {

        @Override public RequestBody toBody(final List<String> blobs) {

            return new RequestBody() {
                @Override public MediaType contentType() {
                    return TEXT_TYPE;
                }

                @Override public long contentLength() {

                    // Counts bytes rather than characters, because a character outside ASCII takes
                    // more than one UTF-8 byte.
                    long contentLength = 0;

                    for (String blob : blobs) {

                        // 按UTF-8编码后的字节数计算
                        contentLength += blob.getBytes(Charset.forName("UTF-8")).length;
                    }

                    // Example: blobs "ab", "cd", "é" give 2 + 2 + 2 bytes plus 2 separators, 8 in
                    // all; a single blob adds no separator.
                    if (blobs.size() > 1) {
                        // 由多个日志条目，需要计算分隔符的长度
                        contentLength += blobs.size() - 1;
                    }

                    return contentLength;
                }

                @Override public void writeTo(BufferedSink sink) throws IOException {

                    // Writes the separator before every entry except the first, which matches the
                    // size - 1 count in contentLength.
                    boolean first = true;
                    for (String blob : blobs) {

                        if (first) {
                            first = false;
                        } else {
                            // writeItem separator if not first
                            sink.writeUtf8(SEPARATOR);
                        }
                        // writeItem blob
                        sink.writeUtf8(blob);
                    }
                }
            };
        }
    };

    BodyFactory<String> STRING_BODY = new BodyFactory<String>() {

        @Override public RequestBody toBody(String entity) {

            // The whole string becomes the body, with the UTF-8 JSON media type.
            return RequestBody.create(JSON_TYPE, entity);
        }
    };

    RequestBody toBody(T entity);
}
