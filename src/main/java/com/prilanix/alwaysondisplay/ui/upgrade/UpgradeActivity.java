package com.prilanix.alwaysondisplay.ui.upgrade;

import app.tasks.AcknowledgeParams;
import common.ConnectionListener;
import app.tasks.ViewModelLazy;

import paywall.AcknowledgeListener;
import paywall.BillingCancelled;
import app.billing2.BillingError;
import paywall.ProductDetailsItem;
import app.billing2.UpgradeClickListener;
import paywall.UpgradeStateCollector;
import app.billing2.UpgradeViewModel;
import paywall.ViewModelProducer;

import viewsupport.ViewInsetsHelper;
import viewsupport.ViewRegistry;

import collect.ListHelper;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.jK;
import com.google.android.material.card.MaterialCardView;

import classref.ClassRefs;

import compat.CompatActivity;

import java.io.IOException;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import security.PurchaseVerifier;

import textmatch.RegexMatch;

import textgroups.GroupValues;

import coroutines.CoroutineLauncher;

import billing.BillingConnection;
import billing.BillingOutcome;
import billing.PurchaseUpdateListener;

import flow.ValueFlow;

import databinding.ActivityUpgradeBinding;

import themeutil.ThemeColors;

import pairs.ValuePair;

import insets.InsetsListener;

import billingsetup.BillingClientBuilder;

import billingparams.PendingPurchasesConfig;

public final class UpgradeActivity extends CompatActivity implements PurchaseUpdateListener {

    public ActivityUpgradeBinding binding;

    public BillingConnection billingClient;

    public boolean fromOnboarding;
    /**
     * The view model is created on first use through getViewModel.
     */
    public final ViewModelLazy viewModelLazy = new ViewModelLazy(ClassRefs.kotlinClassOf(UpgradeViewModel.class), new ViewModelProducer(this, 1), new ViewModelProducer(this, 0), new ViewModelProducer(this, 2));

    public static final int STABLE = 0;

    // Turns a billing period such as P7D or P1Y into a label such as 7-day or 1-year
    public static String formatPeriod(String period) {
        // A null or empty period gives "", and text with no match is returned unchanged.
        if (period != null && period.length() != 0) {
            Pattern compile = Pattern.compile("P(?:(\\d+)D|(\\d+)W|(\\d+)M|(\\d+)Y)");
            Matcher matcher = compile.matcher(period);
            // find searches from index 0, so only the first match counts. For example, "P3M" gives
            // "3-month", and "P1Y2M" gives "1-year".
            RegexMatch match = !matcher.find(0) ? null : new RegexMatch(matcher, period);
            // Only the alternative that matched fills its group, so the groups are tested in order
            // by length: day, week, month, then year.
            return match == null ? period : ((CharSequence) ((GroupValues) match.getGroupValues()).get(1)).length() > 0 ? jK.o(new StringBuilder(), (String) ((GroupValues) match.getGroupValues()).get(1), "-day") : ((CharSequence) ((GroupValues) match.getGroupValues()).get(2)).length() > 0 ? jK.o(new StringBuilder(), (String) ((GroupValues) match.getGroupValues()).get(2), "-week") : ((CharSequence) ((GroupValues) match.getGroupValues()).get(3)).length() > 0 ? jK.o(new StringBuilder(), (String) ((GroupValues) match.getGroupValues()).get(3), "-month") : ((CharSequence) ((GroupValues) match.getGroupValues()).get(4)).length() > 0 ? jK.o(new StringBuilder(), (String) ((GroupValues) match.getGroupValues()).get(4), "-year") : period;
        } else {
            return "";
        }
    }

