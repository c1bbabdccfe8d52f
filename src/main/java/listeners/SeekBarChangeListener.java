package listeners;

/**
 * Receives the position a WavyProgressBar is dragged to. WavyProgressBar.updateProgressFromX
 * passes the seek on to the owning player's WavySeekListener.
 */
public interface SeekBarChangeListener {
}
