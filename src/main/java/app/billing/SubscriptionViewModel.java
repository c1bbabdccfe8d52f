package app.billing;

import app.battery.MediaCacheHelper;

import android.content.SharedPreferences;

import androidx.lifecycle.Z_2;
import androidx.lifecycle.g0_2;

import builders.ParamsBuilder;

import checks.Checks;

import collections.ArrayCollection;
import collections.ListUtils;
import collections.Maps;

import com.google.android.gms.internal.measurement.E1_2;

import context.EmptyContext;

import coroutines.Launcher;

import events.EventChannel;
import events.Overflow;

import factories.ChannelFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import launch.PurchaseFlowParams;

import lists.ListFactory;

import numbers.PurchaseVerifier;

import offers.PhaseGroup;

import params.ExtraParams;

import purchases.OneTimeOffer;
import purchases.PricePhase;
import purchases.ProductParams;
import purchases.StoreProduct;
import purchases.SubscriptionOffer;

import sheet.AppPreferences;

import streams.ReceiveFlow;

import tuples.CardSelection;

public final class SubscriptionViewModel extends g0_2 {
    public final ArrayList oneTimeIds;
    public final LinkedHashMap productItems;
    public final EventChannel purchaseEvents;
    public PlanType selectedPlan;
    public final ArrayList subscriptionIds;
    public final ReceiveFlow uiState;

    public SubscriptionViewModel() {
        this.selectedPlan = PlanType.ANNUAL;
        CardSelection[] entries = {
                new CardSelection("product_yearly", new BaseProductItem("product_yearly", "subs")),
                new CardSelection("product_monthly", new BaseProductItem("product_monthly", "subs")),
                new CardSelection("product_one_time", new BaseProductItem("product_one_time", "inapp"))
        };
        LinkedHashMap map = new LinkedHashMap(Maps.capacity(3));
        Maps.putAll(map, entries);
        this.productItems = map;
        this.subscriptionIds = new ArrayList(new ArrayCollection(new String[]{"product_yearly", "product_monthly"}, true));
        this.oneTimeIds = new ArrayList(new ArrayCollection(new String[]{"product_one_time", "strikethrough_price"}, true));
        EventChannel purReq = ChannelFactory.create(0, null, 7);
        this.purchaseEvents = purReq;
        this.uiState = new ReceiveFlow(purReq, EmptyContext.INSTANCE, -3, Overflow.SUSPEND);
        MediaCacheHelper.logEvent("support_screen_open", null, null, 254);
    }

