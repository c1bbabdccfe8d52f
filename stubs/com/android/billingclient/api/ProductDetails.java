// Stand-in for the Play Billing library's ProductDetails (not served by any registry here).
package com.android.billingclient.api;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** A product of the store's catalogue with its offers and prices. */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimeOffer;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    private ProductDetails(String productId, String productType, OneTimePurchaseOfferDetails oneTimeOffer,
            List<SubscriptionOfferDetails> subscriptionOffers) {
        this.productId = productId;
        this.productType = productType;
        this.oneTimeOffer = oneTimeOffer;
        this.subscriptionOffers = subscriptionOffers;
    }

    static ProductDetails inApp(String productId, long priceMicros) {
        return new ProductDetails(productId, BillingClient.ProductType.INAPP,
                new OneTimePurchaseOfferDetails(priceMicros, productId + "-offer"), null);
    }

    static ProductDetails subscription(String productId, SubscriptionOfferDetails... offers) {
        for (SubscriptionOfferDetails offer : offers) {
            // Offer tokens here are made from the product id plus the offer id or "base", as in
            // product_yearly-free-trial, whereas the library's tokens are opaque strings from
            // Play.
            offer.offerToken = productId + "-" + (offer.offerId == null ? "base" : offer.offerId);
        }
        return new ProductDetails(productId, BillingClient.ProductType.SUBS, null, Arrays.asList(offers));
    }

    static String format(long priceMicros) {
        // Always US dollars with two decimals in the US locale, so 19_990_000 micros gives $19.99,
        // whereas the library formats prices in the user's own currency and locale.
        return priceMicros == 0 ? "Free" : String.format(Locale.US, "$%.2f", priceMicros / 1_000_000.0);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceMicros;
        private final String offerToken;

        OneTimePurchaseOfferDetails(long priceMicros, String offerToken) {
            this.priceMicros = priceMicros;
            this.offerToken = offerToken;
        }

        public String getFormattedPrice() {
            return format(priceMicros);
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerId;
        private String offerToken;
        private final PricingPhases pricingPhases;

        /** A base plan has no offer id; an offer (a trial) has one and phases before the base price. */
        SubscriptionOfferDetails(String offerId, PricingPhase... phases) {
            this.offerId = offerId;
            this.pricingPhases = new PricingPhases(Arrays.asList(phases));
        }

        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String billingPeriod;
        private final long priceMicros;

        PricingPhase(String billingPeriod, long priceMicros) {
            this.billingPeriod = billingPeriod;
            this.priceMicros = priceMicros;
        }

        public String getFormattedPrice() {
            return format(priceMicros);
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
