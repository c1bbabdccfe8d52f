/*
 * Adds onRewardEarned, which takes an AdPayload, and onRewardReady to the AdListener callbacks.
 */
package app.ads2;

import i3.AdPayload;

public interface RewardedAdListener extends AdListener {

    void onRewardEarned(AdPayload data);

    void onRewardReady();
}
