/*
 * Builds one styled text from a list of maps. Each map holds a string under KEY_STRING and
 * optional color, absolute size, relative size and strikethrough entries. Pieces are appended in
 * list order, and each style covers only its own piece's range.
 */
package me.ele.youcai.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import java.util.HashMap;
import java.util.List;

public class SpannableUtils {
    public static final String KEY_STRING = "string";
    public static final String KEY_COLOR = "color";
    public static final String KEY_SIZE = "size";
    public static final String KEY_RELATIVE_SIZE = "relativesize";
    public static final String KEY_DELETE = "delete";


    public static SpannableStringBuilder buildSpannable(List<HashMap<String, Object>> data) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");

        int size;
        // Start index of the current piece; it advances by each piece's length.
        int p = 0;
        for (int i = 0; i < data.size(); i++) {
            try {
                HashMap<String, Object> map = data.get(i);
                // A missing string, or a value of the wrong type under any key, throws and is
                // caught below.
                String s = (String) map.get(KEY_STRING);
                builder.append(s);
                size = s.length();

                if (map.containsKey(KEY_COLOR)) {
                    int c = ((Integer) map.get(KEY_COLOR)).intValue();
                    builder.setSpan(new ForegroundColorSpan(c), p,
                            p + size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (map.containsKey(KEY_SIZE)) {
                    int s1 = ((Integer) map.get(KEY_SIZE)).intValue();
                    builder.setSpan(new AbsoluteSizeSpan(s1), p, p
                            + size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (map.containsKey(KEY_RELATIVE_SIZE)) {
                    // The value must be stored as a Float; a Double such as 1.5 fails the cast.
                    float f = ((Float) map.get(KEY_RELATIVE_SIZE)).floatValue();
                    builder.setSpan(new RelativeSizeSpan(f), p, p
                            + size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The key's presence alone adds strikethrough; its value is never read.
                if (map.containsKey(KEY_DELETE)) {
                    builder.setSpan(new StrikethroughSpan(), p, p
                            + size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                p = p + size;
            } catch (Exception e) {
                // One failing piece discards everything: the method returns null, not the text
                // built so far.
                builder = null;
                break;
            }
        }
        return builder;
    }
}
