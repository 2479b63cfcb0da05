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

import app.transition.StyleableAttributes;
import runtime.Intrinsics;
import util.KotlinUtils;
import webapi.FeatureFlag;
import webapi.FeatureFlags;
import webfeature.WebFeatureCheck;
import websettings.SettingsAdapters;

/**
 * A Fragment which shows one of the bundled pages "how.html" or "help.html".
 */
public final class HelpFragment extends Fragment {
  public WebView webView;

  @Override
  public void o(Bundle savedInstanceState) {
    super.o(savedInstanceState);
    if (!B) {
      B = true;
      if (l() && !y) {
        s.k.k().d();
      }
    }
  }

  @Override
  public View p(LayoutInflater inflater, ViewGroup container) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Not attached here, since the container adds the returned view itself.
    return inflater.inflate(2131492920, container, false);
  }

  @Override
  public void t() {
    // The WebView is paused together with the fragment.
    webView.onPause();
    D = true;
  }

  @Override
  public void u() {
    final Bundle args = this.f;
    // Without arguments nothing is loaded. The page is loaded again on every resume; a missing
    // "page_number" reads as 0 and so gives help.html.
    if (args != null) {
      webView.loadUrl("file:///android_asset/" + (args.getInt("page_number")
          == 1 ? "how.html" : "help.html"));
    }
    webView.onResume();
    D = true;
  }

  @Override
  public void y(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    final View findViewById = view.findViewById(R.id.webView);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
    webView = (WebView) findViewById;
    // Pinch zoom works, but the on-screen zoom buttons stay hidden.
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setDisplayZoomControls(false);
    // Consume long clicks so that no text selection menu appears.
    webView.setOnLongClickListener(new NoopLongClickListener());
    // Darken the pages when the dark theme is in use.
    if (KotlinUtils.isDarkTheme(B())) {
      // FORCE_DARK is used only below API 33, algorithmic darkening only from API 29, so on 29 to
      // 32 both can run.
      if (Build.VERSION.SDK_INT < 33 && WebFeatureCheck.isFeatureSupported("FORCE_DARK")) {
        final WebSettings settings = webView.getSettings();
        final FeatureFlag forceDark = FeatureFlags.FORCE_DARK;
        // The framework setting is preferred; otherwise the WebView library path is used, and if
        // neither supports it an UnsupportedOperationException is thrown.
        if (forceDark.isSupportedByFramework()) {
          StyleableAttributes.enableForceDark(settings);
        } else {
          if (!forceDark.isSupportedByWebView()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
          }
          SettingsAdapters.forSettings(settings).enableForceDark();
        }
      }
      if (Build.VERSION.SDK_INT >= 29 && WebFeatureCheck.isFeatureSupported("ALGORITHMIC_DARKENING")) {
        final WebSettings settings = webView.getSettings();
        // Throws even though the feature check above passed, when the WebView itself lacks
        // support.
        if (!FeatureFlags.ALGORITHMIC_DARKENING.isSupportedByWebView()) {
          throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        SettingsAdapters.forSettings(settings).allowAlgorithmicDarkening();
      }
    }
  }
}
