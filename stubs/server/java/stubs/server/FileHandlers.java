// Stand-in replacement of the app's server for runs and tests: picture upload and the files it serves.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import stubs.server.Routes.ApiError;
import stubs.server.Routes.Call;

/**
 * POST /shopping/pic/upload takes a multipart form whose part "file" is the picture, keeps its bytes
 * and answers {code:200, data:"&lt;url&gt;"}; GET of that URL gives the bytes back.
 */
final class FileHandlers {

    private static final int MAX_BYTES = 10 * 1024 * 1024;

    private final Store store;

    FileHandlers(Store store) {
        this.store = store;
    }

    Object upload(Call call) {
        String contentType = call.header("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw ApiError.bad("需要 multipart/form-data 请求");
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String lower = headers.toLowerCase(Locale.ROOT);
            if (lower.contains("name=\"file\"")) {
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
                if (content.length == 0) {
                    throw ApiError.bad("图片为空");
                }
                if (content.length > MAX_BYTES) {
                    throw ApiError.bad("图片过大");
                }
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                        type = line.substring("content-type:".length()).trim();
                    }
                }
                String extension = lower.contains(".png\"") ? ".png" : lower.contains(".jpg\"") || lower.contains(".jpeg\"") ? ".jpg" : "";
                String name = "upload/" + store.nextId() + extension;
                store.files.put(name, new Routes.Raw(type, content));
                return call.origin() + "/files/" + name;
            }
            start = next + 2;
        }
        throw ApiError.bad("缺少图片文件");
    }

    Object file(Call call) {
        Routes.Raw raw = store.files.get(call.var("dir") + "/" + call.var("name"));
        if (raw == null) {
            throw ApiError.notFound("文件不存在");
        }
        return raw;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = Math.max(from, 0); k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[k + j] != pattern[j]) {
                    continue outer;
                }
            }
            return k;
        }
        return -1;
    }
}
