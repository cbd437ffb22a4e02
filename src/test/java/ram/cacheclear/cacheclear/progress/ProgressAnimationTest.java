/*
 * Calls applyTransformation directly with chosen interpolated times instead of running the
 * animation: from 0 to 62.5, time 0.5 gives 31.25 and time 1 gives 62.5, shown as 31 and 62, so
 * the value is cut down, not rounded.
 */
package ram.cacheclear.cacheclear.progress;

import static org.junit.Assert.assertEquals;

import android.view.animation.Transformation;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressAnimationTest {

    @Test
    public void interpolatesLinearlyAndTruncates() {
        ProgressBar bar = new ProgressBar(RuntimeEnvironment.getApplication(), null,
                android.R.attr.progressBarStyleHorizontal);
        ProgressAnimation animation = new ProgressAnimation(bar, 0, 62.5f);
        animation.applyTransformation(0.5f, new Transformation());
        assertEquals(31, bar.getProgress());
        animation.applyTransformation(1f, new Transformation());
        assertEquals(62, bar.getProgress());
    }
}
