/*
 * Sends every click through one listener class: kind picks a branch in onClick, and data and extra
 * hold the objects that branch casts and uses. Kind 0 puts a template preview dialog's close
 * button into a waiting state and, two seconds later, hands the dialog and template to a
 * DispatchRunnable. Kinds 1 to 3 forward a clicked template, font or item to a listener, and any
 * other kind may expand an app bar.
 */
package app.clock;

import app.dispatch.DispatchRunnable;
import app.fonts.list.PremiumFontViewHolder;
import ui.item.ItemViewHolder;
import app.selection.SelectionListener;
import model.ClockSettings;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/** Shared click listener; {@code kind} selects the action. */
public final class ClickHandler implements View.OnClickListener {

  public final int kind;

  public final Object data;

  public final Object extra;

  public ClickHandler(Object data, int kind, Object extra) {
    this.kind = kind;
    this.data = data;
    this.extra = extra;
  }

  @Override
  public final void onClick(View it) {
    switch (this.kind) {

      case 0:
        TemplatePreviewDialog dialog = (TemplatePreviewDialog)this.data;
        ClockSettings template = (ClockSettings)this.extra;
        MaterialButton button = dialog.closeButton;
        // closeButton is re-read and null-checked before each use, so a dialog without the button
        // still gets its delayed callback posted.
        if (button != null) {
          button.setEnabled(false);
        }
        button = dialog.closeButton;
        if (button != null) {
          button.setText(dialog.getString(R.string.waiting));
        }
        CircularProgressDrawable spinner = new CircularProgressDrawable(dialog.requireContext());
        spinner.setStyle(CircularProgressDrawable.DEFAULT);
        spinner.setColorSchemeColors(ResourcesCompat.getColor(dialog.getResources(), R.color.premium_gold, null));
        spinner.start();
        button = dialog.closeButton;
        if (button != null) {
          button.setIcon(spinner);
        }
        // The 2000 ms delay is posted to the main looper, so the runnable runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(dialog, 9, template), 2000L);
        return;

      case 1:
        ((TemplateAdapter)this.data).listener.invoke((ClockSettings)this.extra);
        return;

      case 2:
        SelectionListener fontListener = (SelectionListener)this.data;
        // A null listener makes the click do nothing.
        if (fontListener != null) {
          PremiumFontViewHolder holder = (PremiumFontViewHolder)this.extra;
          // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
          // bound position, and that value is passed on unchanged.
          fontListener.onFontClicked(holder.item, holder.getBindingAdapterPosition());
        }
        return;

      case 3:
        SelectionListener itemListener = (SelectionListener)this.data;
        if (itemListener != null) {
          ItemViewHolder itemHolder = (ItemViewHolder)this.extra;
          itemListener.onItemClicked(itemHolder.item, itemHolder.getBindingAdapterPosition());
        }
        return;

      default:
        MainActivity activity = (MainActivity)this.data;
        // The flag is read at click time, so changing it later affects clicks on an existing
        // listener.
        if (activity.expandAppBarOnClick) {
          ((AppBarLayout)this.extra).setExpanded(true, true);
        }
        return;
    }
  }
}
