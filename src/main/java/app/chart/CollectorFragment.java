package app.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.mivetor.traction.R;

import collector.LayoutCollector;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;

/**
 * Owns the LinearLayout that a LayoutCollector coroutine fills; each launchCollector call builds a
 * new collector for it and cancels the job of the one before.
 */
public final class CollectorFragment extends Fragment {
    public LinearLayout layout;
    private LayoutCollector collector;

    public final void launchCollector() {
        LinearLayout linearLayout = this.layout;
        // Does nothing until onCreateView has stored the layout.
        if (linearLayout != null) {
            LayoutCollector collector = new LayoutCollector(this);
            collector.layout = linearLayout;
            Job job = this.collector != null ? this.collector.job : null;
            // Cancel the job of the previous collector before starting a new one
            if (job != null) {
                job.cancel(null);
            }
            // Runs in the fragment's lifecycleScope, so it is cancelled when that lifecycle is
            // destroyed.
            collector.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),
                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectorCoroutine(collector));
            this.collector = collector;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_collector, container, false);
        // If the layout has no R.id.layout view, this stays null and launchCollector does nothing.
        this.layout = (LinearLayout) view.findViewById(R.id.layout);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every onResume call starts another collector.
        launchCollector();
    }
}
