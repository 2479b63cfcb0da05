package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

/**
 * A property of a view that transitions animate: kind 5 its transition alpha, kind 6 its clip
 * bounds.
 */
public final class ViewProperty<T> extends Property<View, T> {
  public final int kind;

  public ViewProperty(Class<T> type, String name, int kind) {
    super(type, name);
    this.kind = kind;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get(View view) {
    if (kind == 5) {
      return (T) Float.valueOf(Build.VERSION.SDK_INT >= 29 ? view.getTransitionAlpha() : view.getAlpha());
    }
    return (T) view.getClipBounds();
  }

  @Override
  public void set(View view, T value) {
    if (kind == 5) {
      if (Build.VERSION.SDK_INT >= 29) {
        view.setTransitionAlpha((Float) value);
      } else {
        view.setAlpha((Float) value);
      }
    } else {
      view.setClipBounds((Rect) value);
    }
  }
}
