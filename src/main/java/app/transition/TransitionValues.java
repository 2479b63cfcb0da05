package app.transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Simple class that stores information about View properties for later use in
 * a {@link Transition}.
 */
public final class TransitionValues {

  public final View view;
  public final HashMap values = new HashMap<>();
  public final ArrayList targets = new ArrayList<>();

  public TransitionValues(View view) {
    this.view = view;
  }

  /**
   * Two TransitionValues are considered equal if they belong to the same view
   * and hold equal values.
   */
  @Override
  public boolean equals(Object o) {
    // Equality needs the very same View instance (==, not View.equals) and equal value maps;
    // targets are ignored.
    if (o instanceof TransitionValues) {
      final TransitionValues that = (TransitionValues) o;
      if (view == that.view
              && values.equals(that.values)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Built only from the fields used by equals, so equal objects hash alike. A null view throws
    // here. Example: view hash 2 and values hash 5 give 2 * 31 + 5 = 67.
    int result = view.hashCode()*31;
    result += values.hashCode();
    return result;
  }

  @Override
  public String toString() {
    String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
    returnValue += "    view = " + view + "\n";
    returnValue = returnValue + "    values:";
    final HashMap values = this.values;
    // Keys are cast to String; any other key type fails here with ClassCastException.
    for (final String s : (Set<String>) values.keySet()) {
      returnValue += "    " + s + ": " + values.get(s) + "\n";
    }
    return returnValue;
  }
}
