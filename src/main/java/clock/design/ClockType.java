/*
 * Lists the faces with None first, at ordinal 0. Views are chosen by ordinal, so adding or
 * reordering entries anywhere but the end changes which view an existing type gets.
 */
package clock.design;

/**
 * The clock faces. ClockDesigns.createClockView picks the view by ordinal, so the order matters.
 */
public enum ClockType {
    None,
    SingleLineDigitalClock,
    AnalogCircularClock,
    AnalogClockRotatingFace1,
    AnalogClockRotatingFace2,
    HalfCroppedAnalogClockRotatingFace2,
    PixelRondFlexClockDesign,
    WaveFaceClockDesign,
    NoFaceClockDesign,
    DoubleLineDigitalClock,
    VerticalDateClockDesign,
    OverLappingClockDesign,
    OverLappingClockDesign2,
    DateTimeClockDesign,
    FadingDashClockDesign,
    SplitDigitClockDesign
}
