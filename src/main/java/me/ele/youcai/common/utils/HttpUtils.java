/*
 * Sends a POST request with a string body and returns the response text. post passes no extra
 * headers to postWithHeaders, which sets fixed default headers, applies caller headers over them,
 * writes the body, then reads the reply line by line only when the status is 200.
 */
package me.ele.youcai.common.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {


    public static String post(String url, String param) {
        return postWithHeaders(url, param, null);
    }

    public static String postWithHeaders(String url, String param, Map<String, String> headers) {
        PrintWriter out = null;
        BufferedReader in = null;
        // Stays empty unless the server answers 200; on an IOException the stack trace is printed
        // and whatever text was read before it is returned.
        String result = "";
        try {
            URL realUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0(compatible; MSIE 6.0; Windows NT 5.1; SV1)");

            // Caller headers are set after the defaults, so a header with the same name replaces
            // the default value.
            if (headers != null) {
                for (String url1 : headers.keySet()) {
                    conn.setRequestProperty(url1, headers.get(url1));
                }
            }

            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            conn.setDoOutput(true);
            conn.setDoInput(true);
            out = new PrintWriter(conn.getOutputStream());
            out.print(param);
            out.flush();
            if (conn.getResponseCode() == 200) {
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    // Each line gets a leading newline, so reply lines a and b give "\na\nb".
                    result += "\n" + line;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (out != null) {
                out.close();
            }

        }
        return result;
    }

}
