/*
 * Stores one numeric setting each time an edit field's text changes. Only afterTextChanged writes:
 * it parses the whole text, clamps it for some kinds, and puts it under the key chosen by kind
 * into the SharedPreferences held in target. It uses apply, so the write is not awaited.
 * beforeTextChanged and onTextChanged only check that the text is not null. A kind outside 0 to 7
 * makes all three callbacks do nothing.
 */
package app.chart;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;
import util.KotlinUtils;

/**
 * TextWatcher which, depending on <code>kind</code>, stores the edited value as a
 * setting in the given {@link SharedPreferences}.
 */
public final class SettingsTextWatcher implements TextWatcher {
  /**
   * The SharedPreferences that kinds 0 to 7 write to.
   */
  public final Object target;
  /**
   * Chooses the key: 0 "dot size", 1 "highlight time", 2 "highlight value", 3 "delay", 4
   * "interval", 5 "threshold", 6 "auto stop", 7 "current dot size".
   */
  public final int kind;

  /**
   * afterTextChanged casts target to SharedPreferences for every kind from 0 to 7, so any other
   * object there fails with a ClassCastException on the first edit.
   */
  public SettingsTextWatcher(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  private void ignoreEditable(Editable editable) {}

  private void ignoreChange(int start, int before, int count, CharSequence s) {}

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // No value is read here; the switch only rejects a null sequence.
    switch (kind) {
      case 7:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 6:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 5:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 4:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 3:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 2:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 1:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 0:
        Intrinsics.checkNotNullParameter(s, "s");
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    switch (kind) {
      case 7:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 6:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 5:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 4:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 3:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 2:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 1:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
      case 0:
        Intrinsics.checkNotNullParameter(s, "s");
        break;
    }
  }

  @Override
  public void afterTextChanged(Editable s2) {
    // Every keystroke triggers a write, so partial input such as "1" on the way to "15" is also
    // stored for a moment.
    switch (kind) {
      case 7:
        Intrinsics.checkNotNullParameter(s2, "s");
        // Clamped to 1..200: "350" stores 200, and "0" or "-4" stores 1.
        int v = Math.min(Math.max(KotlinUtils.parseInt(s2.toString()), 1), 200);
        final SharedPreferences.Editor editor = ((SharedPreferences) target).edit();
        editor.putInt("current dot size", v);
        editor.apply();
        break;
      case 6:
        Intrinsics.checkNotNullParameter(s2, "s");
        final SharedPreferences sp = (SharedPreferences) target;
        Intrinsics.checkNotNullExpressionValue(sp, "$sp");
        final SharedPreferences.Editor editor2 = sp.edit();
        // Unlike the two dot sizes, this value and the other int and float kinds are stored
        // without clamping.
        int auto = KotlinUtils.parseInt(s2.toString());
        editor2.putInt("auto stop", auto);
        editor2.apply();
        break;
      case 5:
        Intrinsics.checkNotNullParameter(s2, "s");
        final SharedPreferences sp2 = (SharedPreferences) target;
        Intrinsics.checkNotNullExpressionValue(sp2, "$sp");
        final SharedPreferences.Editor editor3 = sp2.edit();
        double threshold = KotlinUtils.parseFloat(s2.toString());
        editor3.putFloat("threshold", (float) threshold);
        editor3.apply();
        break;
      case 4:
        Intrinsics.checkNotNullParameter(s2, "s");
        final SharedPreferences sp3 = (SharedPreferences) target;
        Intrinsics.checkNotNullExpressionValue(sp3, "$sp");
        final SharedPreferences.Editor editor4 = sp3.edit();
        // Parsed as a double and narrowed to float, since the key holds a float.
        double interval = KotlinUtils.parseDouble(s2.toString());
        editor4.putFloat("interval", (float) interval);
        editor4.apply();
        break;
      case 3:
        Intrinsics.checkNotNullParameter(s2, "s");
        final SharedPreferences sp4 = (SharedPreferences) target;
        Intrinsics.checkNotNullExpressionValue(sp4, "$sp");
        final SharedPreferences.Editor editor5 = sp4.edit();
        double delay = KotlinUtils.parseDouble(s2.toString());
        // MainActivityClickListener reads this key with getFloat("delay", 0). A value of 0 or
        // below there starts measuring with no countdown, and 2.5 gives a 2500 ms countdown.
        editor5.putFloat("delay", (float) delay);
        editor5.apply();
        break;
      case 2:
        Intrinsics.checkNotNullParameter(s2, "s");
        final SharedPreferences sp5 = (SharedPreferences) target;
        Intrinsics.checkNotNullExpressionValue(sp5, "$sp");
        final SharedPreferences.Editor editor6 = sp5.edit();
        double highlight = KotlinUtils.parseDouble(s2.toString());
        editor6.putFloat("highlight value", (float) highlight);
        editor6.apply();
        break;
      case 1:
        Intrinsics.checkNotNullParameter(s2, "s");
        final SharedPreferences sp7 = (SharedPreferences) target;
        Intrinsics.checkNotNullExpressionValue(sp7, "$sp");
        final SharedPreferences.Editor editor7 = sp7.edit();
        int time = KotlinUtils.parseInt(s2.toString());
        editor7.putInt("highlight time", time);
        editor7.apply();
        break;
      case 0:
        Intrinsics.checkNotNullParameter(s2, "s");
        // Clamped to 1..100, half the upper bound of kind 7: "150" stores 100.
        int size = Math.min(Math.max(KotlinUtils.parseInt(s2.toString()), 1), 100);
        final SharedPreferences.Editor editor8 = ((SharedPreferences) target).edit();
        editor8.putInt("dot size", size);
        editor8.apply();
    }
  }
}
