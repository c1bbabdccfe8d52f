/*
 * Links the store's product data to the upgrade sheet. The constructor creates three plan items
 * keyed by product id. onProductDetailsLoaded fills those items through loadPrices and then
 * launches a refresh. selectPlan, launchPurchase and onPurchaseCompleted each launch their own
 * coroutine in viewModelScope. purchaseEvents is a rendezvous channel exposed as uiState, so every
 * event goes to one collector and its sender waits until the event is taken. The static
 * productQuery, loadPrices and flowParams keep no state of their own and work on whatever they are
 * given.
 */
package app.billing;

import app.battery.MediaCacheHelper;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.android.billingclient.api.BillingFlowParams;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.android.billingclient.api.ProductDetails;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.channels.ChannelKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineStart;

import com.android.billingclient.api.QueryProductDetailsParams;

import kotlin.math.MathKt;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowKt;

import kotlin.Pair;

import sheet.AppPreferences;

/**
 * The upgrade sheet's state: its plans with the prices from the store, the selected plan, and the
 * UiState events the sheet renders. Its static steps also serve the paywall.
 */
public final class SubscriptionViewModel extends ViewModel {
    /**
     * Ids queried as one-time products. "strikethrough_price" has no item of its own; it only
     * supplies the one-time item's crossed-out price.
     */
    public static final List<String> oneTimeIds = Arrays.asList("product_one_time", "strikethrough_price");
    /**
     * Keyed by product id, with LinkedHashMap keeping the order yearly, monthly, one-time. Only
     * these three keys ever exist, so loadPrices finds no item for any other id.
     */
    public final LinkedHashMap<String, BaseProductItem> productItems;
    /**
     * Capacity 0 with SUSPEND makes this a rendezvous channel: a send waits until the collector of
     * uiState takes the event.
     */
    public final Channel<UiState> purchaseEvents;
    /**
     * Starts at ANNUAL. launchPurchase and onPurchaseCompleted read it, and selectPlan replaces
     * it.
     */
    public PlanType selectedPlan;
    /**
     * Ids queried with the "subs" type.
     */
    public static final List<String> subscriptionIds = Arrays.asList("product_yearly", "product_monthly");
    /**
     * receiveAsFlow hands each event to only one collector, so two collectors would split the
     * events between them.
     */
    public final Flow<UiState> uiState;

    public SubscriptionViewModel() {
        this.selectedPlan = PlanType.ANNUAL;
        // The type strings here match the values productQuery is called with, "subs" and "inapp".
        Pair[] entries = {
                new Pair("product_yearly", new BaseProductItem("product_yearly", "subs")),
                new Pair("product_monthly", new BaseProductItem("product_monthly", "subs")),
                new Pair("product_one_time", new BaseProductItem("product_one_time", "inapp"))
        };
        LinkedHashMap<String, BaseProductItem> map = new LinkedHashMap<>();
        MapsKt.putAll(map, entries);
        this.productItems = map;
        Channel<UiState> purReq = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        this.purchaseEvents = purReq;
        this.uiState = FlowKt.receiveAsFlow(purReq);
        // Logged once for each view model instance, when it is created.
        MediaCacheHelper.logEvent("support_screen_open", null, null, 254);
    }

