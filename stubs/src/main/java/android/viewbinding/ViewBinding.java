// Stand-in for android.viewbinding.ViewBinding from com.android.databinding:viewbinding, which is not served;
// the data binding runtime's ViewDataBinding implements it.
package android.viewbinding;

import android.support.annotation.NonNull;
import android.view.View;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
