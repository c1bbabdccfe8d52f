/*
 * Shows a modal first-run dialog, built entirely in code, unless a boolean in private
 * SharedPreferences is already true. isFirstRun reads that flag and, when it is false or absent,
 * assembles a rounded black panel with a logo header, a description containing one tappable span,
 * a checkbox and two buttons. It then shows the dialog and resizes its window. All visible text,
 * colours, preference names, URLs and intent actions come from decode calls that take a short
 * table, an offset, a length and a number. The only shared state is the static table and the
 * preferences file.
 */
package com.app.ui.Splash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Has no instance state, so it is used only through the static isFirstRun entry point.
 */
public class Activity {

    /**
     * Converts dp to pixels using densityDpi / 160 and rounds to the nearest pixel. For example,
     * at 420 dpi dp(ctx, 18) is 18 * 2.625 = 47.25, which rounds to 47.
     */
    private static int dp(Context ctx, int value) {
        return Math.round(value * (ctx.getResources().getDisplayMetrics().densityDpi / 160.0f));
    }

    /**
     * Returns nothing. It either shows the dialog or does nothing. Because the default passed to
     * getBoolean is false, a missing entry is treated like a first run.
     */
    public static void isFirstRun(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CallRelay.decode(stringTable, 0, 8, 2396),
                Context.MODE_PRIVATE);
        // the flag is stored once the user ticks the checkbox and closes the dialog
        boolean isFirst = sp.getBoolean(CallRelay.decode(stringTable, 8, 21, 770), false);

        if (!isFirst) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With both cancel paths disabled, the back key and outside taps cannot close the
            // dialog, so the dismiss button is the only exit.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Captured now but applied only after show. For example, a 1080 px wide screen gives
            // (int)(1080 * 0.85) = 918 px.
            int dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setPadding(dp(context, 18), dp(context, 28), dp(context, 18), dp(context, 28));

            GradientDrawable dialogBg = new GradientDrawable();
            dialogBg.setColor(Color.BLACK);
            dialogBg.setCornerRadius(dp(context, 14));
            int strokeWidth = dp(context, 2);
            // The same colour string is reused for the panel border, the logo ring, the checkbox
            // tint and the second button. Color.parseColor throws IllegalArgumentException if it
            // is not a recognised colour.
            String accentColor = CallBridge.decode(stringTable, 29, 7, 1488);
            dialogBg.setStroke(strokeWidth, Color.parseColor(accentColor));
            root.setBackground(dialogBg);

            LinearLayout headerRow = new LinearLayout(context);
            headerRow.setOrientation(LinearLayout.HORIZONTAL);
            headerRow.setGravity(Gravity.CENTER);