    /**
     * Prices are written into productItems before the refresh coroutine is launched, so the
     * coroutine starts with the map already filled.
     */
    public final void onProductDetailsLoaded(List<ProductDetails> list) {
        loadPrices(productItems, list);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RefreshCoroutine(this).invoke(continuation));
    }

    /** Fills the plans' prices, offer tokens, trial period and the yearly discount from the store's products. */
    public static void loadPrices(Map<String, BaseProductItem> items, List<ProductDetails> list) {
        // yearly price per month and monthly price, both in micros
        float monthlyFromYearly = 0.0f;
        // Both accumulators stay 0 unless the matching base offer is found, which is what disables
        // the discount step below.
        float monthlyMicros = 0.0f;
        // A null list changes no item and skips the discount.
        if (list != null) {
            for (ProductDetails productDetails : list) {
                String str = productDetails.getProductId();
                // Dispatches on the product id, with each hash case confirmed by equals. Ids that
                // match no case are ignored.
                switch (str.hashCode()) {
                    case -1284445987:
                        if (!str.equals("strikethrough_price")) {
                            break;
                        } else {
                            // The strikethrough product writes into the one-time item; it does not
                            // touch productDetails or priceText.
                            BaseProductItem baseItem2 = (BaseProductItem) items.get("product_one_time");
                            if (baseItem2 != null) {
                                ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = productDetails.getOneTimePurchaseOfferDetails();
                                baseItem2.strikeThroughPriceText = oneTimeOffer != null ? oneTimeOffer.getFormattedPrice() : null;
                            }
                            break;
                        }
                    case -617962307:
                        if (!str.equals("product_monthly")) {
                            break;
                        } else {
                            BaseProductItem baseItem3 = (BaseProductItem) items.get("product_monthly");
                            List<ProductDetails.SubscriptionOfferDetails> list2 = productDetails.getSubscriptionOfferDetails();
                            if (baseItem3 != null && list2 != null) {
                                // The offer with no offer id is the base plan and supplies the
                                // price, the base token and monthlyMicros. Any offer that has an
                                // id sets offerToken and the trial period, so when several offers
                                // carry ids the last one wins.
                                for (ProductDetails.SubscriptionOfferDetails offer : list2) {
                                    baseItem3.productDetails = productDetails;
                                    String offerId = offer.getOfferId();
                                    String offerToken = offer.getOfferToken();
                                    ProductDetails.PricingPhases phases = offer.getPricingPhases();
                                    if (offerId == null) {
                                        baseItem3.baseOfferToken = offerToken;
                                        List<ProductDetails.PricingPhase> pricingPhaseList = phases.getPricingPhaseList();
                                        Intrinsics.checkNotNullExpressionValue(pricingPhaseList, "getPricingPhaseList(...)");
                                        // Only the first pricing phase is read.
                                        // CollectionsKt.first throws if the phase list is empty.
                                        baseItem3.priceMicros = CollectionsKt.first(pricingPhaseList).getPriceAmountMicros();
                                        List<ProductDetails.PricingPhase> pricingPhaseList2 = phases.getPricingPhaseList();
                                        Intrinsics.checkNotNullExpressionValue(pricingPhaseList2, "getPricingPhaseList(...)");
                                        baseItem3.priceText = CollectionsKt.first(pricingPhaseList2).getFormattedPrice();
                                        Intrinsics.checkNotNullExpressionValue(pricingPhaseList2, "getPricingPhaseList(...)");
                                        monthlyMicros = CollectionsKt.first(pricingPhaseList2).getPriceAmountMicros();
                                    } else {
                                        baseItem3.offerToken = offerToken;
                                        List<ProductDetails.PricingPhase> pricingPhaseList3 = phases.getPricingPhaseList();
                                        Intrinsics.checkNotNullExpressionValue(pricingPhaseList3, "getPricingPhaseList(...)");
                                        baseItem3.offerTimeInDays = CollectionsKt.first(pricingPhaseList3).getBillingPeriod();
                                    }
                                }
                                break;
                            }
                            break;
                        }
                    case 175443930:
                        if (!str.equals("product_yearly")) {
                            break;
                        } else {
                            BaseProductItem baseItem4 = (BaseProductItem) items.get("product_yearly");
                            List<ProductDetails.SubscriptionOfferDetails> list3 = productDetails.getSubscriptionOfferDetails();
                            if (baseItem4 != null && list3 != null) {
                                // Offers are handled the same way as for the monthly plan. The
                                // base offer also produces the per-month text and
                                // monthlyFromYearly.
                                for (ProductDetails.SubscriptionOfferDetails offer : list3) {
                                    baseItem4.productDetails = productDetails;
                                    String offerId = offer.getOfferId();
                                    String offerToken2 = offer.getOfferToken();
                                    ProductDetails.PricingPhases phases2 = offer.getPricingPhases();
                                    if (offerId == null) {
                                        baseItem4.baseOfferToken = offerToken2;
                                        List<ProductDetails.PricingPhase> pricingPhaseList4 = phases2.getPricingPhaseList();
                                        Intrinsics.checkNotNullExpressionValue(pricingPhaseList4, "getPricingPhaseList(...)");
                                        baseItem4.priceMicros = CollectionsKt.first(pricingPhaseList4).getPriceAmountMicros();
                                        Object[] objArr = new Object[1];
                                        List<ProductDetails.PricingPhase> pricingPhaseList5 = phases2.getPricingPhaseList();
                                        Intrinsics.checkNotNullExpressionValue(pricingPhaseList5, "getPricingPhaseList(...)");
                                        baseItem4.priceText = CollectionsKt.first(pricingPhaseList5).getFormattedPrice();
                                        Intrinsics.checkNotNullExpressionValue(pricingPhaseList5, "getPricingPhaseList(...)");
                                        String formattedPrice = CollectionsKt.first(pricingPhaseList5).getFormattedPrice();
                                        Intrinsics.checkNotNullExpressionValue(formattedPrice, "getFormattedPrice(...)");
                                        Intrinsics.checkNotNullExpressionValue(pricingPhaseList5, "getPricingPhaseList(...)");
                                        long priceAmountMicros = CollectionsKt.first(pricingPhaseList5).getPriceAmountMicros();
                                        // strip digits and separators, leaving the currency symbol
                                        Pattern compile = Pattern.compile("[0-9.,]");
                                        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                                        // Every character that is not a digit, dot or comma is
                                        // kept. For example, "23,99 €" leaves " €", space
                                        // included.
                                        String currencySymbol = compile.matcher(formattedPrice).replaceAll("");
                                        Intrinsics.checkNotNullExpressionValue(currencySymbol, "replaceAll(...)");
                                        // yearly micros spread over 12 months
                                        objArr[0] = Float.valueOf(((float) priceAmountMicros) / 1.2E7f);
                                        // %.2f without a locale uses the default locale, so the
                                        // decimal separator can be a comma. 1.2E7 is 12 ×
                                        // 1,000,000, which converts micros to currency units and
                                        // spreads them over 12 months in one step.
                                        String format = String.format("%.2f", Arrays.copyOf(objArr, 1));
                                        baseItem4.discountedPriceText = currencySymbol.concat(format);
                                        Intrinsics.checkNotNullExpressionValue(pricingPhaseList5, "getPricingPhaseList(...)");
                                        // Kept in micros rather than currency units so it can be
                                        // compared directly with monthlyMicros.
                                        monthlyFromYearly = CollectionsKt.first(pricingPhaseList5).getPriceAmountMicros() / 12.0f;
                                    } else {
                                        baseItem4.offerToken = offerToken2;
                                        List<ProductDetails.PricingPhase> pricingPhaseList7 = phases2.getPricingPhaseList();
                                        Intrinsics.checkNotNullExpressionValue(pricingPhaseList7, "getPricingPhaseList(...)");
                                        baseItem4.offerTimeInDays = CollectionsKt.first(pricingPhaseList7).getBillingPeriod();
                                    }
                                }
                                break;
                            }
                            break;
                        }
                    case 344452694:
                        if (!str.equals("product_one_time")) {
                            break;
                        } else {
                            BaseProductItem baseItem5 = (BaseProductItem) items.get("product_one_time");
                            if (baseItem5 != null) {
                                // productDetails is set only when the product is found, and
                                // flowParams needs it to build a purchase.
                                baseItem5.productDetails = productDetails;
                                ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer2 = productDetails.getOneTimePurchaseOfferDetails();
                                baseItem5.priceText = oneTimeOffer2 != null ? oneTimeOffer2.getFormattedPrice() : null;
                                ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer3 = productDetails.getOneTimePurchaseOfferDetails();
                                // A missing one-time offer leaves the price at 0 and the text
                                // null.
                                baseItem5.priceMicros = oneTimeOffer3 != null ? oneTimeOffer3.getPriceAmountMicros() : 0L;
                                break;
                            }
                            break;
                        }
                }
            }
        }
        // Both values must be non-zero. A missing price leaves discountPercent unchanged, and a
        // zero monthlyMicros would otherwise be divided by.
        if (monthlyFromYearly != 0.0f && monthlyMicros != 0.0f) {
            // Example: monthly 4,990,000 and yearly 23,990,000 micros give 1,999,166.7 per month.
            // The saving is 59.94 %, which /10 gives 5.994, rounds to 6, and ×10 gives 60. A
            // yearly plan that costs more per month gives a negative value.
            BaseProductItem baseItem = (BaseProductItem) items.get("product_yearly");
            if (baseItem != null) {
                // saving of the yearly plan against the monthly one, rounded to tens of percent
                baseItem.discountPercent = MathKt.roundToInt((double) ((monthlyMicros - monthlyFromYearly) * 100) / monthlyMicros / 10.0) * 10;
            }
        }
    }

    /** The product query for one type ("subs" or "inapp") of the plans' products. */
    public static QueryProductDetailsParams productQuery(String productType) {
        // Any type other than "subs" gets oneTimeIds tagged with that type. For example, "inapp"
        // queries product_one_time and strikethrough_price.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productType.equals("subs") ? subscriptionIds : oneTimeIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }

    /**
     * Buys the selected plan by mapping it to its item and launching a coroutine with the flow
     * parameters. Nothing beyond the log event happens for ANNUAL_MONTHLY or
     * ONE_TIME_STRIKETHROUGH, or while the item's product is not loaded.
     */
    public final void launchPurchase() {
        MediaCacheHelper.logEvent("purchase_button_tapped", null, null, 254);
        BaseProductItem baseItem;
        // Relies on PlanType's declaration order, so reordering the enum would change which
        // product is bought.
        int ordinal = this.selectedPlan.ordinal();
        if (ordinal == 0) {
            baseItem = (BaseProductItem) productItems.get("product_yearly");
        } else if (ordinal == 1) {
            baseItem = (BaseProductItem) productItems.get("product_monthly");
        } else if (ordinal != 2) {
            baseItem = null;
        } else {
            baseItem = (BaseProductItem) productItems.get("product_one_time");
        }
        if (baseItem == null) {
            return;
        }
        // This is null until onProductDetailsLoaded has set productDetails, so a tap before prices
        // arrive only logs the event.
        BillingFlowParams flowParams = flowParams(baseItem);
        if (flowParams != null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ShowStateCoroutine(this, flowParams).invoke(continuation));
        }
    }

    /** The purchase flow's parameters for a plan, with its trial offer if it has one; null before its product is loaded. */
    public static BillingFlowParams flowParams(BaseProductItem baseItem) {
        ProductDetails productDetails = baseItem.productDetails;
        if (productDetails != null) {
            BillingFlowParams.ProductDetailsParams.Builder rq = BillingFlowParams.ProductDetailsParams.newBuilder();
            rq.setProductDetails(productDetails);
            // A one-time product takes its token from its one-time offer, when that offer has one.
            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                String string = productDetails.getOneTimePurchaseOfferDetails().getOfferToken();
                if (string != null) {
                    rq.setOfferToken(string);
                }
            }
            // For a subscription, a non-empty offerToken wins and baseOfferToken is the fallback;
            // if both are empty no token is added. The one-time item never has either token, so
            // the token set above stays.
            String offerToken = baseItem.offerToken;
            if (offerToken == null || offerToken.length() == 0) {
                String baseOfferToken = baseItem.baseOfferToken;
                if (baseOfferToken != null && baseOfferToken.length() != 0) {
                    String str = baseItem.baseOfferToken;
                    Intrinsics.checkNotNull(str);
                    rq.setOfferToken(str);
                }
            } else {
                String str2 = baseItem.offerToken;
                Intrinsics.checkNotNull(str2);
                rq.setOfferToken(str2);
            }
            // Each purchase flow carries exactly one product.
            List<BillingFlowParams.ProductDetailsParams> listProductDetailsParams = Arrays.asList(rq.build());
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
            flowBuilder.setProductDetailsParamsList(new ArrayList<>(listProductDetailsParams));
            return flowBuilder.build();
        }
        return null;
    }

    /**
     * Records the purchase in AppPreferences: one flag for ANNUAL or MONTHLY, another flag for
     * every other plan, and the purchase time in both cases. It then launches a coroutine that is
     * told whether the purchase was a subscription.
     */
    public final void onPurchaseCompleted() {
        MediaCacheHelper.logEvent("purchased_successfully", null, null, 254);
        PlanType tabType = this.selectedPlan;
        PlanType annualPlan = PlanType.ANNUAL;
        boolean isSubscription = true;
        // Every plan other than the two subscriptions, including ANNUAL_MONTHLY and
        // ONE_TIME_STRIKETHROUGH, counts as one-time here.
        if (tabType != annualPlan &&
                tabType != PlanType.MONTHLY) {
            SharedPreferences sd = AppPreferences.mPref;
            // AppPreferences.mPref must already be initialized; otherwise this throws and none of
            // the flags are written.
            if (sd == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPref");
                throw null;
            }
            SharedPreferences.Editor globalAlgaeProperties = sd.edit();
            globalAlgaeProperties.putBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", true);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            globalAlgaeProperties.apply();
            isSubscription = false;
        } else {
            SharedPreferences sd = AppPreferences.mPref;
            if (sd == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPref");
                throw null;
            }
            SharedPreferences.Editor globalAlgaeProperties2 = sd.edit();
            globalAlgaeProperties2.putBoolean("lk32j4l23kj423lk4jlk2j4l23", true);
            globalAlgaeProperties2.apply();
        }
        // Wall-clock milliseconds, stored whichever flag was set.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sd2 = AppPreferences.mPref;
        if (sd2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPref");
            throw null;
        }
        SharedPreferences.Editor globalAlgaeProperties3 = sd2.edit();
        globalAlgaeProperties3.putLong("lkjsf78dghlsfd76jhsj6dlgkh", currentTimeMillis);
        globalAlgaeProperties3.apply();
        // True for a subscription and false otherwise; passed to the coroutine as loading.
        boolean loading = isSubscription;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SetLoadingCoroutine(this, loading).invoke(continuation));
    }

    /**
     * Stores the plan immediately, so a launchPurchase that follows on the same thread sees it,
     * and then launches a coroutine with the plan.
     */
    public final void selectPlan(PlanType tabType) {
        this.selectedPlan = tabType;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ShowErrorCoroutine(this, tabType).invoke(continuation));
    }
}
