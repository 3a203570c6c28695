/*
 * Reads a text file from the app's assets into one String using the platform default charset,
 * dropping line terminators, so a file holding "a", newline, "b" comes back as "ab". On any
 * IOException it prints the trace and returns an empty string.
 */
package me.ele.youcai.supplier.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取assets目录下的文件内容
 */
public class AssetReader {

    public static String readAssetFile(Context context, String fileName) {
        String result;
        try {
            InputStream input = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            StringBuffer sb = new StringBuffer();
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            reader.close();
            input.close();
            result = sb.toString();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
