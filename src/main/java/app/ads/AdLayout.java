package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Abstract base for ad containers; subclasses hand on the context the layout is built in.
 */
public abstract class AdLayout extends RelativeLayout {


  protected AdLayout(Context context) {
    super(context);


  }
}
