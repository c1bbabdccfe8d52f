package app.billing;

import java.io.Serializable;

// Scaffold: stands in for the first commit's class until it is built.
public final class InitModel implements Serializable {
    public InitModel(boolean shouldShowRewardedVideo, Object unlockItem) {
    }
}
