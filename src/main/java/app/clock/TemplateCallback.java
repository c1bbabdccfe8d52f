/*
 * Adapts a TemplateListFragment to a one-argument Kotlin function: invoke casts its argument to
 * ClockSettings, throws on null, opens the fragment's preview for it and returns Unit, with both
 * index branches doing the same.
 */
package app.clock;

import model.ClockSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateCallback implements Function1 {

  public final int index;

  public final TemplateListFragment owner;

  public TemplateCallback(TemplateListFragment owner, int index) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object p1) {
    ClockSettings it = (ClockSettings)p1;
    switch (this.index) {

      case 0:
        Intrinsics.checkNotNullParameter(it, "template");
        this.owner.showPreview(it);
        return Unit.INSTANCE;

      default:
        Intrinsics.checkNotNullParameter(it, "template");
        this.owner.showPreview(it);
        return Unit.INSTANCE;
    }
  }
}
