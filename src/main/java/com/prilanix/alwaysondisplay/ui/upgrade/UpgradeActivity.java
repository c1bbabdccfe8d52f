/*
 * Shows a paywall of three plan cards and handles the purchase results that come back from the
 * Play Billing client. onCreate inflates the layout, wires the click handlers and connects a
 * BillingClient whose purchase updates arrive in onPurchasesUpdated. It also starts a coroutine
 * that collects view-model state, then selects the yearly card. selectProduct stores the chosen
 * product id in the view model, restyles the cards and calls updatePurchaseButton, which relabels
 * the buy button from that product's price and offer. Verified purchases are acknowledged or
 * reported as confirmed, and failures and cancellations become billing states on the view model.
 */
package com.prilanix.alwaysondisplay.ui.upgrade;

import app.billing.BaseProductItem;
import purchases.BillingStateListener;
import androidx.lifecycle.ViewModelLazy;

import paywall.AcknowledgeListener;
import paywall.BillingCancelled;
import app.billing2.BillingError;
import app.billing2.UpgradeClickListener;
import paywall.UpgradeStateCollector;
import app.billing2.UpgradeViewModel;
import paywall.ViewModelProducer;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.billing.SubscriptionViewModel;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.android.billingclient.api.Purchase;
import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.internal.Reflection;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.security.SignatureVerifier;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineStart;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.PurchasesUpdatedListener;

import app.ui.binding.LoadingScreenBinding;

import com.google.android.material.color.MaterialColors;

import android.util.Pair;

import androidx.core.graphics.Insets;

import com.prilanix.alwaysondisplay.R;

import com.android.billingclient.api.PendingPurchasesParams;

