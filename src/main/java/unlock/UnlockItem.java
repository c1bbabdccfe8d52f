package unlock;

import java.io.Serializable;

/** An item that the upgrade sheet is opened to unlock; the sheet's callers pass none yet. */
public final class UnlockItem implements Serializable {
}
