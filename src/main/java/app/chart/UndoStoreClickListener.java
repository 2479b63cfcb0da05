/*
 * One listener class serves two screens: on each click owner is cast to the type its kind needs, a
 * Fragment for the store link or a DataActivity for the undo, whose selected path, snack layout
 * and file list the undo works on.
 */
package app.chart;

import android.util.Log;
import android.view.View;

import com.mivetor.traction.DataActivity;
import com.mivetor.traction.R;

import java.io.File;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * OnClickListener which, depending on the value of <code>kind</code>, opens the app's store
 * listing from the about page (kind 4), or undoes the soft delete of the data screen (kind 5).
 */
public final class UndoStoreClickListener implements View.OnClickListener {
  public final int kind;
  public final Object owner;

  /**
   * @param kind selects the action that {@link #onClick(View)} takes.
   * @param owner the about fragment, or the data activity.
   */
  public UndoStoreClickListener(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    switch (kind) {
      case 4:
        ExternalLinkClickListener.openStore((Fragment) owner);
        break;
      // Every kind other than 4 lands here, so owner must then be a DataActivity or the cast
      // throws ClassCastException.
      default:
        final DataActivity that = (DataActivity) owner;
        final String path = that.getSelectedPath();
        // Throws NullPointerException when no path is selected, before any file is touched.
        Intrinsics.checkNotNull(path);
        // The soft-deleted file gets its .json name back.
        final File deleted = new File(path.replace(".json", ".deleted"));
        // replace swaps every ".json" in the path, so AccEvents001.json is sought as
        // AccEvents001.deleted; a failed rename is only logged, and the snack layout still hides
        // and the list reloads.
        if (!deleted.renameTo(new File(path))) {
          Log.e("DataActivity.undo", "rename failed");
        }
        that.findViewById(R.id.data_snack_layout).setVisibility(View.GONE);
        that.reloadFiles();
    }
  }
}
