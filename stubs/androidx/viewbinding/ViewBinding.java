// Stand-in for AndroidX's ViewBinding interface (androidx.databinding:viewbinding; not served by any
// registry here).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