    public final UpgradeViewModel getViewModel() {
        return (UpgradeViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Only "product_yearly", "product_monthly" and "product_one_time" mark a card as selected. Any
     * other id leaves all three cards unselected.
     */
    public final void selectProduct(String productId) {
        // The selection is stored before the colours change, and updatePurchaseButton at the end
        // reads the selection back from the view model.
        getViewModel().selectedProduct.setValue(productId);
        int selectedStroke = ThemeColors.resolveColor(this, 2130968934, 0);
        int unselectedStroke = ThemeColors.resolveColor(this, 2130968933, 0);
        int selectedBackground = ThemeColors.resolveColor(this, 2130968935, 0);
        int unselectedBackground = ThemeColors.resolveColor(this, 2130968950, 0);
        int selectedText = ThemeColors.resolveColor(this, 2130968917, 0);
        int unselectedText = ThemeColors.resolveColor(this, 2130968925, 0);
        int discountText = ThemeColors.resolveColor(this, 2130968927, 0);
        ActivityUpgradeBinding binding = this.binding;
        List<ValuePair> elements = (List<ValuePair>) ListHelper.listOf(new ValuePair[]{new ValuePair(binding.yearlyCard, Boolean.valueOf(productId.equals("product_yearly"))), new ValuePair(binding.monthlyCard, Boolean.valueOf(productId.equals("product_monthly"))), new ValuePair(binding.oneTimeCard, Boolean.valueOf(productId.equals("product_one_time")))});
        for (ValuePair pair : elements) {
            MaterialCardView materialCardView = (MaterialCardView) pair.first;
            boolean booleanValue = ((Boolean) pair.second).booleanValue();
            materialCardView.setStrokeColor(booleanValue ? selectedStroke : unselectedStroke);
            materialCardView.setStrokeWidth(getResources().getDimensionPixelSize(booleanValue ? 2131166072 : 2131166057));
            materialCardView.setCardBackgroundColor(booleanValue ? selectedBackground : unselectedBackground);
        }
        boolean isYearly = productId.equals("product_yearly");
        boolean isMonthly = productId.equals("product_monthly");
        boolean isOneTime = productId.equals("product_one_time");
        int yearlyTitleColor = isYearly ? selectedText : unselectedText;
        int yearlyDiscountColor = isYearly ? selectedText : discountText;
        binding.yearlyTitleText.setTextColor(yearlyTitleColor);
        binding.yearlySubtitleText.setTextColor(yearlyTitleColor);
        // Unselected price texts reuse the selected stroke colour, not the unselected text colour.
        binding.yearlyPriceText.setTextColor(isYearly ? selectedText : selectedStroke);
        binding.yearlyPeriodText.setTextColor(isYearly ? selectedText : selectedStroke);
        binding.yearlyDiscountText.setTextColor(yearlyDiscountColor);
        int monthlyTitleColor = isMonthly ? selectedText : unselectedText;
        int monthlyDiscountColor = isMonthly ? selectedText : discountText;
        binding.monthlyTitleText.setTextColor(monthlyTitleColor);
        binding.monthlySubtitleText.setTextColor(monthlyTitleColor);
        binding.monthlyPriceText.setTextColor(isMonthly ? selectedText : selectedStroke);
        binding.monthlyDiscountText.setTextColor(monthlyDiscountColor);
        int oneTimeTitleColor = isOneTime ? selectedText : unselectedText;
        int oneTimeNoteColor = isOneTime ? selectedText : discountText;
        binding.oneTimeTitleText.setTextColor(oneTimeTitleColor);
        binding.oneTimeSubtitleText.setTextColor(oneTimeTitleColor);
        binding.oneTimePriceText.setTextColor(oneTimeNoteColor);
        binding.oneTimeNoteText.setTextColor(oneTimeNoteColor);
        updatePurchaseButton();
    }

    public final void updatePurchaseButton() {
        // If the selected product has no details yet, the button text is left as it was.
        ProductDetailsItem product = (ProductDetailsItem) getViewModel().products.get(((ValueFlow) getViewModel().selectedProductFlow.source).getValue());
        if (product != null) {
            ActivityUpgradeBinding binding = this.binding;
            String trialPeriod = product.trialPeriod;
            // A non-empty trial period takes priority over price text. Otherwise the one-time
            // product and subscriptions use different price strings.
            String string = (trialPeriod != null && trialPeriod.length() != 0) ? getString(2131952143) : product.productId.equals("product_one_time") ? getString(2131951710, product.formattedPrice) : getString(2131952148, product.formattedPrice);
            binding.purchaseButton.setText(string);
        }
    }

    /**
     * Only a responseCode of 0 (OK) gets past the first check; 1 (user cancelled) posts
     * BillingCancelled rather than an error, and any other code posts the generic error string.
     */
    @Override
    public final void onPurchasesUpdated(BillingOutcome result, List list) {
        boolean verified = false;
        int responseCode = result.responseCode;
        if (responseCode != 0) {
            if (responseCode == 1) {
                this.getViewModel().billingState.setValue(BillingCancelled.INSTANCE);
                return;
            }
            UpgradeViewModel viewModel = getViewModel();
            String string = getString(2131952096);
            viewModel.billingState.setValue(new BillingError(string));
            return;
        }
        if (list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                // Purchase state 1 is PURCHASED, so pending purchases are skipped and nothing is
                // reported for them.
                if (purchase.getPurchaseState() == 1) {
                    getViewModel();
                    String originalJson = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    // Each purchase is judged on its own, so one failed check posts an error even
                    // when another purchase in the same batch succeeds.
                    verified = false;
                    try {
                        // The verifier can throw IOException without declaring it
                        if (false) {
                            throw (IOException) null;
                        }
                        // A false result or an IOException both leave verified false and fall
                        // through to the error state.
                        verified = PurchaseVerifier.verifyPurchase(originalJson, signature);
                    } catch (IOException e) {
                    }
                    if (verified) {
                        // An unacknowledged purchase is acknowledged first, and
                        // AcknowledgeListener takes over from there. One that is already
                        // acknowledged is confirmed straight away.
                        if (!purchase.isAcknowledged()) {
                            String purchaseToken = purchase.getPurchaseToken();
                            // Acknowledging needs a purchase token, so a missing one throws
                            // instead of sending an empty request.
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgeParams acknowledgePurchase = new AcknowledgeParams(5);
                            acknowledgePurchase.purchaseToken = purchaseToken;
                            this.billingClient.acknowledgePurchase(acknowledgePurchase, new AcknowledgeListener(this));
                        } else {
                            getViewModel().onPurchaseConfirmed();
                        }
                    } else {
                        UpgradeViewModel viewModel = getViewModel();
                        String string2 = getString(2131952096);
                        viewModel.billingState.setValue(new BillingError(string2));
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityUpgradeBinding inflate = ActivityUpgradeBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.rootView);
        // The skip button shows only when the screen is opened from onboarding, and the close
        // button shows only otherwise. The values 0 and 8 are VISIBLE and GONE.
        this.fromOnboarding = getIntent().getBooleanExtra("extra_from_onboarding", false);
        ActivityUpgradeBinding binding = this.binding;
        View bottomView = binding.bottomLayout;
        InsetsListener insetsListener = new InsetsListener(5);
        WeakHashMap tagMap = ViewRegistry.tagMap;
        ViewInsetsHelper.setOnApplyWindowInsetsListener(bottomView, insetsListener);
        binding.skipButton.setVisibility(this.fromOnboarding ? 0 : 8);
        binding.closeButton.setVisibility(!this.fromOnboarding ? 0 : 8);
        // The purchase button starts disabled, and nothing in onCreate enables it.
        binding.purchaseButton.setEnabled(false);
        BillingClientBuilder builder = new BillingClientBuilder(this);
        // The listener is set before build so that purchase results reach onPurchasesUpdated.
        builder.listener = this;
        builder.pendingPurchasesParams = new PendingPurchasesConfig();
        BillingConnection client = builder.build();
        this.billingClient = client;
        // The connection opened here is closed in onDestroy.
        client.startConnection(new ConnectionListener(10, this));
        UpgradeClickListener closeListener = new UpgradeClickListener(this, 0);
        binding.closeButton.setOnClickListener(closeListener);
        UpgradeClickListener skipListener = new UpgradeClickListener(this, 1);
        binding.skipButton.setOnClickListener(skipListener);
        UpgradeClickListener yearlyListener = new UpgradeClickListener(this, 2);
        binding.yearlyCard.setOnClickListener(yearlyListener);
        UpgradeClickListener monthlyListener = new UpgradeClickListener(this, 3);
        binding.monthlyCard.setOnClickListener(monthlyListener);
        UpgradeClickListener oneTimeListener = new UpgradeClickListener(this, 4);
        binding.oneTimeCard.setOnClickListener(oneTimeListener);
        UpgradeClickListener purchaseListener = new UpgradeClickListener(this, 5);
        binding.purchaseButton.setOnClickListener(purchaseListener);
        UpgradeClickListener secondaryListener = new UpgradeClickListener(this, 6);
        binding.secondaryButton.setOnClickListener(secondaryListener);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new UpgradeStateCollector(this, null), 3);
        // This runs last because it writes to the binding and the view model. The yearly plan is
        // the default choice.
        selectProduct("product_yearly");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BillingConnection client = this.billingClient;
        // This ends the billing connection started in onCreate, so no more purchase callbacks
        // reach this activity.
        client.endConnection();
    }
}
