/*
 * Defines the catalogue of selectable clock designs and builds the view for one design. Each
 * ClockDesign pairs a display name with a ClockItem and a ClockSpan, and stored clock indexes
 * range over this list's size. createClockView chooses a view class from the item's ClockType
 * ordinal and passes it whichever of the item's font, offset or variant that class takes. It then
 * applies the running state, font colour and dot setting to every view it returns.
 * createClockView$default fills omitted arguments from a bit mask.
 */
package app.battery;

import kotlin.NoWhenBranchMatchedException;

import android.content.Context;

import clock.design.ClockDesign;
import clock.design.ClockItem;
import clock.design.ClockSpan;
import clock.design.ClockType;
import clock.faces.AnalogClockView;
import clock.faces.AnalogClockView2;
import clock.faces.BoxedTimeView;
import clock.faces.ClockView;
import clock.faces.DateTimeView;
import clock.faces.DateTimeView2;
import clock.faces.DialClockFace;
import clock.faces.DigitalClockView;
import clock.faces.DigitalClockView2;
import clock.faces.DigitalTimeView;
import clock.faces.HandsClockView;
import clock.faces.NumeralClockView;
import clock.faces.TickClockFace;
import clock.faces.TickClockView;

import java.util.Arrays;

import clock.ClockContract;

import java.util.List;

public final class ClockDesigns {
    /**
     * Built once, when the class loads, so every AppUtils.dpToPx call in this array runs at that
     * point. Arrays.asList makes the list fixed-size: entries can be replaced but not added or
     * removed at runtime, and the swipe handler's wrap-around depends on size(). Several entries
     * share a ClockType and differ only in their other ClockItem arguments. Display names are not
     * unique: the bungee_outline_regular name appears twice.
     */
    public static final List<ClockDesign> clockDesigns = Arrays.asList(new ClockDesign[]{
            new ClockDesign(
                    "CustomNoDotClockDesign",
                    new ClockItem(ClockType.DoubleLineDigitalClock, false, 638801, null, AppUtils.dpToPx(-48), false, 182),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "NoFaceClockDesign",
                    new ClockItem(ClockType.NoFaceClockDesign, false, 638802, null, null, false, 246),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "OverLappingClockDesign",
                    new ClockItem(ClockType.OverLappingClockDesign, true, 638803, null, null, false, 242),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "HalfCroppedAnalogClockRotatingFace2",
                    new ClockItem(ClockType.HalfCroppedAnalogClockRotatingFace2, true, 638804, null, null, false, 242),
                    new ClockSpan(2)
            ),
            new ClockDesign(
                    "DoubleLineDigitalClock showDot",
                    new ClockItem(ClockType.DoubleLineDigitalClock, false, 638805, 2131296289, null, true, 86),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "WaveFaceClockDesign",
                    new ClockItem(ClockType.WaveFaceClockDesign, true, 638806, null, null, false, 242),
                    new ClockSpan(2)
            ),
            new ClockDesign(
                    "PixelRondFlexClockDesign",
                    new ClockItem(ClockType.PixelRondFlexClockDesign, false, 638807, null, null, false, 246),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "FadingDashClockDesign",
                    new ClockItem(ClockType.FadingDashClockDesign, false, 638808, null, null, false, 246),
                    new ClockSpan(2)
            ),
            new ClockDesign(
                    "AnalogClockRotatingFace2",
                    new ClockItem(ClockType.AnalogClockRotatingFace2, true, 638809, null, null, false, 242),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "AnalogClockRotatingFace1",
                    new ClockItem(ClockType.AnalogClockRotatingFace1, true, 638810, null, null, false, 242),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "AnalogCircularClock",
                    new ClockItem(ClockType.AnalogCircularClock, false, 638811, null, null, false, 246),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "CustomNoDotClockDesign bungee_outline_regular",
                    new ClockItem(ClockType.SingleLineDigitalClock, false, 638812, 2131296265, AppUtils.dpToPx(-24), false, 150),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "SingleLineDigitalClock google_sans_flex",
                    new ClockItem(ClockType.SingleLineDigitalClock, false, 638813, 2131296275, AppUtils.dpToPx(-24), true, 22),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "CustomNoDotClockDesign bungee_outline_regular",
                    new ClockItem(ClockType.DoubleLineDigitalClock, false, 638814, 2131296265, AppUtils.dpToPx(-24), false, 150),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "CustomNoDotClockDesign bungee_shade_regular",
                    new ClockItem(ClockType.DoubleLineDigitalClock, false, 638815, 2131296266, AppUtils.dpToPx(-24), false, 150),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "CustomNoDotClockDesign modak_regular",
                    new ClockItem(ClockType.DoubleLineDigitalClock, false, 638816, 2131296286, AppUtils.dpToPx(-64), false, 150),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "CustomNoDotClockDesign rubikbubbles_regular",
                    new ClockItem(ClockType.DoubleLineDigitalClock, false, 638817, 2131296305, AppUtils.dpToPx(-24), false, 150),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "CustomNoDotClockDesign monoton_regular",
                    new ClockItem(ClockType.SingleLineDigitalClock, false, 638818, 2131296287, AppUtils.dpToPx(-48), true, 22),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "OverLappingClockDesign2",
                    new ClockItem(ClockType.OverLappingClockDesign2, false, 638819, null, null, false, 246),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "CustomNoDotClockDesign matemasie_regular",
                    new ClockItem(ClockType.DoubleLineDigitalClock, false, 638820, 2131296285, AppUtils.dpToPx(-48), false, 150),
                    new ClockSpan(3)
            ),
            new ClockDesign(
                    "VerticalDateClockDesign",
                    new ClockItem(ClockType.VerticalDateClockDesign, false, 638821, null, null, false, 246),
                    new ClockSpan(2)
            ),
            new ClockDesign(
                    "SplitDigitClockDesign",
                    new ClockItem(ClockType.SplitDigitClockDesign, false, 638822, null, null, false, 246),
                    new ClockSpan(2)
            )
    });

