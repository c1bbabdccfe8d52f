package app.clock;

import app.settings.ClockSettings;

import f6.l_2;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateCallback implements l_2 {

  public final int index;

  public final TemplateListFragment owner;

  public TemplateCallback(TemplateListFragment owner, int index) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final Object b(Object p1) {
    ClockSettings it = (ClockSettings)p1;
    // Both branches show a preview. index only tells instances apart and changes no behaviour.
    switch (this.index) {

      case 0:
        // A null template throws here, before the preview opens.
        Intrinsics.checkNotNullParameter(it, "template");
        this.owner.showPreview(it);
        return U5.h_2.a;

      default:
        Intrinsics.checkNotNullParameter(it, "template");
        this.owner.showPreview(it);
        return U5.h_2.a;
    }
  }
}
