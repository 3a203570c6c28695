/*
 * Builds the empty-state holder from a layout id. It returns null for ids not above zero, and the
 * inflated root itself when that root implements EmptyView. Otherwise it adds the root to the
 * parent and wraps the parent in a SimpleStatusView.
 */
package me.ele.components.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmptyViewCreator {
    public EmptyView create(ViewGroup parent, int layoutId) {
        EmptyView newEmptyView = null;
        if (layoutId > 0) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            if (inflate instanceof EmptyView) {
                newEmptyView = (EmptyView) inflate;
            } else {
                parent.addView(inflate);
                newEmptyView = new SimpleStatusView(parent);
            }
        }

        return newEmptyView;
    }
}
