/*
 * Builds styled text by appending pieces one at a time. Each Span holds its text and attributes in
 * a map keyed by string. appendSpan appends the text to one shared SpannableStringBuilder, then
 * applies a span for each attribute over exactly the range just appended, which position tracks.
 * getText returns that same builder, so later appends still change text already handed out.
 */
package me.ele.youcai.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import java.util.Map;

public final class SpannableTextBuilder {

    private static final String KEY_STRING = "string";
    private static final String KEY_COLOR = "color";
    private static final String KEY_SIZE = "size";
    private static final String KEY_RELATIVE_SIZE = "relativesize";
    private static final String KEY_DELETE = "delete";
    private static final String KEY_STYLE = "style";

    private SpannableStringBuilder builder;
    /**
     * Start index of the next appended text within builder. Each non-empty append advances it.
     */
    private int position;

    public SpannableTextBuilder() {
        builder = new SpannableStringBuilder("");
    }

    public SpannableTextBuilder(Span span) {
        this();
        appendSpan(span);
    }


    public SpannableTextBuilder appendSpan(Span span) {
        // A null span is skipped. An empty text is appended but gets no spans and does not move
        // position.
        if (span == null) {
            return this;
        }
        Map<String, Object> data = span.getAttributes();
        // A value of the wrong type stops the remaining attributes for this span; spans already
        // set on it stay.
        try {
            String s = (String) data.get(KEY_STRING);
            builder.append(s);
            int size = s.length();
            if (size == 0) {
                return this;
            }

            // Each span covers [position, position + size) with EXCLUSIVE_EXCLUSIVE, so later
            // appends do not inherit it. For example, appending "¥" and then "99" styles ranges
            // 0–1 and 1–3.
            if (data.containsKey(KEY_COLOR)) {
                int c = (Integer) data.get(KEY_COLOR);
                builder.setSpan(new ForegroundColorSpan(c), position,
                        position + size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (data.containsKey(KEY_SIZE)) {
                int s1 = (Integer) data.get(KEY_SIZE);
                builder.setSpan(new AbsoluteSizeSpan(s1), position, position
                        + size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (data.containsKey(KEY_RELATIVE_SIZE)) {
                float f = (Float) data.get(KEY_RELATIVE_SIZE);
                builder.setSpan(new RelativeSizeSpan(f), position, position
                        + size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Only an explicit true adds strikethrough. setDelete(false), or no value at all, adds
            // nothing.
            if (Boolean.TRUE.equals(data.get(KEY_DELETE))) {
                builder.setSpan(new StrikethroughSpan(), position, position
                        + size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (data.containsKey(KEY_STYLE)) {
                // Takes a Typeface style constant such as Typeface.BOLD.
                int style = (Integer) data.get(KEY_STYLE);
                builder.setSpan(new StyleSpan(style), position, position
                        + size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            position += size;
        } catch (Exception e) {
            // malformed attribute values are ignored
        }
        return this;
    }

    public SpannableStringBuilder getText() {
        // Returns the live builder, not a copy.
        return builder;
    }

    public static class Span {
        Map<String, Object> attributes;

        private Span(String text) {
            // Text that StringUtils.isEmpty accepts is stored as an empty string.
            String s = StringUtils.isEmpty(text) ? "" : text;
            attributes = new ArrayMap<String, Object>();
            attributes.put(KEY_STRING, s);
        }

        public static Span of(String text) {
            return new Span(text);
        }

        public Span setSize(int size) {
            attributes.put(KEY_SIZE, size);
            return this;
        }

        public Span setSizeDp(Context context, int size) {
            attributes.put(KEY_SIZE, ViewUtils.dp2px(context, (float) size));
            return this;
        }

        public Span setColorRes(Context context, @ColorRes int res) {
            // Resolves the color resource right away, through the given context.
            attributes.put(KEY_COLOR, context.getResources().getColor(res));
            return this;
        }

        public Span setColor(String color) {
            // Color.parseColor throws IllegalArgumentException here, at call time, for a string it
            // cannot parse.
            attributes.put(KEY_COLOR, Color.parseColor(color));
            return this;
        }

        public Span setColor(int color) {
            attributes.put(KEY_COLOR, color);
            return this;
        }

        public Span setRelativeSize(float relativeSize) {
            // Multiplies the surrounding text size; for example, 1.5f gives one and a half times
            // the size.
            attributes.put(KEY_RELATIVE_SIZE, relativeSize);
            return this;
        }

        public Span setDelete(boolean isDelete) {
            attributes.put(KEY_DELETE, isDelete);
            return this;
        }

        public Span setStyle(int style) {
            attributes.put(KEY_STYLE, style);
            return this;
        }

        public Map<String, Object> getAttributes() {
            return attributes;
        }
    }
}
