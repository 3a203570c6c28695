/*
 * Builds the product-attribute form: a title above a bordered vertical list of rows. The view
 * starts hidden and shows once setAttributes receives a non-empty list. Input type 5 becomes a
 * counting long-text editor stored in countingViews; every other type becomes an inflated row
 * whose AttributeInputHolder is stored in inputHolders by attribute id, either taking typed text
 * (type 4) or opening AttributeOptionActivity to choose values. Chosen values come back as
 * AttributeEntryEvent over the event bus while the view is attached. getValue copies typed text
 * into the same Attribute objects, checks required ones and flattens their entries.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.model.Attribute;
import me.ele.youcai.supplier.model.AttributeEntry;
import me.ele.youcai.supplier.view.CountingEditTextView;

/**
 * 商品属性视图
 */
public class AttributeView extends LinearLayout {

    private LinearLayout contentLayout;
    private LayoutInflater inflater;
    private TextView titleView;
    private Resources resources;

    private boolean titleHidden;

    /**
     * 普通属性的输入项
     */
    private Map<Long, AttributeInputHolder> inputHolders = new HashMap<>();
    /**
     * 长文本属性的输入框
     */
    private Map<Long, CountingEditTextView> countingViews = new HashMap<>();

    /**
     * 属性列表
     */
    private List<Attribute> attributes = new ArrayList<>();

    public AttributeView(Context context) {
        this(context, null);
    }

    public AttributeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stays hidden until setAttributes gets at least one attribute; an empty or null list
        // leaves it gone.
        setVisibility(GONE);
        setOrientation(VERTICAL);

        resources = getResources();

        // The title is added before contentLayout, so it sits above the rows.
        initTitleView();

        // 内容布局
        contentLayout = new LinearLayout(getContext());
        contentLayout.setBackgroundResource(R.drawable.text_field_without_bottom_border);
        contentLayout.setOrientation(VERTICAL);
        addView(contentLayout);

