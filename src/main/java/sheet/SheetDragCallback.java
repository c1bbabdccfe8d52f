/*
 * Drag helper callback shared by a side sheet (kind 0) and a bottom sheet (any other kind), each
 * method casting the stored behavior to the matching type. For kind 0 it clamps horizontal
 * movement between bounds that depend on the side sheet's type and keeps the top fixed. On release
 * it picks target 3 or 5 from fling direction, velocity and position, and passes it to z. Other
 * kinds keep the left edge fixed, clamp the top between D() and the vertical drag range, and pass
 * each new top to z. On release they pick among targets 3, 4, 5 and 6 and pass the result to L.
 * tryCaptureView refuses drags while the relevant state field is 1, and otherwise captures only
 * the view the behavior holds a reference to.
 */
package sheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.jK;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import coordinator.ViewBehavior;

import drag.DragHelperCallback;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

import util.CommonUtils;

public final class SheetDragCallback extends DragHelperCallback {

  public final int kind;
  public final ViewBehavior behavior;

  public SheetDragCallback(ViewBehavior behavior, int kind) {
    this.kind = kind;
    this.behavior = behavior;
  }

  @Override
  public final int clampViewPositionHorizontal(View child, int left) {
    // The lower bound is minus behavior.l for type 0 and the expanded offset otherwise; the upper
    // bound is behavior.o or behavior.m, and CommonUtils.clamp keeps left inside that range.
    switch (kind) {
      case 0: {
        var bh = (SideSheetBehavior) behavior;
        AppPreferences prefs = bh.a;
        int min;
        switch (prefs.type) {
          case 0:
            min = -prefs.behavior.l;
            break;
          default:
            min = prefs.getExpandedOffset();
            break;
        }
        AppPreferences prefs2 = bh.a;
        int max;
        switch (prefs2.type) {
          case 0:
            max = prefs2.behavior.o;
            break;
          default:
            max = prefs2.behavior.m;
            break;
        }
        return CommonUtils.clamp(left, min, max);
      }
      default:
        // Returning the current left cancels any horizontal motion for bottom sheets.
        return child.getLeft();
    }
  }

  @Override
  public final int clampViewPositionVertical(View child, int top) {
    switch (kind) {
      case 0:
        // Returning the current top keeps the side sheet from moving vertically.
        return child.getTop();
      default:
        return CommonUtils.clamp(top, ((BottomSheetBehavior<?>) behavior).D(), getViewVerticalDragRange());
    }
  }

  @Override
  public int getViewHorizontalDragRange(View child) {
    switch (kind) {
      case 0: {
        var bh = (SideSheetBehavior) behavior;
        // The horizontal range is the sum of the side sheet's l and o.
        return bh.l + bh.o;
      }
      default:
        return super.getViewHorizontalDragRange(child);
    }
  }

  @Override
  public int getViewVerticalDragRange() {
    switch (kind) {
      case 1: {
        var bh = (BottomSheetBehavior<?>) this.behavior;
        return bh.I ? bh.T : bh.G;
      }
      default:
        return super.getViewVerticalDragRange();
    }
  }

  @Override
  public final void onViewDragStateChanged(int state) {
    switch (kind) {
      case 0: {
        var bh = (SideSheetBehavior) this.behavior;
        // Only a change to drag state 1 while g is set is forwarded, as x(1); every other state is
        // ignored.
        if (state == 1 && bh.g) {
          bh.x(1);
        }
        return;
      }
      default: {
        var bh = (BottomSheetBehavior<?>) behavior;
        if (state == 1) {
          if (bh.K) {
            bh.J(1);
            return;
          }
        }
        return;
      }
    }
  }

