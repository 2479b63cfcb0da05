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
  public final AccelerometerInfoFragment infoFragment
      = new AccelerometerInfoFragment();
  public final GraphFragment graphFragment
      = new GraphFragment();
  public final CollectorFragment statsFragment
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
        return infoFragment;
      case 1:
        return graphFragment;
      // Any position past 1 returns statsFragment; the page count is fixed at 3.
      default:
        return statsFragment;
    }
  }

  public MainPagerAdapter(MainActivity fa) {
    super(fa);
    this.pageCount = 3;
  }
}
