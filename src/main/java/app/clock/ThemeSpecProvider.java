/*
 * Supplies values for Kotlin Lazy and similar callers from one class: the constructor fixes a kind
 * and a target, and each invoke call casts the target to the type that kind expects and computes
 * the result afresh. Kinds 0, 1, 2 and 5 return a Float ratio of a dp size to a screen dimension.
 * Kind 3 returns a new TorchController for an activity, and kind 4 returns the font catalogue for
 * a FontActivity.
 */
package app.clock;

import app.battery.AppUtils;
import app.battery.TorchController;
import app.fonts.list.FontItem;
import ui.item.ItemViewHolder;

import android.view.View;

import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;
import com.prilanix.alwaysondisplay.ui.activities.FontActivity;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.functions.Function0;

/** Lazily computed values; {@code kind} selects which one is produced. */
public final class ThemeSpecProvider implements Function0<Object> {
   public final int kind;
   /**
    * Must match the type kind expects, or invoke throws ClassCastException; the cast happens on
    * each call.
    */
   public final Object target;

   public ThemeSpecProvider(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object target = this.target;
      switch (this.kind) {
         case 0:
            // The float cast applies to the pixel count before dividing, so the division is in
            // floating point: if dpToPx(120) gave 240 and the screen were 1080 pixels wide, the
            // result would be about 0.222 rather than the integer 0.
            return (float)AppUtils.dpToPx(120) / ((TemplatePreviewDialog)target).getResources().getDisplayMetrics().widthPixels;
         case 1:
            // Same kind of ratio as kind 0 but for 86 dp, with the display metrics reached through
            // the view's context.
            return (float)AppUtils.dpToPx(86) / ((View)target).getContext().getResources().getDisplayMetrics().widthPixels;
         case 2:
            // Divides by height, not width, and dpToPxFloat already yields a float, so no cast is
            // needed.
            return AppUtils.dpToPxFloat(200) / ((ItemViewHolder)target).root.getResources().getDisplayMetrics().heightPixels;
         case 3: {
            BatteryChargingAnimationActivity activity = (BatteryChargingAnimationActivity)target;
            // Each invoke builds a new TorchController; nothing here caches it.
            return new TorchController(activity);
         }
         case 4: {
            FontActivity activity = (FontActivity)target;
            // Every entry gets the activity's current timeText as its group, read once per invoke.
            String group = activity.timeText;
            // Arrays.asList returns a fixed-size list backed by the array, so adding or removing
            // throws UnsupportedOperationException; the 46 entries are in alphabetical order of
            // name.
            return java.util.Arrays.asList(new FontItem[] {
               new FontItem(group, "abrilface_regular", 2131296256),
               new FontItem(group, "alfa_slab_one", 2131296257),
               new FontItem(group, "anton_regular", 2131296258),
               new FontItem(group, "array_semibold", 2131296259),
               new FontItem(group, "arvo_regular", 2131296260),
               new FontItem(group, "bangers_regular", 2131296261),
               new FontItem(group, "bebas_neue_regular", 2131296262),
               new FontItem(group, "bevellier_semibold", 2131296263),
               new FontItem(group, "big_shoulders_display_light", 2131296264),
               new FontItem(group, "caesardressing_regular", 2131296267),
               new FontItem(group, "caveat_variable", 2131296268),
               new FontItem(group, "chakra_petch_regular", 2131296269),
               new FontItem(group, "codystar_regular", 2131296270),
               new FontItem(group, "comfortaa_variable", 2131296271),
               new FontItem(group, "dotgothic16", 2131296272),
               new FontItem(group, "google_sans_clock", 2131296274),
               new FontItem(group, "google_sans_flex", 2131296275),
               new FontItem(group, "hamurz", 2131296276),
               new FontItem(group, "ios_default_med", 2131296277),
               new FontItem(group, "ios_newyork", 2131296278),
               new FontItem(group, "ios_rails", 2131296279),
               new FontItem(group, "ios_rounded", 2131296280),
               new FontItem(group, "ios_stencil", 2131296281),
               new FontItem(group, "kola_regular", 2131296282),
               new FontItem(group, "majormono_regular", 2131296284),
               new FontItem(group, "monoton_regular", 2131296287),
               new FontItem(group, "nasalization", 2131296288),
               new FontItem(group, "ndot47", 2131296289),
               new FontItem(group, "nippo_medium", 2131296290),
               new FontItem(group, "orbitron", 2131296291),
               new FontItem(group, "outfit_black", 2131296292),
               new FontItem(group, "outfit_bold", 2131296293),
               new FontItem(group, "outfit_extrabold", 2131296294),
               new FontItem(group, "outfit_extralight", 2131296295),
               new FontItem(group, "outfit_light", 2131296296),
               new FontItem(group, "outfit_medium", 2131296297),
               new FontItem(group, "outfit_regular", 2131296298),
               new FontItem(group, "outfit_semibold", 2131296299),
               new FontItem(group, "outfit_thin", 2131296300),
               new FontItem(group, "pacifico_regular", 2131296301),
               new FontItem(group, "pecita_regular", 2131296302),
               new FontItem(group, "pixeboy_regular", 2131296303),
               new FontItem(group, "rubikdirt", 2131296306),
               new FontItem(group, "rye_regular", 2131296307),
               new FontItem(group, "tomorrow_medium", 2131296308),
               new FontItem(group, "zina_regular", 2131296309)
            });
         }
         case 5:
            // Same 120 dp width ratio as kind 0, read from a MainActivity's resources.
            return (float)AppUtils.dpToPx(120) / ((MainActivity)target).getResources().getDisplayMetrics().widthPixels;
         // Any other kind treats target as an AppBarLayout and returns Unit, not a computed
         // value.
         default:
            ((AppBarLayout)target).setExpanded(true, true);
            return kotlin.Unit.INSTANCE;
      }
   }
}