  @Override
  public final void onViewPositionChanged(View capturedChild, int left, int top) {
    switch (kind) {
      case 0: {
        var bh = (SideSheetBehavior) behavior;
        Reference viewRef = bh.q;
        // Reference.get() returns null once the referent is cleared, and the margin update is then
        // skipped.
        View view = viewRef != null ? (View) viewRef.get() : null;
        if (view != null) {
          ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
          if (marginParams != null) {
            AppPreferences prefs = bh.a;
            int childLeft = capturedChild.getLeft();
            int childRight = capturedChild.getRight();
            // For type 0 the left margin takes the child's right edge; otherwise the right margin
            // is m minus the child's left edge, for example 1080 − 800 = 280. Either margin
            // changes only while the left edge is at most m.
            switch (prefs.type) {
              case 0:
                if (childLeft <= prefs.behavior.m) {
                  marginParams.leftMargin = childRight;
                }
                break;
              default: {
                int limit = prefs.behavior.m;
                if (childLeft <= limit) {
                  marginParams.rightMargin = limit - childLeft;
                }
                break;
              }
            }
            view.setLayoutParams(marginParams);
          }
        }
        Set listeners = bh.v;
        if (!listeners.isEmpty()) {
          AppPreferences prefs = bh.a;
          switch (prefs.type) {
            case 0: {
              prefs.getHiddenOffset();
              prefs.getExpandedOffset();
              break;
            }
            default: {
              int limit = prefs.behavior.m;
              prefs.getExpandedOffset();
              break;
            }
          }
          Iterator iterator = listeners.iterator();
          if (iterator.hasNext()) {
            throw jK.m(iterator);
          }
        }
        return;
      }
      // Only the new top is passed, since clampViewPositionHorizontal keeps the left edge fixed
      // for these kinds.
      default:
        ((BottomSheetBehavior<?>) behavior).z(top);
    }
  }

