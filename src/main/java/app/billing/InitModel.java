/*
 * The upgrade sheet's opening argument. It says whether to offer a rewarded video and which item,
 * if any, the sheet unlocks. It implements Serializable so it can be stored as an argument.
 * Equality is by value on both fields. ClickHandler reads unlockItem when the sheet is closed.
 */
package app.billing;

import java.util.Objects;

import java.io.Serializable;

import unlock.UnlockItem;

/** What the upgrade sheet is opened with (argument "init_model"). */
public final class InitModel implements Serializable {
    public final boolean shouldShowRewardedVideo;
    public final UnlockItem unlockItem;

    public InitModel(boolean shouldShowRewardedVideo, UnlockItem unlockItem) {
        this.shouldShowRewardedVideo = shouldShowRewardedVideo;
        this.unlockItem = unlockItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof InitModel)) return false;
        InitModel initModel = (InitModel) obj;
        return (this.shouldShowRewardedVideo == initModel.shouldShowRewardedVideo) &&
                Objects.equals(this.unlockItem, initModel.unlockItem);
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. The result is multiplied by 31
        // before the item's hash is added, and a null item adds 0.
        int hashCode = Boolean.hashCode(this.shouldShowRewardedVideo) * 31;
        UnlockItem item = this.unlockItem;
        return hashCode + (item == null ? 0 : item.hashCode());
    }

    @Override
    public final String toString() {
        return "InitModel(shouldShowRewardedVideo=" + this.shouldShowRewardedVideo + ", unlockItem=" + this.unlockItem + ")";
    }
}
