package app.clock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.ClockSettings;

// Scaffold: stands in for the first commit's class until it is built.
public class TemplateAdapter {
    public Function1<ClockSettings, Unit> listener;
}
