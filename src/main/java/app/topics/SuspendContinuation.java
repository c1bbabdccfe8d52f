/*
 * Keeps the state of a suspended fetchTopicsSuspend call and re-enters that method with itself
 * when resumed.
 */
package app.topics;

/** Continuation state for TopicsSource.fetchTopicsSuspend. */
public final class SuspendContinuation extends Z5.c_2 {

  public final TopicsSource owner;

  public Object result;

  public int label;

  public TopicsSource caller;

  public SuspendContinuation(TopicsSource owner, X5.d_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object j(Object value) {
    this.result = value;
    // OR-ing in the sign bit leaves the lower label bits intact before re-entry.
    this.label |= Integer.MIN_VALUE;
    return TopicsSource.fetchTopicsSuspend(this.owner, null, this);
  }
}
