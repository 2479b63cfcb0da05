package collector

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Job

/** What one statistics refresh works on: the fragment, the layout it fills and its job. */
class LayoutCollector(@JvmField val fragment: Fragment) {
    @JvmField
    var layout: LinearLayout? = null

    @JvmField
    var job: Job? = null
}
