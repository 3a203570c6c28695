/*
 * Lets the user pick values for one product attribute, passed in the intent, and optionally type a
 * custom value. The list is filled from the attribute's options, and any existing entries are
 * preselected or copied into the custom field. Confirming builds AttributeEntry objects, posts
 * them in an AttributeView.AttributeEntryEvent through EventBus and closes the screen, so no
 * result is returned to the caller. initData uses the extras that initViews reads, so it depends
 * on initViews having run first.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.model.Attribute;
import me.ele.youcai.supplier.model.AttributeEntry;
import me.ele.youcai.supplier.model.AttributeOption;
import me.ele.youcai.supplier.utils.AppUtils;

public class AttributeOptionActivity extends BaseLoadingActivity {

    @BindView(R.id.attributeOption_recyclerView_data)
    protected EMRecyclerView recyclerView;

    @BindView(R.id.attributeOption_rl_custom)
    protected RelativeLayout customRl;

    @BindView(R.id.attributeOption_et_custom)
    protected EditText customEt;

    @BindView(R.id.attributeOption_iv_search)
    protected ImageView searchIv;

    /**
     * Set from the intent; chooses whether rows toggle independently or act like radio buttons.
     */
    private boolean multiSelect;
    private Attribute attribute;
    private boolean hasCustom;
    /**
     * The full option list; the adapter may show only a filtered subset of it.
     */
    private List<AttributeOption> options;

    private AttributeOptionAdapter adapter;
    /**
     * Set only when there are more than 10 options; while it is false, typing never filters the
     * list.
     */
    private boolean filterable;

    public static void start(Context context, boolean multiSelect, Attribute attribute, boolean hasCustom) {
        Intent intent = new Intent(context, AttributeOptionActivity.class);
        intent.putExtra("isMultiSelect", multiSelect);
        intent.putExtra("attribute", attribute);
        intent.putExtra("hasCustom", hasCustom);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attribute_option;
    }

    @Override
    public void initViews() {
        multiSelect = getIntent().getBooleanExtra("isMultiSelect", false);
        attribute = (Attribute) getIntent().getSerializableExtra("attribute");
        hasCustom = getIntent().getBooleanExtra("hasCustom", false);
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.please_select) + attribute.getName());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEnableLoadMore(true);

        options = attribute.getSkuAttributeOptions();
        adapter = new AttributeOptionAdapter(this, multiSelect);
        recyclerView.setAdapter(adapter);
        adapter.replaceAll(options);

        // For example, 11 options show the search icon and enable filtering, but exactly 10 do
        // not.
        if (options.size() > 10) {
            searchIv.setVisibility(View.VISIBLE);
            filterable = true;
        }

        List<AttributeEntry> entries = attribute.getAttributeEntries();
        if (CollectionUtils.isNotEmpty(entries)) {
            for (AttributeEntry entry : entries) {
                // An option id of 0 marks a value the user typed in, so it is restored into the
                // text field instead of the list.
                if (entry.getAttrOptId() != 0) {
                    // A probe holding just the id is located with indexOf, which relies on
                    // AttributeOption.equals; an id with no match (index -1) is skipped.
                    AttributeOption option = new AttributeOption(entry.getAttrOptId());
                    int index = options.indexOf(option);
                    if (index >= 0) {
                        adapter.selectPosition(index);
                    }
                } else {
                    // 自定义选项
                    customEt.setText(entry.getAttrValue());
                    // Moves the cursor to the end of the restored text.
                    customEt.setSelection(customEt.length());
                }
            }
        }

        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 拖动时关闭搜索键盘
                    AppUtils.hideSoftInput(AttributeOptionActivity.this, customEt);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // 按完成键后保存自定义值
        if (hasCustom) {
            customEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        onConfirmClick();
                    }
                    // Returning false does not consume the action, so the editor's default
                    // handling still runs after confirming.
                    return false;
                }
            });
            customEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Non-empty text clears single-select choices, because a typed value and a
                    // picked option are meant to exclude each other; multi-select choices are
                    // kept.
                    if (s.length() > 0) {
                        clearSelections();
                        if (filterable) {
                            // Filtering is by case-insensitive substring: the text "kg" keeps both
                            // "1KG" and "5kg box".
                            adapter.replaceAll(filterOptions(s.toString(), false));
                        }
                    } else if (filterable) {
                        // Clearing the text puts the full list back in the adapter.
                        adapter.replaceAll(options);
                    }
                }
            });

            // A length of 0 or less means no limit, so the field keeps its default hint.
            if (attribute.getInputLength() > 0) {
                InputFilter[] inputFilters = {new InputFilter.LengthFilter(attribute.getInputLength())};
                customEt.setFilters(inputFilters);
                customEt.setHint(getString(R.string.user_define) + ", " + getString(R.string.word_limit, attribute.getInputLength()));
            }

            customRl.setVisibility(View.VISIBLE);
        } else {
            customRl.setVisibility(View.GONE);
        }
    }

    private void clearSelections() {
        if (!multiSelect) {
            for (AttributeOption option : options) {
                option.setSelected(false);
            }
        }
    }

    /**
     * With exactly set, matching is a case-sensitive equality test; otherwise it is a
     * case-insensitive substring test. The result keeps the original order of options.
     */
    private List<AttributeOption> filterOptions(String keyword, boolean exactly) {
        List<AttributeOption> result = new ArrayList<>();
        for (AttributeOption option : options) {
            if (exactly) {
                if (option.getValue().equals(keyword)) {
                    result.add(option);
                }
            } else {
                if (option.getValue().toLowerCase().contains(keyword.toLowerCase())) {
                    result.add(option);
                }
            }
        }
        return result;
    }


    @OnClick(R.id.attributeOption_btn_confirm)
    public void onConfirmClick() {
        String customContent = customEt.getText().toString();
        // Only the options currently held by the adapter are read, so while a filter is active,
        // selections hidden by it are not included.
        List<AttributeEntry> entries = adapter.getSelectedEntries();
        // A selection in the list takes priority; the typed text is used only when nothing is
        // selected.
        if (CollectionUtils.isEmpty(entries) && StringUtils.isNotEmpty(customContent)) {
            // When AppUtils.hasValidXmlChar returns true, the text is rejected with the
            // unsupported-emoji message and focus goes back to the field.
            if (AppUtils.hasValidXmlChar(customContent)) {
                ToastUtils.showShort(R.string.unsupported_emoji_input);
                customEt.requestFocus();
                return;
            }
            entries = new ArrayList<>();

            // If the typed text equals an existing option, that option's id is used. With options
            // "500g" and "1kg", typing "1kg" gives that option's id, while typing "2kg" gives a
            // custom entry with id 0.
            List<AttributeOption> optionList = filterOptions(customContent, true);
            if (optionList.size() > 0) {
                AttributeOption option = optionList.get(0);
                entries.add(new AttributeEntry(attribute.getId(), option.getId(), option.getValue()));
            } else {
                entries.add(new AttributeEntry(attribute.getId(), 0L, customContent));
            }
        }
        // This catches both no selection with empty text and a list selection that produced no
        // entries.
        if (CollectionUtils.isEmpty(entries)) {
            ToastUtils.showShort(R.string.please_select_at_least_one_item);
            return;
        }
        AppUtils.hideSoftInput(AttributeOptionActivity.this, customEt);
        // The event carries the attribute id and the multiSelect flag, so its receiver can tell
        // which attribute the entries belong to.
        EventBusHelper.post(new AttributeView.AttributeEntryEvent(attribute.getId(), entries, multiSelect));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the default back handling has started closing the screen.
        super.onBackPressed();
        AppUtils.hideSoftInput(AttributeOptionActivity.this, customEt);
    }
}
