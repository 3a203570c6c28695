/*
 * Presents a title, an optional explanation line, a list of reasons and an optional free-text
 * field, and keeps the chosen reason in a string field that getReason returns. Tapping any row but
 * the last stores that row view's tag. Tapping the last row stores the typed text and, after
 * setInputTextHint has run, enables and focuses the field. Edits to the field also overwrite the
 * stored reason, so the value reflects whichever came last, a row tap or an edit.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import me.ele.youcai.supplier.R;

public class ListReasonView extends FrameLayout implements AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView titleView;
    private TextView reasonView;
    private EditText inputEditText;

    /**
     * Null until a row is tapped or the field's text changes.
     */
    private String reason;

    /**
     * Set by setInputTextHint; without it, a tap never enables the field.
     */
    private boolean hasInputHint = false;

    public ListReasonView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ListReasonView(@NonNull Context context) {
        this(context, null);
    }

    public ListReasonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        inflate(getContext(), R.layout.reason_list, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        reasonView = (TextView) findViewById(R.id.tv_reason);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);

        inputEditText = (EditText) findViewById(R.id.edit_text);
        inputEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                reason = s.toString();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // The last row is the free-input row: choosing it takes reason from the input text.
        // Other rows supply reason through the clicked view's tag.
        if (position != l.getCount() - 1) {
            // The adapter must give each non-last row view a String tag; otherwise this cast
            // fails.
            reason = (String) v.getTag();
        } else {
            reason = inputEditText.getText().toString();
        }
        // Every tap other than the last row, or any tap when no hint was set, disables the field
        // again.
        if (hasInputHint && position == l.getCount() - 1) {
            inputEditText.setEnabled(true);
            inputEditText.requestFocus();
        } else {
            inputEditText.setEnabled(false);
        }
    }

    public void setReasonAdapter(ListAdapter adapter) {
        // The height is computed once from the count at this point, so later changes to the
        // adapter's contents do not resize the list.
        listView.setAdapter(adapter);
        setListHeight(adapter.getCount());
    }

    /**
     * 根据内容控制列表高度
     */
    private void setListHeight(int count) {
        // The params object is changed in place, and the cast expects the list's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // With an item height of 48 pixels, 5 items give 240 pixels; 60 items give 2880 pixels,
        // which is capped to a 1920-pixel screen height.
        int height = ((int) getResources().getDimension(R.dimen.choose_restaurant_item_height)) * count;
        int maxHeight = getResources().getDisplayMetrics().heightPixels;
        params.height = height > maxHeight ? maxHeight : height;
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the field but leaves it disabled; only a tap on the last row enables it.
     */
    public void setInputTextHint(@StringRes int hint) {
        hasInputHint = true;
        inputEditText.setVisibility(VISIBLE);
        inputEditText.setEnabled(false);
        inputEditText.setHint(hint);
    }

    /**
     * Both setReason variants make the explanation line visible; this one takes a string resource
     * id.
     */
    public void setReason(@StringRes int reason) {
        reasonView.setVisibility(VISIBLE);
        reasonView.setText(reason);
    }

    public void setReasonText(String reason) {
        reasonView.setVisibility(VISIBLE);
        reasonView.setText(reason);
    }

    public String getReason() {
        return reason;
    }
}
