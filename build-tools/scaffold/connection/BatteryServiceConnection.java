package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Scaffold: stands in for a missing class (background) until it is written.
public final class BatteryServiceConnection implements ServiceConnection {
    public BatteryServiceConnection(int kind, Object target) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
