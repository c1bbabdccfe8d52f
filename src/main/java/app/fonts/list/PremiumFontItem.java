/*
 * Value for a font tile: a font resource id, whether the font is premium and the purchase id that
 * unlocks it. The values go to the ColorItem parent and are also kept in this class's own fields,
 * which the overridden getters return.
 */
package app.fonts.list;

import model.ColorItem;

public final class PremiumFontItem extends ColorItem {

    public final int resId;
    public final boolean premium;
    public final int purchaseId;

    public PremiumFontItem(int resId, boolean isPremium, int purchaseId) {
        super(resId, isPremium, purchaseId);
        this.resId = resId;
        this.premium = isPremium;
        this.purchaseId = purchaseId;
    }

    @Override
    public final int getResId() {return this.resId;}
    @Override
    public final boolean isPremium() {return this.premium;}
    @Override
    public final int getPurchaseId() {return this.purchaseId;}

    /**
     * Equal only to another PremiumFontItem with the same three values; the parent's selected flag
     * is not compared.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PremiumFontItem)) {
            return false;
        } else {
            PremiumFontItem that = (PremiumFontItem)other;
            if (this.resId != that.resId) {
                return false;
            } else if (this.premium != that.premium) {
                return false;
            } else {
                return this.purchaseId == that.purchaseId;
            }
        }
    }

    @Override
    public final int hashCode() {
        int resIdHash = Integer.hashCode(this.resId);
        int premiumHash = Boolean.hashCode(this.premium);
        // E.g. resId 1, not premium (Boolean hash 1237) and purchaseId 0 give (31 + 1237) * 31 + 0
        // = 39308.
        return ((resIdHash * 31 + premiumHash) * 31 + Integer.hashCode(this.purchaseId));
    }

    @Override
    public final String toString() {
        return "FontItem2(resId=" + this.resId + ", isPremium=" + this.premium + ", purchaseId=" + this.purchaseId + ")";
    }
}
