package app.billing;

import checks.Checks;

import com.google.android.gms.internal.ads.jK;

import player.PlayerWrapper;

import purchases.StoreProduct;

public final class BaseProductItem {
    public final String productId;
    public final String productType;
    public String priceText;
    public String strikeThroughPriceText;
    public String discountedPriceText;
    public long priceMicros;
    public int discountPercent;
    public StoreProduct productDetails;
    public String offerToken;
    public String baseOfferToken;
    public String offerTimeInDays;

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
        return Checks.areEqual(this.productId, baseProductItem.productId) &&
                Checks.areEqual(this.productType, baseProductItem.productType) &&
                Checks.areEqual(this.priceText, baseProductItem.priceText) &&
                Checks.areEqual(this.strikeThroughPriceText, baseProductItem.strikeThroughPriceText) &&
                Checks.areEqual(this.discountedPriceText, baseProductItem.discountedPriceText) &&
                (this.priceMicros == baseProductItem.priceMicros) &&
                (this.discountPercent == baseProductItem.discountPercent) &&
                Checks.areEqual(this.productDetails, baseProductItem.productDetails) &&
                Checks.areEqual(this.offerToken, baseProductItem.offerToken) &&
                Checks.areEqual(this.baseOfferToken, baseProductItem.baseOfferToken) &&
                Checks.areEqual(this.offerTimeInDays, baseProductItem.offerTimeInDays);
    }

    @Override
    public final int hashCode() {
        int hashCode = PlayerWrapper.hashInto(this.productType, this.productId.hashCode() * 31, 31);
        String priceText = this.priceText;
        int hashCode2 = (hashCode + (priceText == null ? 0 : priceText.hashCode())) * 31;
        String strikeThroughPriceText = this.strikeThroughPriceText;
        int hashCode3 = (hashCode2 + (strikeThroughPriceText == null ? 0 : strikeThroughPriceText.hashCode())) * 31;
        String discountedPriceText = this.discountedPriceText;
        int hashCode4 = (hashCode3 + (discountedPriceText == null ? 0 : discountedPriceText.hashCode())) * 31;
        int hashCode5 = (Long.hashCode(this.priceMicros) + hashCode4) * 31;
        int hashCode6 = jK.B(this.discountPercent, hashCode5, 31);
        StoreProduct details = this.productDetails;
        int hashCode7 = (hashCode6 + (details == null ? 0 : details.key.hashCode())) * 31;
        String str = this.offerToken;
        int hashCode8 = (hashCode7 + (str == null ? 0 : str.hashCode())) * 31;
        String baseOfferToken = this.baseOfferToken;
        int hashCode9 = (hashCode8 + (baseOfferToken == null ? 0 : baseOfferToken.hashCode())) * 31;
        String str2 = this.offerTimeInDays;
        return hashCode9 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "BaseProductItem(id=" + this.productId + ", type=" + this.productType + ", priceString=" + this.priceText + ", strikeThoughPriceString=" + this.strikeThroughPriceText + ", priceString2=" + this.discountedPriceText + ", priceMacro=" + this.priceMicros + ", discountPercent=" + this.discountPercent + ", productDetails=" + this.productDetails + ", offerToken=" + this.offerToken + ", baseOfferToken=" + this.baseOfferToken + ", offerTimeInDays=" + this.offerTimeInDays + ")";
    }
}
