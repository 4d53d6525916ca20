package app.ads;

import android.widget.RelativeLayout;

/**
 * Abstract base for ad containers; subclasses take no arguments, so the layout gets no context.
 */
public abstract class AdLayout extends RelativeLayout {


  protected AdLayout() {
    super(null);


  }
}
