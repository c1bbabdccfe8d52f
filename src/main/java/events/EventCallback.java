package events;

import readings.Reading;

/**
 * Callback that receives messages and updates.
 */
public abstract class EventCallback {

  /**
   * Implementations receive readings through onUpdate and text through onMessage.
   */
  public abstract void onUpdate(Reading reading);

  public abstract void onMessage(String message);
}
