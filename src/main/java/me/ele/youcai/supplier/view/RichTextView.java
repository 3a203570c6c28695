/*
 * Renders four segments (a prefix, then left, middle and right) as one spannable text, each with
 * its own color, pixel size, alignment style and flag. Values come from XML attributes at
 * construction, from setters, or from data-binding adapters. Every setter stores its value in the
 * fields and then rebuilds the whole text through updateText, so the displayed text is always
 * derived from those fields. The prefix appears only while the left text is non-empty.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import me.ele.youcai.common.utils.SpannableTextBuilder;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.AttrStyles;

/**
 * 按前缀、左、中、右分段展示不同颜色、字号的文字
 * 可通过 XML、数据绑定或代码设置
 */
public class RichTextView extends AppCompatTextView {

    /**
     * Alignment codes handed to each span's style; updateText maps any value outside 0 to 2 onto
     * ALIGN_FILL.
     */
    public static final int ALIGN_START = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_END = 2;
    public static final int ALIGN_FILL = 3;

    /**
     * Segments hold resolved color ints and pixel sizes, not resource ids, so setters that take
     * resources convert first.
     */
    @ColorInt
    private int firstColor;
    private int firstSize;
    private int firstAlign;
    @ColorInt
    private int leftColor;
    private int leftSize;
    private boolean leftBold;
    private int leftAlign;
    @ColorInt
    private int middleColor;
    private int middleSize;
    private boolean middleBold;
    private int middleAlign;
    @ColorInt
    private int rightColor;
    private int rightSize;
    private boolean rightBold;
    private int rightAlign;

    /**
     * Segment texts; any of them may be null when the attribute or setter supplied none.
     */
    private String firstText;
    private String leftText;
    private String middleText;
    private String rightText;

