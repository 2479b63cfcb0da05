package app.chart;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A {@link FragmentStateAdapter} that returns a fragment corresponding to
 * one of the three pages of the help and about section.
 */
public final class HelpPagerAdapter extends FragmentStateAdapter {

  @Override
  public int getItemCount() {
    // Show all three pages.
    return 3;
  }

  @Override
  public Fragment createFragment(int position) {
    // Positions 0 and 1 give a new HelpFragment for page 1 or 2; every other position, 2 included,
    // gives a new AboutFragment.
    switch (position) {
      case 0:
        // Help page 1.
        final Fragment help = new HelpFragment();
        final Bundle args0 = new Bundle();
        // HelpFragment loads how.html for page 1 and help.html for any other number.
        args0.putInt("page_number", 1);
        help.setArguments(args0);
        return help;
      case 1:
        // Help page 2.
        final Fragment help2 = new HelpFragment();
        final Bundle args1 = new Bundle();
        args1.putInt("page_number", 2);
        help2.setArguments(args1);
        return help2;
      default:
        return new AboutFragment();
    }
  }

  public HelpPagerAdapter(AppCompatActivity fa) {
    super(fa);
  }
}
