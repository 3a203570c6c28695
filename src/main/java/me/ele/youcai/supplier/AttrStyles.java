package me.ele.youcai.supplier;

/**
 * Attribute sets of the custom views, read with obtainStyledAttributes and fixed indices. Each
 * array is the generated styleable (res/values/attrs.xml), whose attribute ids ascend in the
 * index order the views read.
 */
public final class AttrStyles {

    private AttrStyles() {
    }

    public static final class Styleable {
        /**
         * 0 key text, 1 key color, 2 key size, 3 key width, 4 value text, 5 value color,
         * 6 value size.
         */
        public static final int[] KeyValueView = R.styleable.KeyValueView;
        /**
         * 0 failed message.
         */
        public static final int[] LoadFailedView = R.styleable.LoadFailedView;
        /**
         * 0 text size, 1 text color, 2 hint color, 3 text, 4 hint, 5 input type, 6 ime options,
         * 7 digits only.
         */
        public static final int[] EasyEditText = R.styleable.EasyEditText;
    }

    public static final class styleable {
        /**
         * 0 indicator color, 1 unselected text color, 2 selected text color.
         */
        public static final int[] DropDownTabLayout = R.styleable.DropDownTabLayout;
        /**
         * 0 text color, 1 hint, 2 hint color, 3 text size, 4 max length, 5 counter color,
         * 6 counter size.
         */
        public static final int[] CountingEditTextView = R.styleable.CountingEditTextView;
    }

    public static final class StyleableAttrs {
        /**
         * 0-2 left/middle/right bold, then text, color, size and align for left (3-6),
         * middle (7-10), first (11-14) and right (15-18).
         */
        public static final int[] RichTextView = R.styleable.RichTextView;
    }
}