  @Override
  public final void onViewReleased(View child, float xVel, float yVel) {
    switch (kind) {
      case 0: {
        var bh = (SideSheetBehavior) behavior;
        boolean flungOpen;
        switch (bh.a.type) {
          case 0:
            // A fling in the direction the type selects (positive xVel for type 0, negative
            // otherwise) keeps target 3 without further checks.
            flungOpen = xVel > 0.0f;
            break;
          default:
            flungOpen = xVel < 0.0f;
            break;
        }
        int i = 3;
        if (!flungOpen) {
          AppPreferences prefs = bh.a;
          boolean passedThreshold;
          switch (prefs.type) {
            case 0:
              // The edge projected by k times the velocity decides the threshold; for example k
              // 0.1, xVel 2000 and left −300 give |200 − 300| = 100 > 0.5.
              passedThreshold = Math.abs(prefs.behavior.k * xVel + (float) child.getLeft()) > 0.5f;
              break;
            default:
              passedThreshold = Math.abs(prefs.behavior.k * xVel + (float) child.getRight()) > 0.5f;
              break;
          }
          if (passedThreshold) {
            // Past the threshold, a mainly horizontal swipe faster than 500 goes to 5; a slower
            // one goes to 5 only when the position test below holds.
            boolean fastSwipe = Math.abs(xVel) > Math.abs(yVel)
                    && Math.abs(xVel) > 500;
            if (!fastSwipe) {
              AppPreferences prefs2 = bh.a;
              boolean closeToHiddenEdge;
              switch (prefs2.type) {
                case 0:
                  closeToHiddenEdge = child.getRight()
                          < (prefs2.getExpandedOffset() - prefs2.getHiddenOffset()) / 2;
                  break;
                default: {
                  int childLeft = child.getLeft();
                  int limit = prefs2.behavior.m;
                  closeToHiddenEdge = childLeft > (prefs2.getExpandedOffset() + limit) / 2;
                  break;
                }
              }
              if (closeToHiddenEdge) {
                i = 5;
              }
            } else {
              i = 5;
            }
          } else if (xVel == 0.0f || !(Math.abs(xVel) > Math.abs(yVel))) {
            int childLeft = child.getLeft();
            if (Math.abs(childLeft - bh.a.getExpandedOffset())
                    >= Math.abs(childLeft - bh.a.getHiddenOffset())) {
              i = 5;
            }
          } else {
            // A mainly horizontal velocity opposite to the flungOpen direction goes to 5.
            i = 5;
          }
        }

        // The chosen target is passed to z with true.
        bh.z(child, i, true);
        return;
      }
      default: {
        // Target starts at 6 and is replaced below depending on velocity direction and release
        // position.
        int i = 6;
        var bh = (BottomSheetBehavior<?>) behavior;
        boolean goUp = yVel < 0.0f;
        // Upward velocity goes to 3 when b is set or when the top is at or above E; otherwise it
        // stays 6.
        if (goUp) {
          if (bh.b) {
            i = 3;
          } else {
            int top = child.getTop();
            System.currentTimeMillis();
            bh.getClass();

            if (top <= bh.E) {
              i = 3;
            }
          }
        } else if (bh.I && bh.K(child, yVel)) {
          if (!(Math.abs(xVel) < Math.abs(yVel))
                  || !(yVel > bh.d)) {
            int top = child.getTop();
            if (top <= (bh.D() + bh.T) / 2) {
              if (bh.b
                      || Math.abs(child.getTop() - bh.D())
                      < Math.abs(child.getTop()
                      - bh.E)) {
                i = 3;
              }
            } else {
              i = 5;
            }
          } else {
            i = 5;
          }
        } else if (yVel != 0.0f
                && !(Math.abs(xVel) > Math.abs(yVel)))
        {
          // Any other nonzero, mainly vertical velocity, which is downward here, goes to 4 when b
          // is set or when the top is not nearer E than G; otherwise it stays 6.
          int top = child.getTop();
          if (bh.b || !(Math.abs(top - bh.E) < Math.abs(top - bh.G))) {
            i = 4;
          }
        } else {
          // With no dominant vertical velocity only the release position counts. With b set, the
          // nearer of the field D and G gives 3 or 4. Without b, a top above E goes to 3 when it
          // is smaller than its distance to G, for example 100 < |100 − 1500|. A top at or below E
          // goes to 4 unless it is nearer E, which keeps 6.
          int top = child.getTop();
          if (bh.b) {
            if (Math.abs(top - bh.D) < Math.abs(top - bh.G)) {
              i = 3;
            } else {
              i = 4;
            }
          } else {
            int halfExpandedTop = bh.E;
            if (top < halfExpandedTop) {
              if (top < Math.abs(top - bh.G)) {
                i = 3;
              }
            } else if (!(Math.abs(top - halfExpandedTop) < Math.abs(top - bh.G))) {
              i = 4;
            }
          }
        }
        bh.getClass();
        // The chosen target is passed to L with true.
        bh.L(child, i, true);
        return;
      }
    }
  }

  @Override
  public final boolean tryCaptureView(View child, int pointerId) {
    switch (kind) {
      case 0: {
        var bh = (SideSheetBehavior) behavior;
        // No capture while the side sheet's h is 1; otherwise only the view held in p can be
        // captured.
        if (bh.h == 1) {
          return false;
        }
        Reference viewRef = bh.p;
        return viewRef != null && viewRef.get() == child;
      }
      default: {
        var bh = (BottomSheetBehavior<?>) behavior;
        // No capture while L is 1 or b0 is set.
        if (bh.L == 1 || bh.b0) {
          return false;
        }
        boolean z = false;
        // When L is 3 and this pointer is Z, a child held in V that can still scroll up keeps the
        // touch, so the sheet is not captured.
        boolean isExpandedActivePointer = bh.L == 3 && bh.Z == pointerId;
        if (isExpandedActivePointer) {
          Reference viewRef = bh.V;
          View scrollingChild = viewRef != null ? (View) viewRef.get() : null;
          if (scrollingChild != null) {
            if (scrollingChild.canScrollVertically(-1)) {
              return false;
            }
          }
        }
        System.currentTimeMillis();
        Reference otherRef = bh.U;
        // Otherwise the child is captured only if it is the view held in U.
        if (otherRef != null && otherRef.get() == child) {
          z = true;
        }
        return z;
      }
    }
  }

}
