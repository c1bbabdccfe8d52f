package app.billing;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

// Scaffold: stands in for a missing class (purchases: the upgrade sheet) until it is written.
public class BillingRepository extends BottomSheetDialogFragment {
}
