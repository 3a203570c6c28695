/*
 * Restricts an EditText to a non-negative amount with at most two decimals and an optional upper
 * bound. Input is screened twice. A wrapped InputConnection checks each committed text, digit key
 * or delete key against the text as it would look afterwards. A TextWatcher then reverts any
 * change that still yields invalid text to the last accepted text and cursor spot. Both paths
 * share isValidInput, which also notifies the beyond-limit listener, while the selection menu and
 * long-click are disabled.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.youcai.common.utils.StringUtils;

/**
 * 数字金额输入框
 */
public class NumberLimitEditText extends EditText {

    /**
     * Last text that passed validation (or empty text); afterTextChanged restores it when a change
     * is rejected.
     */
    private String lastValidText = "";
    /**
     * Cursor start recorded just before an edit of the last valid text, used to put the cursor
     * back after a revert.
     */
    private int lastSelection = 0;
    /**
     * Compiled on the first isValidInput call and reused afterwards.
     */
    private Pattern numberPattern;
    /**
     * Upper bound for the amount; 0, the default, means no bound at all.
     */
    private double maxDouble;
    private AfterTextChangedListener afterTextChangedListener;
    private OnBeyondLimitListener beyondLimitListener;

    public NumberLimitEditText(Context context) {
        super(context);

        setupListeners();
    }

    public NumberLimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupListeners();
    }

    public NumberLimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListeners();
    }

    public OnBeyondLimitListener getBeyondLimitListener() {
        return beyondLimitListener;
    }

    public void setBeyondLimitListener(OnBeyondLimitListener beyondLimitListener) {
        this.beyondLimitListener = beyondLimitListener;
    }

    public void setMaxDouble(double maxDouble) {
        this.maxDouble = maxDouble;
    }

    private void setupListeners() {
        // Returning false from onCreateActionMode stops the copy/paste selection menu, so together
        // with disabling long-click no text reaches the field through that menu.
        setCustomSelectionActionModeCallback(new SelectionCallback());
        setLongClickable(false);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only record the start while the text is still the last valid one, so the saved
                // cursor belongs to the text that a revert restores.
                if (lastValidText.equals(s.toString())) {
                    lastSelection = start;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                // Empty text is accepted and becomes the new lastValidText, so the field can be
                // cleared.
                if (StringUtils.isEmpty(text)) {
                    // 如果text为空,则不过滤
                } else if (!isValidInput(text, "")) {
                    // setText runs this watcher again with lastValidText; the selection is set
                    // afterwards so the cursor returns to where the rejected edit began.
                    setText(lastValidText);
                    setSelection(lastSelection);
                    return;
                }

                // The listener hears only accepted text.
                lastValidText = text;
                if (afterTextChangedListener != null) {
                    afterTextChangedListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setAfterTextChangedListener(AfterTextChangedListener afterTextChangedListener) {
        this.afterTextChangedListener = afterTextChangedListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection con = super.onCreateInputConnection(outAttrs);
        // Wrap the framework connection so keyboard input is checked before it reaches the editor.
        return new NumberLimitInputConnection(con, false);
    }

    // 在光标处插入输入后，校验文本是否为合法金额且不超过上限
    private boolean isValidInput(String source, CharSequence input) {
        // Inserts input at the selection start without removing any selected range; empty input
        // validates source as it is. The pattern accepts "0", "0." to "0.xx", or an integer
        // without a leading zero plus an optional dot and up to two digits, so "05" and "1.234"
        // fail while "12." passes.
        StringBuffer buffer = new StringBuffer(source);
        if (StringUtils.isNotEmpty(input.toString())) {
            buffer.insert(getSelectionStart(), input);
        }
        source = buffer.toString();

        if (numberPattern == null) {
            numberPattern = Pattern.compile("(^[0][.]([0-9]{0,2})$)|[0]|(^[1-9]+[0-9]*([.][0-9]{0,2})?$)");
        }
        Matcher m = numberPattern.matcher(source);

        boolean changed = m.matches();

        double value = 0D;
        boolean sure = false;
        if (changed) {
            // Matched text always parses as a double, e.g. "12." gives 12.0.
            value = Double.parseDouble(source);
            // With maxDouble 100, "100" passes and "100.01" fails.
            sure = value <= maxDouble || maxDouble == 0;
        }

        // Fires only when a bound is set and a pattern-valid amount exceeds it; text that fails
        // the pattern leaves value at 0, so it never fires.
        if (maxDouble > 0 && (!changed || !sure) && value > maxDouble) {
            if (beyondLimitListener != null) {
                beyondLimitListener.onBeyondLimit();
            }
        }

        return changed && sure;

    }

    private class NumberLimitInputConnection extends InputConnectionWrapper {
        public NumberLimitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Validate the text as it would look with the commit inserted; on failure the commit
            // is dropped and false returned.
            return isValidInput(getText().toString(), text) && super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only ACTION_DOWN of a digit key is validated; other actions such as key-up pass
            // through unchecked.
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                int inputNum = event.getKeyCode() - KeyEvent.KEYCODE_0;
                if (event.getAction() != KeyEvent.ACTION_DOWN
                        || isValidInput(getText().toString(), String.valueOf(inputNum))) {
                    return super.sendKeyEvent(event);
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                final String originalText = getText().toString();

                if (StringUtils.isNotEmpty(originalText)) {
                    // Deleting the only character leaves empty text, which is allowed, so the key
                    // passes without a check.
                    if (originalText.length() == 1) {
                        return super.sendKeyEvent(event);
                    }

                    // 校验删除后的文本是否仍然合法
                    final String text = deleteRange(originalText, getSelectionStart(), getSelectionEnd());
                    // E.g. "0.5" with the cursor after "0": deleting gives ".5", which fails the
                    // pattern, so the key is swallowed.
                    if (isValidInput(text, "")) {
                        return super.sendKeyEvent(event);
                    }
                }
            }

            // Any other key, a rejected digit or delete, or a delete on empty text ends here and
            // is not forwarded.
            return false;
        }

        /**
         * Mirrors a backspace: a collapsed cursor at start > 0 removes the character before it, a
         * selection removes the selected range, and a cursor at 0 leaves the text unchanged; e.g.
         * "12.5" with the cursor at 4 gives "12.".
         */
        private String deleteRange(String text, int start, int end) {
            if (start != 0 || start != end) {
                if (start == end) {
                    text = text.substring(0, start - 1) + text.substring(end);
                } else {
                    text = text.substring(0, start) + text.substring(end);
                }
            }

            return text;
        }
    }

    /**
     * Every callback returns false or does nothing, so the action mode is never started.
     */
    private class SelectionCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }

    /**
     * Receives the text each time an edit is accepted.
     */
    public interface AfterTextChangedListener {
        void onTextChanged(String text);
    }

    /**
     * Called when a pattern-valid amount exceeds a positive maxDouble.
     */
    public interface OnBeyondLimitListener {
        void onBeyondLimit();
    }
}
