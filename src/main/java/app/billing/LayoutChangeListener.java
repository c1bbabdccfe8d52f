/*
 * A single layout listener class shared by several views, with the branch chosen by kind. target
 * is cast to a different type in each branch, so kind and target must be passed in matching pairs.
 * Kind 0 moves a card up by its own height after its first layout. Kind 1 records a popup's anchor
 * x position and visible frame. Kinds from 3 upward resize a search view's suggestion drop-down to
 * fit the anchor view's width. Only the view itself is read; the bound arguments are ignored.
 */
package app.billing;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomappbar.BottomAppBar$Behavior;
import com.google.android.material.card.MaterialCardView;

import popup.AnchoredPopup;

import viewutil.LayoutDirections;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        switch (kind) {
            case 0 -> {
                // The listener is removed first so the translation happens only once, after the
                // first layout, when getHeight is known. Later layouts leave the card where it is.
                view.removeOnLayoutChangeListener(this);
                MaterialCardView card = (MaterialCardView) target;
                // A negative translation equal to the card's height moves it just above its
                // laid-out position. For example, a 200 px card gets translationY -200.
                card.setTranslationY(-(float) card.getHeight());
            }
            case 1 -> {
                AnchoredPopup sheet = (AnchoredPopup) target;
                // getClass() throws NullPointerException if target is null, before any field is
                // written.
                sheet.getClass();
                int[] location = new int[2];
                // Only the x coordinate is kept; location[1] is not used.
                view.getLocationOnScreen(location);
                sheet.anchorX = location[0];
                // Writes the window's visible display area into the popup's own Rect.
                view.getWindowVisibleDisplayFrame(sheet.visibleFrame);
            }
            case 2 -> {
                BottomAppBar$Behavior behavior = (BottomAppBar$Behavior) target;
                behavior.getClass();
                throw null;
            }
            default -> {
                SearchView searchView = (SearchView) target;
                View dropDownAnchor = searchView.a0;
                // Nothing changes until the anchor is wider than 1 px, which skips layouts that
                // happen before it has a real size.
                if (dropDownAnchor.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingStart = searchView.R_3.getPaddingLeft();
                    Rect padding = new Rect();
                    boolean rtl = LayoutDirections.isRtl(searchView);
                    // Extra room for the buttons stays 0 unless that flag is set. When it is set,
                    // the room is the sum of two dimension resources.
                    int extraPaddingForButtons = 0;
                    if (searchView.p0) {
                        int icon = resources.getDimensionPixelSize(2131165225);
                        extraPaddingForButtons =
                                resources.getDimensionPixelSize(2131165226) + icon;
                    }
                    AutoCompleteTextView dropDown = searchView.P;
                    dropDown.getDropDownBackground().getPadding(padding);
                    // In right-to-left layouts the offset is only the background's left padding.
                    // In left-to-right layouts it is paddingStart minus that padding minus the
                    // button room. For example, 16 - (8 + 0) gives an offset of 8.
                    dropDown.setDropDownHorizontalOffset(
                            rtl ? -padding.left : paddingStart - (padding.left + extraPaddingForButtons));
                    // Width is the anchor width plus both background paddings plus the button
                    // room, minus paddingStart. For example, 300 + 8 + 8 + 0 - 16 gives 300.
                    dropDown.setDropDownWidth(
                            (dropDownAnchor.getWidth() + padding.left + padding.right + extraPaddingForButtons) -
                                    paddingStart);
                }
            }
        }
    }
}
