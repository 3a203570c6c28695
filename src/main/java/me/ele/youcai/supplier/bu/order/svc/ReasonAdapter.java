/*
 * Feeds a fixed array of reason strings into a list of checkable rows, one row per string. Each
 * row shows its text and keeps the string as its view tag, so code holding the row's view can read
 * the reason back from it.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.Arrays;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.SimpleListAdapter;

public class ReasonAdapter extends SimpleListAdapter<String> {

    public ReasonAdapter(Context context, String[] reasons) {
        super(context);
        replaceItems(Arrays.asList(reasons));
    }

    @Override
    public View createView(ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent's layout params apply while the list
        // adds the row itself.
        return getInflater().inflate(R.layout.checkable_list_item, parent, false);
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, String item) {
        TextView textView = ButterKnife.findById(view, R.id.tv_text);
        textView.setText(item);
        // The last row hides its divider; every other row shows it.
        View divider = ButterKnife.findById(view, R.id.divider);
        divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // The tag is reset on every bind because recycled row views carry the text of their
        // previous position.
        view.setTag(item);
    }

}