    /**
     * Returns null only for the first ClockType ordinal and a configured view otherwise. scale
     * goes to every constructor, variant reaches only DigitalTimeView and DateTimeView2, and
     * item.fontResId reaches only DigitalTimeView and DigitalClockView.
     */
    public static ClockContract createClockView(Context context, ClockItem item, boolean isRunning, float scale, boolean variant) {
        ClockContract clockView;
        // Dispatches on the ordinal rather than the constant, so inserting or reordering ClockType
        // constants remaps designs to different views. The case numbers must track ClockType's
        // declaration order.
        switch (item.type.ordinal()) {
            // Callers must null-check the result, and the shared setup at the end of the method is
            // skipped for this type.
            case 0:
                // this clock type has no view
                return null;
            case 1:
                clockView = new DigitalTimeView(context, scale, item.fontResId, variant);
                break;
            case 2:
                clockView = new TickClockFace(context, scale);
                break;
            case 3:
                clockView = new DialClockFace(context, scale);
                break;
            case 4:
                clockView = new AnalogClockView(context, null, 0, scale);
                break;
            case 5:
                clockView = new ClockView(context, scale);
                break;
            case 6:
                clockView = new NumeralClockView(context, scale);
                break;
            case 7:
                clockView = new AnalogClockView2(context, scale);
                break;
            case 8:
                clockView = new HandsClockView(context, scale);
                break;
            case 9:
                // A null offset is passed as 0. Entries that supply AppUtils.dpToPx(...) pass that
                // computed value instead.
                Integer num = item.offset;
                clockView = new DigitalClockView(context, scale, num != null ? num.intValue() : 0, item.fontResId);
                break;
            case 10:
                clockView = new DateTimeView2(context, scale, variant);
                break;
            case 11:
                // Ordinals 11 and 12 both build DigitalClockView2 and ignore the item's font and
                // offset. Ordinal 12 passes a fixed font resource, dpToPx(-48) and 12 where
                // ordinal 11 passes 0, 0 and 60.
                clockView = new DigitalClockView2(context, scale, 0, 0, 60);
                break;
            case 12:
                clockView = new DigitalClockView2(context, scale, 2131296301, AppUtils.dpToPx(-48), 12);
                break;
            case 13:
                clockView = new DateTimeView(context, scale);
                break;
            case 14:
                clockView = new TickClockView(context, scale);
                break;
            case 15:
                clockView = new BoxedTimeView(context, scale);
                break;
            // Reached for any ordinal above 15, meaning a ClockType constant with no case here. It
            // throws instead of returning null, so callers cannot tell this apart from a missing
            // view by checking for null.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Every non-null view gets the same setup after construction: the caller's isRunning, a
        // font colour of -1 for all designs, and the item's showDot flag.
        clockView.setIsRunning(isRunning);
        clockView.setFontColor(-1);
        clockView.setShowDot(item.showDot);
        return clockView;
    }

    /**
     * isRunning is always true on this path. Bit 8 of mask replaces scale with 1.0f and bit 16
     * replaces variant with false, discarding whatever the caller passed. For example, mask 24
     * calls createClockView(context, item, true, 1.0f, false), while mask 0 keeps both passed
     * values.
     */
    public static ClockContract createClockView$default(Context context, ClockItem item, float scale, boolean variant, int mask) {
        if ((mask & 8) != 0) {
            scale = 1.0f;
        }
        return createClockView(context, item, true, scale, (mask & 16) != 0 ? false : variant);
    }
}
