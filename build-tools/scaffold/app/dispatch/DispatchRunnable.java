package app.dispatch;

// Scaffold: stands in for the first commit's class until it is built.
public class DispatchRunnable implements Runnable {
    public DispatchRunnable(Object target, int opcode, Object argument) {
    }

    @Override
    public void run() {
    }
}
