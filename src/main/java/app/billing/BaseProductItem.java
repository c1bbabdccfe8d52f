/*
 * Carries one plan's store data from loading to purchase. The constructor leaves every price,
 * offer and trial field empty. SubscriptionViewModel.loadPrices fills them from the store's
 * products, and flowParams later reads productDetails and the two tokens to build a purchase.
 * Equality and hashing cover every field, so an item's hash changes once its prices are filled in.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.Objects;

/** A plan as the upgrade screens show it: its product, prices, offer tokens and trial period. */
public final class BaseProductItem {
    /**
     * Product id as queried from the store. It must not be null, because hashCode calls
     * productId.hashCode() without a null check.
     */
    public final String productId;
    /**
     * Billing product type, "subs" or "inapp" in the items the view model creates. Like productId,
     * hashCode uses it without a null check.
     */
    public final String productType;
    /**
     * Formatted price of the base plan or of the one-time offer, or null until loadPrices finds
     * the product.
     */
    public String priceText;
    /**
     * Formatted price of the separate "strikethrough_price" product. Only the one-time item gets
     * this field.
     */
    public String strikeThroughPriceText;
    /**
     * Yearly plan only: the currency symbol joined to the yearly price divided by 12, with two
     * decimals. For example, 23,990,000 micros becomes the symbol followed by "2.00".
     */
    public String discountedPriceText;
    /**
     * Base price in micros, meaning millionths of the currency unit. It stays 0 until the price
     * loads, and also when the one-time offer is missing.
     */
    public long priceMicros;
    /**
     * Yearly saving against the monthly plan as a multiple of ten. It stays 0 unless both
     * subscription base prices arrived in the same load.
     */
    public int discountPercent;
    public ProductDetails productDetails;
    /**
     * Token of a subscription offer that has an offer id. flowParams uses it in preference to
     * baseOfferToken whenever it is non-empty.
     */
    public String offerToken;
    /**
     * Token of the subscription offer that has no offer id, i.e. the base plan. flowParams falls
     * back to it.
     */
    public String baseOfferToken;
    /**
     * Billing-period string of the first pricing phase of the offer that has an id. It holds the
     * store's period text, not a number of days.
     */
    public String offerTimeInDays;

    /**
     * Only the id and type are known at creation. loadPrices sets the remaining fields later.
     */
    public BaseProductItem(String str, String str2) {
        this.productId = str;
        this.productType = str2;
        this.priceText = null;
        this.strikeThroughPriceText = null;
        this.discountedPriceText = null;
        this.priceMicros = 0L;
        this.discountPercent = 0;
        this.productDetails = null;
        this.offerToken = null;
        this.baseOfferToken = null;
        this.offerTimeInDays = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BaseProductItem)) return false;
        BaseProductItem baseProductItem = (BaseProductItem) obj;
        return Objects.equals(this.productId, baseProductItem.productId) &&
                Objects.equals(this.productType, baseProductItem.productType) &&
                Objects.equals(this.priceText, baseProductItem.priceText) &&
                Objects.equals(this.strikeThroughPriceText, baseProductItem.strikeThroughPriceText) &&
                Objects.equals(this.discountedPriceText, baseProductItem.discountedPriceText) &&
                (this.priceMicros == baseProductItem.priceMicros) &&
                (this.discountPercent == baseProductItem.discountPercent) &&
                Objects.equals(this.productDetails, baseProductItem.productDetails) &&
                Objects.equals(this.offerToken, baseProductItem.offerToken) &&
                Objects.equals(this.baseOfferToken, baseProductItem.baseOfferToken) &&
                Objects.equals(this.offerTimeInDays, baseProductItem.offerTimeInDays);
    }

    @Override
    public final int hashCode() {
        // Chains fields in declaration order, multiplying by 31 at each step. A null reference
        // contributes 0.
        int hashCode = (this.productId.hashCode() * 31 + this.productType.hashCode()) * 31;
        String priceText = this.priceText;
        int hashCode2 = (hashCode + (priceText == null ? 0 : priceText.hashCode())) * 31;
        String strikeThroughPriceText = this.strikeThroughPriceText;
        int hashCode3 = (hashCode2 + (strikeThroughPriceText == null ? 0 : strikeThroughPriceText.hashCode())) * 31;
        String discountedPriceText = this.discountedPriceText;
        int hashCode4 = (hashCode3 + (discountedPriceText == null ? 0 : discountedPriceText.hashCode())) * 31;
        // Long.hashCode folds the 64-bit micros into an int by XOR-ing its high and low words.
        int hashCode5 = (Long.hashCode(this.priceMicros) + hashCode4) * 31;
        int hashCode6 = (hashCode5 + this.discountPercent) * 31;
        ProductDetails details = this.productDetails;
        int hashCode7 = (hashCode6 + (details == null ? 0 : details.hashCode())) * 31;
        String str = this.offerToken;
        int hashCode8 = (hashCode7 + (str == null ? 0 : str.hashCode())) * 31;
        String baseOfferToken = this.baseOfferToken;
        int hashCode9 = (hashCode8 + (baseOfferToken == null ? 0 : baseOfferToken.hashCode())) * 31;
        String str2 = this.offerTimeInDays;
        return hashCode9 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The labels here differ from the field names, such as priceString2 and priceMacro, so
        // bear that in mind when matching log output to fields.
        return "BaseProductItem(id=" + this.productId + ", type=" + this.productType + ", priceString=" + this.priceText + ", strikeThoughPriceString=" + this.strikeThroughPriceText + ", priceString2=" + this.discountedPriceText + ", priceMacro=" + this.priceMicros + ", discountPercent=" + this.discountPercent + ", productDetails=" + this.productDetails + ", offerToken=" + this.offerToken + ", baseOfferToken=" + this.baseOfferToken + ", offerTimeInDays=" + this.offerTimeInDays + ")";
    }
}
