package tab;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names the tabs of a pager: kind 8 the three help pages, any other kind the three tabs of the
 * main screen.
 */
public final class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public static final String[] HELP_TITLES = {"How to", "Help", "About"};
    public static final String[] MAIN_TITLES = {"Info", "Graphs", "Stats"};

    public final int kind;

    public TabConfigStrategy(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        String[] titles = kind == 8 ? HELP_TITLES : MAIN_TITLES;
        tab.setText(titles[position]);
    }
}
