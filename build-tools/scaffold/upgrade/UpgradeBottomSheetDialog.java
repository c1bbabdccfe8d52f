package upgrade;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

// Scaffold: stands in for a missing class until it is written.
public class UpgradeBottomSheetDialog extends BottomSheetDialogFragment {
}
