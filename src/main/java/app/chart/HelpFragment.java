/*
 * Shows one bundled HTML page in a WebView. onViewCreated finds the WebView and sets zoom,
 * long-click and dark-theme options. onResume then loads the page picked by the "page_number"
 * argument and resumes the WebView, and onPause pauses it. Both callbacks use the webView field,
 * so they rely on onViewCreated having run first.
 */
package app.chart;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.mivetor.traction.R;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import app.transition.StyleableAttributes;

import kotlin.jvm.internal.Intrinsics;
import util.KotlinUtils;

/**
 * A Fragment which shows one of the bundled pages "how.html" or "help.html".
 */
public final class HelpFragment extends Fragment {
  /**
   * Assigned in onViewCreated and null until then.
   */
  public WebView webView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_help, container, false);
  }

  @Override
  public void onPause() {
    webView.onPause();
    super.onPause();
  }

  @Override
  public void onResume() {
    final Bundle args = getArguments();
    if (args != null) {
      // A page_number of 1 loads how.html. Any other value loads help.html, including 2, or 0 when
      // the key is absent. The page is reloaded on every resume, and without arguments nothing is
      // loaded.
      webView.loadUrl("file:///android_asset/" + (args.getInt("page_number")
          == 1 ? "how.html" : "help.html"));
    }
    webView.onResume();
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    final View findViewById = view.findViewById(R.id.webView);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
    webView = (WebView) findViewById;
    // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setDisplayZoomControls(false);
    // Consume long clicks so that no text selection menu appears.
    webView.setOnLongClickListener(new NoopLongClickListener());
    // Darken the pages when the dark theme is in use.
    if (KotlinUtils.isDarkTheme(requireContext())) {
      // Force dark is applied only below API 33. From API 29 it goes through the platform setter,
      // and earlier through WebSettingsCompat.
      if (Build.VERSION.SDK_INT < 33 && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        final WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 29) {
          StyleableAttributes.enableForceDark(settings);
        } else {
          WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
        }
      }
      // On API 29 and up algorithmic darkening is also allowed, so on 29 to 32 both settings may
      // be set.
      if (Build.VERSION.SDK_INT >= 29 && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
        final WebSettings settings = webView.getSettings();
        WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true);
      }
    }
  }
}