/** The paywall: the yearly, monthly and one-time plans with their prices, and their purchase. */
public final class UpgradeActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Set in onCreate before any other member touches it, so every method below assumes it is
     * non-null.
     */
    public LoadingScreenBinding binding;

    /**
     * Created and connected in onCreate and closed in onDestroy, and it is the client used to
     * acknowledge purchases.
     */
    public BillingClient billingClient;

    /**
     * Read from the launching intent and defaults to false; it decides whether the close button or
     * the tertiary button is shown.
     */
    public boolean fromOnboarding;
    /**
     * Resolves the UpgradeViewModel lazily on first getValue, with the three producers supplying
     * what the lazy needs to build it, so every getViewModel call returns the same instance.
     */
    public final ViewModelLazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(UpgradeViewModel.class), new ViewModelProducer(this, 1), new ViewModelProducer(this, 0), new ViewModelProducer(this, 2));

    public static final int STABLE = 0;

    // Turns a billing period such as P7D or P1Y into a label such as 7-day or 1-year
    public static String formatPeriod(String period) {
        // Null and empty input both give an empty string rather than a label.
        if (period != null && period.length() != 0) {
            Pattern compile = Pattern.compile("P(?:(\\d+)D|(\\d+)W|(\\d+)M|(\\d+)Y)");
            Matcher matcher = compile.matcher(period);
            // find(0) searches anywhere from the start, so for "P1Y2M" the first match is "P1Y"
            // and the rest is ignored, giving "1-year".
            Matcher match = !matcher.find(0) ? null : matcher;
            // Exactly one unit group is non-null for any match; "P3M" fills group 3 and yields
            // "3-month", while input with no match, such as "PT5M", is returned unchanged.
            return match == null ? period : match.group(1) != null ? match.group(1) + "-day" : match.group(2) != null ? match.group(2) + "-week" : match.group(3) != null ? match.group(3) + "-month" : match.group(4) != null ? match.group(4) + "-year" : period;
        } else {
            return "";
        }
    }

    public final UpgradeViewModel getViewModel() {
        return (UpgradeViewModel) this.viewModelLazy.getValue();
    }

    public final void selectProduct(String productId) {
        getViewModel().selectedProduct.setValue(productId);
        // Each colour is a theme attribute resolved against this activity, falling back to 0 when
        // the theme does not define it.
        int selectedStroke = MaterialColors.getColor(this, 2130968934, 0);
        int unselectedStroke = MaterialColors.getColor(this, 2130968933, 0);
        int selectedBackground = MaterialColors.getColor(this, 2130968935, 0);
        int unselectedBackground = MaterialColors.getColor(this, 2130968950, 0);
        int selectedText = MaterialColors.getColor(this, 2130968917, 0);
        int unselectedText = MaterialColors.getColor(this, 2130968925, 0);
        int discountText = MaterialColors.getColor(this, 2130968927, 0);
        LoadingScreenBinding binding = this.binding;
        // Each card is paired with whether its product id equals the argument; an id matching none
        // of the three leaves all cards in the unselected style.
        List<Pair> elements = Arrays.asList(new Pair[]{new Pair(binding.firstCard, Boolean.valueOf(productId.equals("product_yearly"))), new Pair(binding.secondCard, Boolean.valueOf(productId.equals("product_monthly"))), new Pair(binding.thirdCard, Boolean.valueOf(productId.equals("product_one_time")))});
        for (Pair pair : elements) {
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
        binding.titleText.setTextColor(yearlyTitleColor);
        binding.subtitleText.setTextColor(yearlyTitleColor);
        // On an unselected card these two labels take the selected stroke colour rather than the
        // unselected text colour, so they stay tinted.
        binding.labelOne.setTextColor(isYearly ? selectedText : selectedStroke);
        binding.labelTwo.setTextColor(isYearly ? selectedText : selectedStroke);
        binding.labelThree.setTextColor(yearlyDiscountColor);
        int monthlyTitleColor = isMonthly ? selectedText : unselectedText;
        int monthlyDiscountColor = isMonthly ? selectedText : discountText;
        binding.labelFour.setTextColor(monthlyTitleColor);
        binding.labelFive.setTextColor(monthlyTitleColor);
        binding.labelSix.setTextColor(isMonthly ? selectedText : selectedStroke);
        binding.labelSeven.setTextColor(monthlyDiscountColor);
        int oneTimeTitleColor = isOneTime ? selectedText : unselectedText;
        int oneTimeNoteColor = isOneTime ? selectedText : discountText;
        binding.labelEight.setTextColor(oneTimeTitleColor);
        binding.labelNine.setTextColor(oneTimeTitleColor);
        binding.labelTen.setTextColor(oneTimeNoteColor);
        binding.labelEleven.setTextColor(oneTimeNoteColor);
        // Runs last so the button text follows the product that was just stored.
        updatePurchaseButton();
    }

    public final void updatePurchaseButton() {
        // Looks up the product under the current value of selectedProductFlow; before products are
        // present the lookup gives null and the button keeps its previous text.
        BaseProductItem product = getViewModel().products.get(getViewModel().selectedProductFlow.getValue());
        if (product != null) {
            LoadingScreenBinding binding = this.binding;
            String trialPeriod = product.offerTimeInDays;
            // A non-empty offerTimeInDays takes priority and gives a fixed string with no price,
            // otherwise the one-time product and the other plans use different price-formatted
            // strings.
            String string = (trialPeriod != null && trialPeriod.length() != 0) ? getString(2131952143) : product.productId.equals("product_one_time") ? getString(2131951710, product.priceText) : getString(2131952148, product.priceText);
            binding.primaryButton.setText(string);
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List list) {
        boolean verified = false;
        int responseCode = result.getResponseCode();
        // Code 0 is OK in the billing library; 1 is a user cancel and is reported separately, and
        // every other code becomes one generic error.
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
        // A null list on success is ignored, and nothing else changes on the view model.
        if (list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                // Only the PURCHASED state (1) is handled, so pending purchases are skipped until
                // a later update reports them as purchased.
                if (purchase.getPurchaseState() == 1) {
                    getViewModel();
                    String originalJson = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    // Reset for each purchase so that a verification result never carries over to
                    // the next one.
                    verified = false;
                    try {
                        // The verifier can throw IOException without declaring it
                        if (false) {
                            throw (IOException) null;
                        }
                        verified = SignatureVerifier.verify(originalJson, signature);
                    } catch (IOException e) {
                    }
                    // An exception from the verifier leaves this false, so the purchase takes the
                    // error branch below.
                    if (verified) {
                        // An unacknowledged purchase is acknowledged first and the listener
                        // handles the result, while an already acknowledged one is confirmed
                        // straight away.
                        if (!purchase.isAcknowledged()) {
                            String purchaseToken = purchase.getPurchaseToken();
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams acknowledgePurchase = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                            this.billingClient.acknowledgePurchase(acknowledgePurchase, new AcknowledgeListener(this));
                        } else {
                            getViewModel().onPurchaseConfirmed();
                        }
                    } else {
                        // A failed signature check is reported with the same message as a failed
                        // billing response.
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
        LoadingScreenBinding inflate = LoadingScreenBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.rootView);
        this.fromOnboarding = getIntent().getBooleanExtra("extra_from_onboarding", false);
        LoadingScreenBinding binding = this.binding;
        View bottomView = binding.footerLayout;
        // The bottom bar keeps clear of the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(bottomView, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
            return insets;
        });
        // 0 and 8 are View.VISIBLE and View.GONE, so exactly one of these two buttons is shown.
        binding.tertiaryButton.setVisibility(this.fromOnboarding ? 0 : 8);
        binding.closeButton.setVisibility(!this.fromOnboarding ? 0 : 8);
        // The buy button starts disabled, and nothing in this method enables it.
        binding.primaryButton.setEnabled(false);
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // Routes every purchase update from this client to onPurchasesUpdated above.
        builder.setListener(this);
        // Pending one-time purchases must be enabled here for the client to report them at all.
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        BillingClient client = builder.build();
        this.billingClient = client;
        client.startConnection(new BillingStateListener(10, this));
        // Each button and card gets its own listener built with this activity and a distinct
        // index.
        UpgradeClickListener closeListener = new UpgradeClickListener(this, 0);
        binding.closeButton.setOnClickListener(closeListener);
        UpgradeClickListener skipListener = new UpgradeClickListener(this, 1);
        binding.tertiaryButton.setOnClickListener(skipListener);
        UpgradeClickListener yearlyListener = new UpgradeClickListener(this, 2);
        binding.firstCard.setOnClickListener(yearlyListener);
        UpgradeClickListener monthlyListener = new UpgradeClickListener(this, 3);
        binding.secondCard.setOnClickListener(monthlyListener);
        UpgradeClickListener oneTimeListener = new UpgradeClickListener(this, 4);
        binding.thirdCard.setOnClickListener(oneTimeListener);
        UpgradeClickListener purchaseListener = new UpgradeClickListener(this, 5);
        binding.primaryButton.setOnClickListener(purchaseListener);
        UpgradeClickListener secondaryListener = new UpgradeClickListener(this, 6);
        binding.secondaryButton.setOnClickListener(secondaryListener);
        // Runs in the lifecycle scope, so the collection is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new UpgradeStateCollector(this).invoke(continuation));
        // Runs after the binding and listeners exist because selectProduct restyles the cards and
        // updates the button.
        selectProduct("product_yearly");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BillingClient client = this.billingClient;
        // Closes the connection opened in onCreate, so no purchase updates reach this activity
        // after it is destroyed.
        client.endConnection();
    }
}
