/*
 * A search box inflated from search_input_view, with a query field, a search button and a clear
 * button. Text edits go through queryWatcher to onQueryChanged, which reports onQueryTextChange
 * only when the text really differs from lastQuery and shows the clear button only while the text
 * is non-empty. Submitting, by button or by Enter or Search key, reports the current text only
 * while submitEnabled is true and a listener is set. Touch interception can be decided by an
 * outside listener.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.utils.AppUtils;

public class SearchInputView extends FrameLayout {

    private EditText queryEdit;
    private OnQueryChangeListener queryListener;
    private OnInterceptListener interceptListener;
    private ImageButton submitButton;
    private View clearButton;
    /**
     * Null until the first edit, so the first change is always reported.
     */
    private CharSequence lastQuery;
    /**
     * False by default, so nothing is submitted until setSubmitButtonEnabled(true).
     */
    private boolean submitEnabled;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_input_view, this);
        clearButton = findViewById(R.id.iv_clear);
        // Hidden until onQueryChanged sees non-empty text.
        clearButton.setVisibility(View.GONE);
        submitButton = (ImageButton) findViewById(R.id.iv_search);
        queryEdit = (EditText) findViewById(R.id.edit_query);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitEnabled && queryListener != null) {
                    queryListener.onQueryTextSubmit(queryEdit.getText().toString());
                }
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearButton.setVisibility(View.GONE);
                // Clearing the text goes through the watcher, so listeners receive an empty-string
                // change unless the last query was already empty.
                queryEdit.setText("");
            }
        });
        queryEdit.addTextChangedListener(queryWatcher);
        queryEdit.setHintTextColor(getResources().getColor(R.color.hint_color));
        queryEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // The key-down is consumed even when submission is disabled, so Enter and Search
                // never reach the field's default key handling; key-up is left alone.
                if ((KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_SEARCH == keyCode)
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (submitEnabled && queryListener != null) {
                        queryListener.onQueryTextSubmit(queryEdit.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnInterceptTouchEventListener(OnInterceptListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        this.queryListener = listener;
    }

    public void setSubmitButtonEnabled(boolean b) {
        this.submitEnabled = b;
        // Hides the clear button even when text is present; the next edit shows it again.
        clearButton.setVisibility(View.GONE);
        updateSubmitButton();
    }

    public void setSubmitIcon(int icon) {
        submitButton.setImageResource(icon);
    }

    public void setHint(int hintRes) {
        queryEdit.setHint(hintRes);
    }

    public void setHint(CharSequence hint) {
        queryEdit.setHint(hint);
    }

    public void setText(CharSequence text) {
        // Goes through the watcher, so the change listener fires if the text differs.
        queryEdit.setText(text);
    }

    public void setHintTextColor(int color) {
        queryEdit.setHintTextColor(color);
    }

    @Override
    public void clearFocus() {
        // Only the query field loses focus; the superclass version is not called.
        queryEdit.clearFocus();
    }

    public EditText getQueryEdit() {
        return queryEdit;
    }

    public void setInputType(int inputType) {
        queryEdit.setInputType(inputType);
    }

    private TextWatcher queryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onQueryChanged(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void onQueryChanged(CharSequence newText) {
        // TextUtils.equals compares content, so setting the same text again, for example "ab" over
        // "ab", reports nothing, while lastQuery is still refreshed.
        if (queryListener != null && !TextUtils.equals(newText, lastQuery)) {
            queryListener.onQueryTextChange(newText.toString());
        }
        lastQuery = newText.toString();
        // Visibility follows StringUtils.isEmpty on the new text.
        clearButton.setVisibility(StringUtils.isEmpty(newText.toString()) ? View.GONE : View.VISIBLE);
    }

    private void updateSubmitButton() {
        submitButton.setVisibility(submitEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a listener is set, its answer alone decides interception for every event, and the
        // superclass check is skipped.
        if (interceptListener != null) {
            return interceptListener.shouldIntercept();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void showKeyboard() {
        // Shows the soft keyboard 200 ms later, through a post on the query field.
        queryEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSoftInput2(SearchInputView.this.getContext(), SearchInputView.this.queryEdit);
            }
        }, 200);
    }

    public void hideKeyboard() {
        AppUtils.hideSoftInput(getContext(), queryEdit);
    }

    public interface OnQueryChangeListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnInterceptListener {
        boolean shouldIntercept();
    }
}