            ImageView imgLogo = new ImageView(context);
            // An invalid Base64 string throws and is caught here, leaving the image view empty but
            // still taking up its 50 dp slot. Undecodable image bytes instead make decodeByteArray
            // return null, which also leaves the view blank.
            try {
                byte[] imageData = Base64.decode(CallBridge.logoBase64(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                imgLogo.setImageBitmap(bitmap);
                imgLogo.setScaleType(CallBridge.logoScaleType());

            } catch (Exception e) {
                e.printStackTrace();
            }
            int size = dp(context, 50);
            LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(size, size);
            lpImg.rightMargin = dp(context, 8);
            imgLogo.setLayoutParams(lpImg);

            GradientDrawable boxTop = new GradientDrawable();
            boxTop.setShape(GradientDrawable.OVAL);
            boxTop.setColor(Color.BLACK);
            boxTop.setStroke(dp(context, 2), Color.parseColor(accentColor));
            imgLogo.setBackground(boxTop);
            // Clips the bitmap to the outline of the oval background, so the logo appears as a
            // circle inside the 2 dp ring.
            imgLogo.setClipToOutline(true);
            imgLogo.setPadding(dp(context, 2), dp(context, 2), dp(context, 2), dp(context, 2));

            TextView tvTitle = new TextView(context);
            tvTitle.setText(CallRelay.decode(stringTable, 36, 18, 405));
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setTextSize(22);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

            headerRow.addView(imgLogo);
            headerRow.addView(tvTitle);

            LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpRow.bottomMargin = dp(context, 5);
            headerRow.setLayoutParams(lpRow);

            root.addView(headerRow);

            TextView tvDesc = new TextView(context);
            tvDesc.setTextColor(Color.parseColor(CallProxy.decode(stringTable, 54, 7, 2561)));
            tvDesc.setTextSize(14);
            tvDesc.setGravity(Gravity.CENTER);
            // Stops a coloured highlight from being drawn behind the span while it is being
            // tapped.
            tvDesc.setHighlightColor(Color.TRANSPARENT);

            String fullText = CallBridge.decode(stringTable, 61, 137, 840);
            String linkText = CallRelay.decode(stringTable, 198, 11, 1994);
            // The link text must occur inside the full text. Otherwise indexOf returns -1, and
            // setSpan rejects the resulting negative range.
            int startIndex = fullText.indexOf(linkText);
            int endIndex = startIndex + linkText.length();

            SpannableString spannable = new SpannableString(fullText);
            spannable.setSpan(new ClickableSpan() {
                // This table shadows the outer static one, so every decode call inside this span
                // reads from these values rather than from the class table.
                private final short[] stringTable = {1138, 1134, 1134, 1130, 1129, 1056, 1077, 1077, 1138, 1151, 1128, 1141, 1143, 1141, 1150, 1129, 1129, 1076, 1149, 1139, 1134, 1138, 1135, 1144, 1076, 1139, 1141, 1077, 1097, 1135, 1130, 1130, 1141, 1128, 1134, 1077, 2498, 2509, 2503, 2513, 2508, 2506, 2503, 2445, 2506, 2509, 2519, 2502, 2509, 2519, 2445, 2498, 2496, 2519, 2506, 2508, 2509, 2445, 2549, 2538, 2534, 2548, 1747, 1732, 1729, 1713, 1730, 1718, 1728};

                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse(CallBridge.decode(stringTable, 0, 36, 1050));
                    String action = CallProxy.decode(stringTable, 36, 26, 2467);
                    Intent intent = new Intent(action, uri);
                    // Starts the intent with the dialog's context. Whether it resolves depends on
                    // the decoded action and URI.
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Calling super first keeps the default link styling. The colour is then
                    // overridden and the underline removed.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(CallBridge.decode(stringTable, 62, 7, 1776)));
                    ds.setUnderlineText(false);
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The bold style covers exactly the same range as the clickable span.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDesc.setText(spannable);
            // Without LinkMovementMethod, the TextView does not route taps to the ClickableSpan.
            tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
            root.addView(tvDesc);

            final CheckBox cbHide = new CheckBox(context);
            cbHide.setText(CallBridge.decode(stringTable, 209, 16, 2191));
            cbHide.setTextColor(Color.WHITE);
            cbHide.setTextSize(14);
            cbHide.setButtonTintList(ColorStateList.valueOf(Color.parseColor(accentColor)));

            LinearLayout.LayoutParams lpCb = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpCb.topMargin = dp(context, 10);
            lpCb.gravity = Gravity.CENTER;
            root.addView(cbHide, lpCb);

            LinearLayout buttonsRow = new LinearLayout(context);
            buttonsRow.setOrientation(LinearLayout.HORIZONTAL);
            buttonsRow.setGravity(Gravity.CENTER);
            buttonsRow.setPadding(0, dp(context, 8), 0, 0);

            Button btnDismiss = new Button(context);
            btnDismiss.setText(CallProxy.decode(stringTable, 225, 5, 719));
            btnDismiss.setTextColor(Color.WHITE);
            btnDismiss.setBackground(makeBtn(context, CallShim.decode(stringTable, 230, 7, 1895)));
            btnDismiss.setOnClickListener(view -> {
                // The flag is written only when the box is ticked. If it is left unticked, the
                // dialog closes but the flag stays unset, so the next call shows it again. apply()
                // writes asynchronously.
                if (cbHide.isChecked()) {
                    sp.edit().putBoolean(CallShim.decode(stringTable, 245, 21, 2752),
                            true).apply();
                }

                dialog.dismiss();
            });

            Button btnLink = new Button(context);
            btnLink.setText(CallProxy.decode(stringTable, 237, 8, 1180));
            btnLink.setTextColor(Color.WHITE);
            btnLink.setBackground(makeBtn(context, accentColor));
            // Opens a decoded URL with a decoded intent action and leaves the dialog open.
            btnLink.setOnClickListener(view -> {
                String url = CallBridge.decode(stringTable, 266, 23, 3120);
                Uri uri = Uri.parse(url);
                String action = CallBridge.decode(stringTable, 289, 26, 1543);
                Intent intent = new Intent(action, uri);
                context.startActivity(intent);
            });

            // Zero width with weight 1 makes both buttons split the row evenly. The same params
            // object is shared by both buttons, so their 8 dp side margins match.
            LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(0, dp(context, 46), 1);
            lpBtn.setMargins(
                    dp(context, 8), 0, dp(context, 8), 0);

            buttonsRow.addView(btnDismiss, lpBtn);
            buttonsRow.addView(btnLink, lpBtn);

            root.addView(buttonsRow);

            dialog.setContentView(root);
            dialog.show();

            // The window is read after show(). The null check covers the case where getWindow
            // returns nothing.
            Window w = dialog.getWindow();
            if (w != null) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Copying the current attributes first keeps every field other than the width,
                // height and gravity set below.
                lp.copyFrom(w.getAttributes());
                lp.width = dialogWidth;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                w.setAttributes(lp);
                // The transparent window background lets the panel's rounded corners and accent
                // border show without the default dialog frame behind them.
                w.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }
    /**
     * Builds a pill-shaped button background with a 20 dp radius, a 2 dp white border and the
     * given fill colour. The colour string goes through Color.parseColor, so an unrecognised value
     * throws.
     */
    private static GradientDrawable makeBtn(Context ctx, String color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor(color));
        bg.setCornerRadius(dp(ctx, 20));
        bg.setStroke(dp(ctx, 2), Color.WHITE);
        return bg;
    }
    /**
     * Each decode call reads only its own slice, given by offset and length, so slices must stay
     * within the table's bounds.
     */
    private static final short[] stringTable = {2324, 2329, 2318, 2323, 2321, 2323, 2328, 2319, 870, 877, 876, 886, 861, 881, 874, 877, 885, 861, 878, 877, 884, 871, 861, 870, 875, 867, 878, 877, 869, 1523, 1508, 1505, 1425, 1506, 1430, 1504, 472, 506, 497, 437, 503, 492, 437, 477, 496, 487, 506, 472, 506, 497, 486, 437, -9816, -9040, 2594, 2629, 2629, 2629, 2629, 2629, 2629, 834, 785, 807, 829, 826, 872, 797, 804, 828, 801, 805, 809, 828, 813, 872, 780, 813, 827, 828, 801, 806, 809, 828, 801, 807, 806, 872, 782, 807, 826, 872, 795, 809, 814, 813, 872, 809, 806, 812, 872, 794, 813, 804, 801, 809, 810, 804, 813, 872, 773, 807, 812, 827, 873, 872, 770, 807, 801, 806, 872, 775, 829, 826, 872, 796, 813, 804, 813, 815, 826, 809, 805, 872, 779, 800, 809, 806, 806, 813, 804, 872, 782, 807, 826, 872, 781, 816, 811, 804, 829, 827, 801, 830, 813, 872, 797, 824, 812, 809, 828, 813, 827, 870, 834, 834, 781, 806, 802, 807, 817, 872, 807, 829, 826, 872, 831, 807, 826, 803, 887, 872, 780, 23, 807, 23, 806, 23, 809, 23, 828, 23, 813, 872, 797, 827, 872, 9513, 1934, 1173, 1957, 1173, 1956, 1173, 1963, 1173, 1982, 1173, 1967, 2251, 2272, 2273, 2216, 2299, 2223, 2300, 2279, 2272, 2296, 2223, 2286, 2280, 2286, 2278, 2273, 643, 686, 699, 682, 701, 1860, 1875, 1830, 1875, 1830, 1875, 1830, 1238, 1267, 1269, 1266, 1212, 1234, 1267, 1259, 2724, 2735, 2734, 2740, 2719, 2739, 2728, 2735, 2743, 2719, 2732, 2735, 2742, 2725, 2719, 2724, 2729, 2721, 2732, 2735, 2727, 3160, 3140, 3140, 3136, 3139, 3082, 3103, 3103, 3140, 3102, 3165, 3157, 3103, 3160, 3157, 3138, 3167, 3165, 3167, 3156, 3139, 3139, 3103, 1638, 1641, 1635, 1653, 1640, 1646, 1635, 1577, 1646, 1641, 1651, 1634, 1641, 1651, 1577, 1638, 1636, 1651, 1646, 1640, 1641, 1577, 1617, 1614, 1602, 1616};
}
