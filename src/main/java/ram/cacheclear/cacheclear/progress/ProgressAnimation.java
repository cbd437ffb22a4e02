/*
 * An Animation that moves a ProgressBar's progress in a straight line from one value to another
 * over the animation's run.
 */
package ram.cacheclear.cacheclear.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimation extends Animation {
  private ProgressBar progressBar;

  private float from;
  private float to;

  public ProgressAnimation(ProgressBar progressBar, float from, float to) {
    super();
    this.progressBar = progressBar;
    this.from = from;
    this.to = to;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);
    // For example, from 0 to 37.5 at interpolatedTime 0.5 gives 18.75, and the cast sets progress
    // 18.
    float value = from + (to - from) * interpolatedTime;
    progressBar.setProgress((int) value);
  }
}