        inflater = LayoutInflater.from(getContext());
    }

    private void initTitleView() {
        titleView = new TextView(getContext());
        titleView.setTextColor(resources.getColor(R.color.grey));
        titleView.setTextSize(12);
        titleView.setText(R.string.goods_info);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 15dp left margin and 5dp bottom margin, converted to pixels for the current display.
        layoutParams.setMargins(ViewUtils.dp2px(getContext(), 15), 0, 0, ViewUtils.dp2px(getContext(), 5));
        addView(titleView, layoutParams);
    }

    /**
     * Replaces the attribute list and rebuilds every row; a null list is treated as empty.
     * hideTitle and readonly together decide whether rows are editable and where separators go
     * (see addAttributeViews).
     */
    public void setAttributes(List<Attribute> attributes, boolean hideTitle, boolean readonly) {
        if (attributes == null) {
            attributes = new ArrayList<>();
        }
        this.attributes = attributes;

        // 先移除所有的attributeView，然后添加
        contentLayout.removeAllViews();

        // The assignment inside the condition records hideTitle for addAttributeViews; the title
        // view is removed only when it is true.
        if ((titleHidden = hideTitle)) {
            removeView(titleView);
        }

        if (attributes.size() > 0) {
            setVisibility(VISIBLE);
        }

        addAttributeViews(attributes, readonly);
    }

    /**
     * 添加属性View
     */
    private void addAttributeViews(List<Attribute> attributes, boolean readonly) {

        // Rows are editable unless the title is hidden and readonly is false. hideTitle=false
        // gives editable; hideTitle=true with readonly=true gives editable; hideTitle=true with
        // readonly=false gives read-only.
        boolean operable = (!titleHidden || readonly);
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attribute = attributes.get(i);
            View view;

            // 类型5：带字数统计的长文本输入
            if (attribute.getInputType() == 5) {
                CountingEditTextView countingEditTextView = new CountingEditTextView(getContext());
                // The limit comes from inputLength. The hint reads "please input" plus the name,
                // then either the required text or the optional text.
                countingEditTextView.setMaxLength(attribute.getInputLength());
                String hint = resources.getString(R.string.please_input)
                        + attribute.getName()
                        + ", ";
                hint += attribute.isRequired() ? resources.getString(R.string.must_input) : resources.getString(R.string.optional);

                countingEditTextView.setEditTextHint(hint);

                // set not editable
                if (!operable) {
                    countingEditTextView.setEditable(false);
                }

                List<AttributeEntry> entries = attribute.getAttributeEntries();
                // Prefills only when readonly is false and entries exist, using just the first
                // entry. Editable rows get the value as text; read-only rows show it inside the
                // hint as "name: value".
                if (!readonly && CollectionUtils.isNotEmpty(entries)) {
                    String value = entries.get(0).getAttrValue();
                    if (operable) {
                        countingEditTextView.setEditText(value);
                    } else {
                        countingEditTextView.setEditTextHint(attribute.getName() + ": " + value);
                    }
                }
                countingViews.put(attribute.getId(), countingEditTextView);
                view = countingEditTextView;
            } else {
                // Every input type except 5 shares the view_input row layout; the holder decides
                // which value view is used.
                view = inflater.inflate(R.layout.view_input, null);
                // 类型4：单行文本输入
                AttributeInputHolder holder = new AttributeInputHolder(view, attribute.getInputType() == 4, operable);
                inputHolders.put(attribute.getId(), holder);
                holder.bind(attribute);
            }
            contentLayout.addView(view);

            // A separator follows every row except the last; when the title is hidden, one follows
            // the last row as well.
            if (titleHidden || (i != attributes.size() - 1)) {
                contentLayout.addView(inflater.inflate(R.layout.layout_horizontal_line_paddingleft, null));
            }
        }
    }

    /**
     * 获取属性值列表
     */
    public List<AttributeEntry> getValue() {

        // First writes typed values back. Rows are matched through indexOf with a probe Attribute
        // built from the id, and ids not found are skipped. Empty text clears the entries;
        // otherwise they become one entry with the typed text.
        for (Long attributeId : inputHolders.keySet()) {
            AttributeInputHolder attributeInputHolder = inputHolders.get(attributeId);
            // Selection rows are skipped because onEvent already stored their entries.
            if (attributeInputHolder.textInput) {
                int index = attributes.indexOf(new Attribute(attributeId));
                if (index >= 0) {
                    Attribute attribute = attributes.get(index);
                    String text = attributeInputHolder.valueView.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        attribute.setAttributeEntries(new ArrayList<AttributeEntry>());
                    } else {
                        attribute.setAttributeEntry(new AttributeEntry(attribute.getId(), 0, text));
                    }
                }
            }
        }

        for (Long attributeId : countingViews.keySet()) {
            CountingEditTextView countingEditTextView = countingViews.get(attributeId);
            int index = attributes.indexOf(new Attribute(attributeId));
            if (index >= 0) {
                Attribute attribute = attributes.get(index);
                String text = countingEditTextView.getEditText();
                if (TextUtils.isEmpty(text)) {
                    attribute.setAttributeEntries(new ArrayList<AttributeEntry>());
                } else {
                    attribute.setAttributeEntry(new AttributeEntry(attribute.getId(), 0, text));
                }
            }
        }

        // Checks attributes in list order and stops at the first required one that has no entries.
        // It shows a toast, focuses that row and returns null. For example, with a required empty
        // A followed by B, A's row gets focus and B is never checked.
        for (Attribute attribute : attributes) {
            if (attribute.isRequired() && CollectionUtils.isEmpty(attribute.getAttributeEntries())) {
                ToastUtils.showShort(attribute.getName() + resources.getString(R.string.must_input));
                AttributeInputHolder holder = inputHolders.get(attribute.getId());
                if (holder != null) {
                    holder.valueView.requestFocus();
                } else if (countingViews.get(attribute.getId()) != null) {
                    countingViews.get(attribute.getId()).requestFocus();
                }
                return null;
            }
        }

        // Concatenates every attribute's entries in list order.
        List<AttributeEntry> entries = new ArrayList<>();
        for (Attribute attribute : attributes) {
            entries.addAll(attribute.getAttributeEntries());
        }
        return entries;
    }

    /**
     * 获取属性列表
     */
    public List<Attribute> getAttributeList() {
        // Returns the live list, including entries written by getValue and onEvent.
        return attributes;
    }

    /**
     * Wraps one view_input row. valueView is the EditText for editable typed rows and the plain
     * TextView otherwise; the unused one is hidden.
     */
    private class AttributeInputHolder {
        View itemView;
        TextView asteriskView;
        TextView nameView;
        TextView valueView;
        ImageView arrowView;

        // 是否为文本输入
        boolean textInput;
        // 是否可编辑
        boolean editable;

        AttributeInputHolder(View itemView, boolean textInput, boolean editable) {
            this.itemView = itemView;
            this.textInput = textInput;
            this.editable = editable;
            asteriskView = (TextView) itemView.findViewById(R.id.input_tv_asterisk);
            nameView = (TextView) itemView.findViewById(R.id.input_tv_name);

            // Only editable type-4 rows get the EditText. Read-only typed rows and all selection
            // rows show their value in the TextView.
            if (textInput && editable) {
                valueView = (EditText) itemView.findViewById(R.id.input_et_value);
                itemView.findViewById(R.id.input_tv_value).setVisibility(GONE);
            } else {
                valueView = (TextView) itemView.findViewById(R.id.input_tv_value);
                itemView.findViewById(R.id.input_et_value).setVisibility(GONE);
            }

            arrowView = (ImageView) itemView.findViewById(R.id.input_iv_arrow);
        }

        void bind(final Attribute attribute) {
            StringBuilder valueHint = new StringBuilder();
            // The hint is built in parts. Type 4 gives "please input" plus the name, with a
            // word-limit part when inputLength is above 0. Exhaustive attributes give "click to
            // choose"; other attributes give "can custom". The required or optional text is always
            // appended. For example, a required type-4 attribute with length 20 gives
            // please-input+name, word limit 20, must input.
            if (attribute.getInputType() == 4) {

                valueHint.append(resources.getString(R.string.please_input))
                        .append(attribute.getName());

                if (attribute.getInputLength() > 0) {
                    valueHint.append(", ")
                            .append(resources.getString(R.string.word_limit, attribute.getInputLength()));
                }
            } else if (attribute.isExhaustive()) {
                valueHint.append(resources.getString(R.string.click_to_choose));
            } else {
                valueHint.append(resources.getString(R.string.can_custom));
            }

            // The asterisk is visible only for required attributes.
            if (attribute.isRequired()) {
                asteriskView.setVisibility(VISIBLE);
                valueHint.append(", ").append(resources.getString(R.string.must_input));
            } else {
                asteriskView.setVisibility(GONE);
                valueHint.append(", ").append(resources.getString(R.string.optional));
            }

            valueView.setHint(valueHint.toString());
            nameView.setText(attribute.getName());

            // 类型3为多选，类型1、2、6为单选，其余为输入
            if (attribute.getInputType() == 3) {
                bindMultiSelect(attribute);
            } else if (attribute.getInputType() == 1 || attribute.getInputType() == 6 || attribute.getInputType() == 2) {
                bindSingleSelect(attribute);
            } else {
                // Type 4 and any other type not listed above end up here.
                bindInputFilter(attribute);
            }

            // multiValue is true only for type 3.
            setValue(attribute.getInputType() == 3, attribute.getAttributeEntries());
        }

        /**
         * 设置value
         */
        void setValue(boolean multiValue, List<AttributeEntry> entries) {
            // Null or empty entries clear the text. Multi-value rows show the "already edited"
            // string instead of the values; single-value rows show the first entry. Read-only rows
            // show the value as a hint, which replaces the hint set in bind.
            if (CollectionUtils.isEmpty(entries)) {
                valueView.setText("");
            } else {
                String value;
                // 如果是多值属性，则显示已编辑
                if (multiValue) {
                    value = resources.getString(R.string.already_edit);
                } else {
                    // 若是单值属性，则显示选择的值
                    value = entries.get(0).getAttrValue();
                }
                if (editable) {
                    valueView.setText(value);
                } else {
                    valueView.setHint(value);
                }
            }
        }

        void bindMultiSelect(final Attribute attribute) {
            // Only editable rows open the option screen. true marks multi-select, and the last
            // argument is true when the attribute is not exhaustive.
            if (editable) {
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AttributeOptionActivity.start(getContext(), true, attribute, !attribute.isExhaustive());
                    }
                });
            }
        }

        void bindSingleSelect(final Attribute attribute) {
            // Same as bindMultiSelect but opens the screen in single-select mode.
            if (editable) {
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AttributeOptionActivity.start(getContext(), false, attribute, !attribute.isExhaustive());
                    }
                });
            }
        }

        void bindInputFilter(final Attribute attribute) {
            // Typed rows open no selection screen, so the arrow image is cleared.
            arrowView.setImageResource(0);

            // set input length limit
            if (editable && attribute.getInputLength() > 0) {
                InputFilter[] inputFilters = new InputFilter[1];
                inputFilters[0] = new InputFilter.LengthFilter(attribute.getInputLength());
                valueView.setFilters(inputFilters);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits AttributeEntryEvent delivery to
        // the time the view is in a window.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    /**
     * Stores the chosen entries on the matching attribute, then refreshes its row. edited is
     * passed as multiValue, so true shows the "already edited" text instead of the first value.
     */
    public void onEvent(AttributeEntryEvent event) {
        int index = attributes.indexOf(new Attribute(event.attributeId));
        if (index >= 0) {
            Attribute attribute = attributes.get(index);
            attribute.setAttributeEntries(event.entries);
        }
        AttributeInputHolder holder = inputHolders.get(event.attributeId);
        holder.setValue(event.edited, event.entries);
    }

    /**
     * Posted with an attribute id, the chosen entries and whether the attribute is multi-value
     * edited; onEvent consumes it.
     */
    public static class AttributeEntryEvent {
        private long attributeId;
        private List<AttributeEntry> entries;
        private boolean edited;

        public AttributeEntryEvent(long attributeId, List<AttributeEntry> entries, boolean edited) {
            this.attributeId = attributeId;
            this.entries = entries;
            this.edited = edited;
        }
    }
}
