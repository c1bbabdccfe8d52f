// Stand-in for the ViewBinding interface of androidx.databinding:viewbinding (Google's repository
// only, not served here): a generated binding hands out the root view of its layout.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
