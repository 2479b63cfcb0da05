/*
 * When the rename dialog is confirmed, reduces the typed text to ASCII letters, digits, hyphens
 * and spaces and trims it. If anything remains, it becomes the recording name, and the recording
 * is saved. The selected list entry is then updated and the file list reloaded.
 */
package app.chart;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.mivetor.traction.DataActivity;
import com.mivetor.traction.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RenameDialogListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final DataActivity activity;

    public RenameDialogListener(EditText editText, DataActivity dataActivity) {
        this.input = editText;
        this.activity = dataActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditText input = this.input;
        DataActivity activity = this.activity;
        String text = StringsKt.trim(input.getText().toString()).toString();
        StringBuilder builder = new StringBuilder(text);
        // Keep only letters, digits, '-' and spaces
        for (int index = builder.length() - 1; -1 < index; index--) {
            char ch = builder.charAt(index);
            // '{', '[' and ':' follow 'z', 'Z' and '9', so each pair of tests is a letter or digit
            // range; for example, "Run #2!" becomes "Run 2".
            if (('a' > ch || ch >= '{') && ('A' > ch || ch >= '[') && ('0' > ch || ch >= ':')
                    && ch != '-' && ch != ' ') {
                builder.deleteCharAt(index);
            }
        }
        String filtered = builder.toString();
        Intrinsics.checkNotNullExpressionValue(filtered, "toString(...)");
        if (StringsKt.trim(filtered).toString().length() == 0) {
            Toast.makeText(activity, R.string.rename_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String filteredAgain = builder.toString();
        Intrinsics.checkNotNullExpressionValue(filteredAgain, "toString(...)");
        // Trimmed again because removed characters can leave spaces at the ends, so "a !" filters
        // to "a " and ends as "a".
        String name = StringsKt.trim(filteredAgain).toString();
        AccelEvents accelEvents = AccelEvents.INSTANCE;
        Intrinsics.checkNotNullParameter(name, "name");
        AccelEvents.recordingName = name;
        AccelEvents.dirty = true;
        AccelEvents.save(activity, true);
        SessionFile selected = activity.getSelected();
        if (selected != null) {
            selected.name = name;
        }
        activity.reloadFiles();
    }
}
