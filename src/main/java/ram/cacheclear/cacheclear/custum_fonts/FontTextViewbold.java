/*
 * A TextView that sets the Lato-Bold.ttf typeface from the app's assets in each of its three
 * constructors, so views created in code, inflated from XML or styled all get the bold font;
 * onDraw adds nothing to the parent's drawing.
 */
package ram.cacheclear.cacheclear.custum_fonts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextViewbold extends TextView {
    public FontTextViewbold(Context context) {
        super(context);
        // The asset file is loaded again for every view created.
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "Lato-Bold.ttf"));
    }

    public FontTextViewbold(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "Lato-Bold.ttf"));
    }

    public FontTextViewbold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "Lato-Bold.ttf"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
