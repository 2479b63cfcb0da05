package app.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Helpers that save styleable attribute data of views and turn on force dark
 * for web settings.
 */
public abstract class StyleableAttributes {

  /**
   * Saves the styleable attribute data of the pager.
   */
  public static void savePagerAttributes(ViewPager2 viewPager, Context context, int[] attrs,
                                      AttributeSet attrSet, TypedArray a) {
    // Zero for both the default style attribute and the default style resource.
    viewPager.saveAttributeDataForStyleable(context, attrs, attrSet, a, 0, 0);
  }

  /**
   * Saves the styleable attribute data of the coordinator layout.
   */
  public static void saveCoordinatorAttributes(CoordinatorLayout cl, Context context, int[] attrs,
      AttributeSet attrSet, TypedArray a) {
    // Passes a fixed attribute id as the default style attribute, and 0 as the default style
    // resource.
    cl.saveAttributeDataForStyleable(context, attrs, attrSet, a,
        2130968890, 0);
  }

  /**
   * Turns force dark on for the given settings.
   */
  public static void enableForceDark(WebSettings settings) {
    // WebSettings.setForceDark exists from API 29 on; callers check framework support before
    // reaching this.
    settings.setForceDark(WebSettings.FORCE_DARK_ON);
  }
}
