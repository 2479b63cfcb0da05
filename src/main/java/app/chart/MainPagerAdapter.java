package app.chart;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mivetor.traction.MainActivity;

/**
 * A {@link FragmentStateAdapter} that returns a fragment corresponding to
 * one of the three tabs of the main activity.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {
  
  /**
   * Each fragment is created once with the adapter, and createFragment returns the same instance
   * every time.
   */
  public final AccelerometerInfoFragment mainFragment
      = new AccelerometerInfoFragment();
  public final GraphFragment settingsFragment
      = new GraphFragment();
  public final CollectorFragment aboutFragment
      = new CollectorFragment();
  public final int pageCount;

  @Override
  public int getItemCount() {
    return pageCount;
  }

  @Override
  public Fragment createFragment(int position) {
    switch (position) {
      case 0:
        return mainFragment;
      case 1:
        return settingsFragment;
      // Any position past 1 returns aboutFragment; the page count is fixed at 3.
      default:
        return aboutFragment;
    }
  }

  public MainPagerAdapter(MainActivity fa) {
    super(fa);
    this.pageCount = 3;
  }
}