    public final void onProductDetailsLoaded(List<StoreProduct> list) {
        LinkedHashMap items = productItems;
        // yearly price per month and monthly price, both in micros
        float monthlyFromYearly = 0.0f;
        float monthlyMicros = 0.0f;
        if (list != null) {
            for (StoreProduct productDetails : list) {
                String str = productDetails.productId;
                switch (str.hashCode()) {
                    case -1284445987:
                        if (!str.equals("strikethrough_price")) {
                            break;
                        } else {
                            BaseProductItem baseItem2 = (BaseProductItem) items.get("product_one_time");
                            if (baseItem2 != null) {
                                OneTimeOffer oneTimeOffer = productDetails.getOneTimeOffer();
                                baseItem2.strikeThroughPriceText = oneTimeOffer != null ? oneTimeOffer.formattedPrice : null;
                            }
                            break;
                        }
                    case -617962307:
                        if (!str.equals("product_monthly")) {
                            break;
                        } else {
                            BaseProductItem baseItem3 = (BaseProductItem) items.get("product_monthly");
                            List<SubscriptionOffer> list2 = productDetails.offerDetails;
                            if (baseItem3 != null && list2 != null) {
                                for (SubscriptionOffer offer : list2) {
                                    baseItem3.productDetails = productDetails;
                                    String offerId = offer.offerId;
                                    String offerToken = offer.offerToken;
                                    PhaseGroup phases = offer.pricingPhases;
                                    if (offerId == null) {
                                        baseItem3.baseOfferToken = offerToken;
                                        ArrayList pricingPhaseList = (ArrayList) phases.phases;
                                        Checks.checkNotNullValue(pricingPhaseList, "getPricingPhaseList(...)");
                                        baseItem3.priceMicros = ((PricePhase) ListUtils.first(pricingPhaseList)).priceMicros;
                                        ArrayList pricingPhaseList2 = (ArrayList) phases.phases;
                                        Checks.checkNotNullValue(pricingPhaseList2, "getPricingPhaseList(...)");
                                        baseItem3.priceText = ((PricePhase) ListUtils.first(pricingPhaseList2)).formattedPrice;
                                        Checks.checkNotNullValue(pricingPhaseList2, "getPricingPhaseList(...)");
                                        monthlyMicros = ((PricePhase) ListUtils.first(pricingPhaseList2)).priceMicros;
                                    } else {
                                        baseItem3.offerToken = offerToken;
                                        ArrayList pricingPhaseList3 = (ArrayList) phases.phases;
                                        Checks.checkNotNullValue(pricingPhaseList3, "getPricingPhaseList(...)");
                                        baseItem3.offerTimeInDays = ((PricePhase) ListUtils.first(pricingPhaseList3)).billingPeriod;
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
                            List<SubscriptionOffer> list3 = productDetails.offerDetails;
                            if (baseItem4 != null && list3 != null) {
                                for (SubscriptionOffer offer : list3) {
                                    baseItem4.productDetails = productDetails;
                                    String offerId = offer.offerId;
                                    String offerToken2 = offer.offerToken;
                                    PhaseGroup phases2 = offer.pricingPhases;
                                    if (offerId == null) {
                                        baseItem4.baseOfferToken = offerToken2;
                                        ArrayList pricingPhaseList4 = (ArrayList) phases2.phases;
                                        Checks.checkNotNullValue(pricingPhaseList4, "getPricingPhaseList(...)");
                                        baseItem4.priceMicros = ((PricePhase) ListUtils.first(pricingPhaseList4)).priceMicros;
                                        Object[] objArr = new Object[1];
                                        ArrayList pricingPhaseList5 = (ArrayList) phases2.phases;
                                        Checks.checkNotNullValue(pricingPhaseList5, "getPricingPhaseList(...)");
                                        baseItem4.priceText = ((PricePhase) ListUtils.first(pricingPhaseList5)).formattedPrice;
                                        Checks.checkNotNullValue(pricingPhaseList5, "getPricingPhaseList(...)");
                                        String formattedPrice = ((PricePhase) ListUtils.first(pricingPhaseList5)).formattedPrice;
                                        Checks.checkNotNullValue(formattedPrice, "getFormattedPrice(...)");
                                        Checks.checkNotNullValue(pricingPhaseList5, "getPricingPhaseList(...)");
                                        long priceAmountMicros = ((PricePhase) ListUtils.first(pricingPhaseList5)).priceMicros;
                                        // strip digits and separators, leaving the currency symbol
                                        Pattern compile = Pattern.compile("[0-9.,]");
                                        Checks.checkNotNullValue(compile, "compile(...)");
                                        String currencySymbol = compile.matcher(formattedPrice).replaceAll("");
                                        Checks.checkNotNullValue(currencySymbol, "replaceAll(...)");
                                        // yearly micros spread over 12 months
                                        objArr[0] = Float.valueOf(((float) priceAmountMicros) / 1.2E7f);
                                        String format = String.format("%.2f", Arrays.copyOf(objArr, 1));
                                        baseItem4.discountedPriceText = currencySymbol.concat(format);
                                        Checks.checkNotNullValue(pricingPhaseList5, "getPricingPhaseList(...)");
                                        monthlyFromYearly = ((PricePhase) ListUtils.first(pricingPhaseList5)).priceMicros / 12.0f;
                                    } else {
                                        baseItem4.offerToken = offerToken2;
                                        ArrayList pricingPhaseList7 = (ArrayList) phases2.phases;
                                        Checks.checkNotNullValue(pricingPhaseList7, "getPricingPhaseList(...)");
                                        baseItem4.offerTimeInDays = ((PricePhase) ListUtils.first(pricingPhaseList7)).billingPeriod;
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
                                baseItem5.productDetails = productDetails;
                                OneTimeOffer oneTimeOffer2 = productDetails.getOneTimeOffer();
                                baseItem5.priceText = oneTimeOffer2 != null ? oneTimeOffer2.formattedPrice : null;
                                OneTimeOffer oneTimeOffer3 = productDetails.getOneTimeOffer();
                                baseItem5.priceMicros = oneTimeOffer3 != null ? oneTimeOffer3.priceMicros : 0L;
                                break;
                            }
                            break;
                        }
                }
            }
        }
        if (monthlyFromYearly != 0.0f && monthlyMicros != 0.0f) {
            BaseProductItem baseItem = (BaseProductItem) items.get("product_yearly");
            if (baseItem != null) {
                // saving of the yearly plan against the monthly one, rounded to tens of percent
                baseItem.discountPercent = PurchaseVerifier.roundToInt((double) ((monthlyMicros - monthlyFromYearly) * 100) / monthlyMicros / 10.0) * 10;
            }
        }
        Launcher.launch(Z_2.f(this), null, null, new RefreshCoroutine(this, null), 3);
    }

    public final void launchPurchase() {
        MediaCacheHelper.logEvent("purchase_button_tapped", null, null, 254);
        BaseProductItem baseItem;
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
        StoreProduct productDetails = baseItem.productDetails;
        if (productDetails != null) {
            ParamsBuilder rq = new ParamsBuilder(15, false);
            rq.productDetails = productDetails;
            if (productDetails.getOneTimeOffer() != null) {
                productDetails.getOneTimeOffer().getClass();
                String string = productDetails.getOneTimeOffer().offerToken;
                if (string != null) {
                    rq.offerToken = string;
                }
            }
            String offerToken = baseItem.offerToken;
            if (offerToken == null || offerToken.length() == 0) {
                String baseOfferToken = baseItem.baseOfferToken;
                if (baseOfferToken != null && baseOfferToken.length() != 0) {
                    String str = baseItem.baseOfferToken;
                    Checks.checkNotNull(str);
                    rq.setOfferToken(str);
                }
            } else {
                String str2 = baseItem.offerToken;
                Checks.checkNotNull(str2);
                rq.setOfferToken(str2);
            }
            StoreProduct obj = (StoreProduct) rq.productDetails;
            if (obj == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            List<SubscriptionOffer> list3 = obj.offerDetails;
            if (list3 != null && (String) rq.offerToken == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
            }
            List listProductDetailsParams = ListFactory.listOf(new ProductParams(rq));
            E1_2 flowBuilder = new E1_2(15, false);
            flowBuilder.C = new ExtraParams();
            flowBuilder.B_3 = new ArrayList(listProductDetailsParams);
            PurchaseFlowParams flowParams = flowBuilder.e();
            Launcher.launch(Z_2.f(this), null, null, new ShowStateCoroutine(this, flowParams, null), 3);
        }
    }

    public final void onPurchaseCompleted() {
        MediaCacheHelper.logEvent("purchased_successfully", null, null, 254);
        PlanType tabType = this.selectedPlan;
        PlanType annualPlan = PlanType.ANNUAL;
        boolean isSubscription = true;
        if (tabType != annualPlan &&
                tabType != PlanType.MONTHLY) {
            SharedPreferences sd = AppPreferences.preferences;
            if (sd == null) {
                Checks.throwUninitialized("mPref");
                throw null;
            }
            SharedPreferences.Editor globalAlgaeProperties = sd.edit();
            globalAlgaeProperties.putBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", true);
            globalAlgaeProperties.apply();
            isSubscription = false;
        } else {
            SharedPreferences sd = AppPreferences.preferences;
            if (sd == null) {
                Checks.throwUninitialized("mPref");
                throw null;
            }
            SharedPreferences.Editor globalAlgaeProperties2 = sd.edit();
            globalAlgaeProperties2.putBoolean("lk32j4l23kj423lk4jlk2j4l23", true);
            globalAlgaeProperties2.apply();
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sd2 = AppPreferences.preferences;
        if (sd2 == null) {
            Checks.throwUninitialized("mPref");
            throw null;
        }
        SharedPreferences.Editor globalAlgaeProperties3 = sd2.edit();
        globalAlgaeProperties3.putLong("lkjsf78dghlsfd76jhsj6dlgkh", currentTimeMillis);
        globalAlgaeProperties3.apply();
        Launcher.launch(Z_2.f(this), null, null, new SetLoadingCoroutine(this, isSubscription, null), 3);
    }

    public final void selectPlan(PlanType tabType) {
        this.selectedPlan = tabType;
        Launcher.launch(Z_2.f(this), null, null, new ShowErrorCoroutine(this, tabType, null), 3);
    }
}
