package app.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.mivetor.traction.R;

import collector.LayoutCollector;
import coroutines.Builders;
import coroutines.JobCancellationException;
import coroutines.JobSupport;
import intrinsics.Intrinsics;

/**
 * Owns the LinearLayout that a LayoutCollector coroutine fills; each launchCollector call builds a
 * new collector for it.
 */
public final class CollectorFragment extends Fragment {
    public LinearLayout layout;

    public final void launchCollector() {
        LinearLayout linearLayout = this.layout;
        // Does nothing until p has stored the layout.
        if (linearLayout != null) {
            LayoutCollector collector = new LayoutCollector(this);
            collector.layout = linearLayout;
            JobSupport job = (JobSupport) collector.job;
            // Cancel a job still attached to the collector before starting a new one
            if (job != null) {
                job.cancelInternal(new JobCancellationException(job.cancellationExceptionMessage(), null, job));
            }
            // Runs in the fragment's lifecycleScope, so it is cancelled when that lifecycle is
            // destroyed.
            collector.job = Builders.launch(LifecycleOwnerKt.getLifecycleScope(this), null,
                    new CollectorCoroutine(collector, null), 3);
        }
    }

    @Override
    public View p(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_collector, container, false);
        // If the layout has no R.id.layout view, this stays null and launchCollector does nothing.
        this.layout = (LinearLayout) view.findViewById(R.id.layout);
        return view;
    }

    @Override
    public void u() {
        this.D = true;
        // Every u call starts another collector.
        launchCollector();
    }
}
