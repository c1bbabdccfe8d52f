/*
 * Keeps the progress of BillingRepository.awaitAd between suspensions. resume stores the delivered
 * value and sets the sign bit of state, then calls awaitAd again with this object so it can carry
 * on from where it stopped.
 */
package app.billing;

import continuations.SuspendStep;

public final class AdSuspendContinuation extends SuspendStep {
    public final BillingRepository owner;
    public BillingRepository savedOwner;
    public Object result;
    public int state;

    public AdSuspendContinuation(BillingRepository billingRepository, SuspendStep parent) {
        super(parent);
        this.owner = billingRepository;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        // mark this step as resumed
        this.state |= Integer.MIN_VALUE;
        return BillingRepository.awaitAd(this.owner, null, this);
    }
}
