package app.clock;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

// Scaffold: stands in for the first commit's class until it is built.
public class TemplatePreviewDialog extends BottomSheetDialogFragment {
    public MaterialButton closeButton;
}