    public RichTextView(Context context) {
        super(context);
        loadAttributes(null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // Fallback pixel size for segments that have no size attribute.
        int defaultSize = getResources().getDimensionPixelSize(R.dimen.size_default);
        // Values are read by fixed index from the styleable array. Unset attributes fall back to
        // the primary color, the default size, false and ALIGN_START. The one-argument constructor
        // passes null attrs, so every value takes its fallback.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, AttrStyles.StyleableAttrs.RichTextView);
        firstText = attributes.getString(11);
        leftText = attributes.getString(3);
        middleText = attributes.getString(7);
        rightText = attributes.getString(15);
        firstColor = attributes.getColor(12, resolveColor(R.color.color_primary));
        firstSize = attributes.getDimensionPixelSize(13, defaultSize);
        leftColor = attributes.getColor(4, resolveColor(R.color.color_primary));
        leftSize = attributes.getDimensionPixelSize(5, defaultSize);
        leftBold = attributes.getBoolean(0, false);
        middleColor = attributes.getColor(8, resolveColor(R.color.color_primary));
        middleSize = attributes.getDimensionPixelSize(9, defaultSize);
        middleBold = attributes.getBoolean(1, false);
        rightColor = attributes.getColor(16, resolveColor(R.color.color_primary));
        rightSize = attributes.getDimensionPixelSize(17, defaultSize);
        rightBold = attributes.getBoolean(2, false);
        firstAlign = attributes.getInt(14, ALIGN_START);
        leftAlign = attributes.getInt(6, ALIGN_START);
        middleAlign = attributes.getInt(10, ALIGN_START);
        rightAlign = attributes.getInt(18, ALIGN_START);
        // Builds the initial text after every attribute has been read, and only then recycles the
        // array.
        updateText();
        attributes.recycle();
    }

    @ColorInt
    private int resolveColor(@ColorRes int colorId) {
        // Resolves against the view's theme so themed color references take effect.
        return ResourcesCompat.getColor(getResources(), colorId, getContext().getTheme());
    }

    public void setLeftSizeResource(@DimenRes int dimenId) {
        // Converts the dimension resource to pixels, matching how sizes are read from XML.
        leftSize = getResources().getDimensionPixelSize(dimenId);
        updateText();
    }

    public void setLeft(String leftText) {
        // 如果文案相同，不再渲染
        if (StringUtils.isEqual(this.leftText, leftText)) {
            return;
        }
        this.leftText = leftText;
        updateText();
    }

    public void setMiddle(String middleText) {
        // 如果文案相同，不再渲染
        if (StringUtils.isEqual(this.middleText, middleText)) {
            return;
        }
        this.middleText = middleText;
        updateText();
    }

    public void setRight(String rightText) {
        // 如果文案相同，不再渲染
        if (StringUtils.isEqual(this.rightText, rightText)) {
            return;
        }
        this.rightText = rightText;
        updateText();
    }

    /**
     * Unlike the single setters there is no equality check: it always rebuilds, once, after all
     * three texts are stored.
     */
    public void setTexts(String leftText, String middleText, String rightText) {
        this.leftText = leftText;
        this.middleText = middleText;
        this.rightText = rightText;
        updateText();
    }

    /**
     * Takes an already resolved color int and stores it directly, with no resource lookup.
     */
    public void setLeftColorRes(@ColorInt int color) {
        this.leftColor = color;
        updateText();
    }

    public void setMiddleColorRes(@ColorInt int color) {
        this.middleColor = color;
        updateText();
    }

    public void setRightColorRes(@ColorInt int color) {
        this.rightColor = color;
        updateText();
    }

    public void setColorResources(@ColorRes int left, @ColorRes int middle, @ColorRes int right) {
        // These lookups pass a null theme, unlike resolveColor, which uses the context theme.
        this.leftColor = ResourcesCompat.getColor(getResources(), left, null);
        this.middleColor = ResourcesCompat.getColor(getResources(), middle, null);
        this.rightColor = ResourcesCompat.getColor(getResources(), right, null);
        updateText();
    }

    private void updateText() {
        // Each segment's align maps 0, 1 and 2 to themselves and anything else to 3, e.g. 5
        // becomes 3; the prefix gets an empty string when leftText is empty.
        SpannableTextBuilder builder = new SpannableTextBuilder();
        builder.appendSpan(buildSpan(StringUtils.isEmpty(leftText) ? "" : firstText, firstColor, firstSize,
                firstAlign == 0 ? 0 : firstAlign == 1 ? 1 : firstAlign == 2 ? 2 : 3, false))
                .appendSpan(buildSpan(leftText, leftColor, leftSize, leftAlign == 0 ? 0 : leftAlign == 1 ? 1 : leftAlign == 2 ? 2 : 3, leftBold))
                .appendSpan(buildSpan(middleText, middleColor, middleSize, middleAlign == 0 ? 0 : middleAlign == 1 ? 1 : middleAlign == 2 ? 2 : 3, middleBold))
                .appendSpan(buildSpan(rightText, rightColor, rightSize, rightAlign == 0 ? 0 : rightAlign == 1 ? 1 : rightAlign == 2 ? 2 : 3, rightBold));
        // Replaces the whole displayed text on every call.
        setText(builder.getText());
    }

    /**
     * A true flag yields a span with setDelete(true) and no setStyle, so alignment is ignored.
     * Each segment's bold field is passed in this position, and the prefix always passes false.
     */
    private SpannableTextBuilder.Span buildSpan(String text, @ColorInt int color, int size, int align, boolean delete) {
        return delete ? SpannableTextBuilder.Span.of(text).setColor(color).setSize(size).setDelete(true)
                : SpannableTextBuilder.Span.of(text).setColor(color).setStyle(align).setSize(size);
    }

    @BindingAdapter("left")
    public static void setLeftValue(RichTextView view, double price) {
        // String.valueOf formats the double, e.g. 12.5 becomes "12.5" and 3.0 becomes "3.0";
        // setLeft skips the rebuild if the result is unchanged.
        view.setLeft(String.valueOf(price));
    }

    @BindingAdapter("middle")
    public static void setMiddleValue(RichTextView view, double price) {
        view.setMiddle(String.valueOf(price));
    }

    /**
     * Takes a String as is, unlike the left and middle adapters, which format a double.
     */
    @BindingAdapter("right")
    public static void setRightText(RichTextView view, String price) {
        view.setRight(price);
    }

    @BindingAdapter("left_color")
    public static void setLeftColor(RichTextView view, @ColorInt int color) {
        // Bound colors must already be color ints, because they are stored without resolving.
        view.setLeftColorRes(color);
    }

    @BindingAdapter("middle_color")
    public static void setMiddleColor(RichTextView view, @ColorInt int color) {
        view.setMiddleColorRes(color);
    }

    @BindingAdapter("right_color")
    public static void setRightColor(RichTextView view, @ColorInt int color) {
        view.setRightColorRes(color);
    }
}
