package app.battery;

/** An activity that hosts the app's sheets (MainActivity): the upgrade and template sheets reach it through this. */
public interface ActivityHost {
}
