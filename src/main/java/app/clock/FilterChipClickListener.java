/*
 * Applies one gallery filter to the fragment per chip. The filter is chosen by the kind given at
 * construction, so each chip needs its own listener instance.
 */
package app.clock;

import android.view.View;

/**
 * Maps kind 0 to ALL, 1 to FREE, 2 to PREMIUM and 3 to ANALOG; any other kind maps to DIGITAL.
 */
public final class FilterChipClickListener implements View.OnClickListener {
   public final int kind;
   public final TemplateListFragment fragment;

   public FilterChipClickListener(TemplateListFragment fragment, int kind) {
      super();
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Each branch hands its filter straight to the fragment and returns. Nothing is stored here,
      // so a repeated click applies the same filter again.
      switch (this.kind) {
         case 0: {
            WatchFilter filter = WatchFilter.ALL;
            this.fragment.applyFilter(filter);
            return;
         }
         case 1: {
            WatchFilter filter = WatchFilter.FREE;
            this.fragment.applyFilter(filter);
            return;
         }
         case 2: {
            WatchFilter filter = WatchFilter.PREMIUM;
            this.fragment.applyFilter(filter);
            return;
         }
         case 3: {
            WatchFilter filter = WatchFilter.ANALOG;
            this.fragment.applyFilter(filter);
            return;
         }
         // Any kind outside 0 to 3, including negative values, falls through to DIGITAL.
         default: {
            WatchFilter filter = WatchFilter.DIGITAL;
            this.fragment.applyFilter(filter);
            return;
         }
      }
   }
}
