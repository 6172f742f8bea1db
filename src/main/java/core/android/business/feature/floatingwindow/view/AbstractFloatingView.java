/*
 * Overlay view that adds itself to its own WindowManager window while it is being constructed.
 * Subclasses supply the window size through getSize() and the window type through getWindowType().
 * The window is anchored top-left, so layoutParams.x and layoutParams.y are screen offsets. It can
 * later be resized, removed or asked for its on-screen rectangle.
 */
package core.android.business.feature.floatingwindow.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public abstract class AbstractFloatingView extends View implements WindowSpec
{
  protected WindowManager windowManager = null;
  protected WindowManager.LayoutParams layoutParams = null;
  protected float density = 1.0F;

  public AbstractFloatingView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public AbstractFloatingView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.density = getResources().getDisplayMetrics().density;
    initWindow(context, attrs);
  }

  private void initWindow(Context context, AttributeSet attrs) {
    if (context == null) {
      throw new IllegalStateException("FloatingView->initView() context null!");
    }

    this.windowManager = ((WindowManager)context.getSystemService("window"));
    this.layoutParams = new WindowManager.LayoutParams();
    this.layoutParams.type = getWindowType();
    this.layoutParams.flags = 8;
    this.layoutParams.format = 1;

    this.layoutParams.gravity = 51;

    // This runs inside the super constructor, before any subclass field initializers, so getSize
    // and getWindowType overrides must not rely on subclass fields being set yet.
    int[] size = getSize();
    this.layoutParams.width = size[0];
    this.layoutParams.height = size[1];

    this.windowManager.addView(this, this.layoutParams);
  }

  /**
   * Reads getSize() again so that a subclass whose size depends on its state can grow or shrink
   * the window after it was added. The returned array must hold at least two entries.
   */
  protected void updateWindowSize() {
    int[] size = getSize();
    if ((size == null) || (size.length < 2)) {
      throw new IllegalStateException("illegal window size!");
    }

    if (this.layoutParams != null) {
      this.layoutParams.width = size[0];
      this.layoutParams.height = size[1];
      this.windowManager.updateViewLayout(this, this.layoutParams);
    }
  }

  public void removeFromWindow() {
    this.windowManager.removeView(this);
  }

  /**
   * Builds the window rectangle in screen pixels from the layout params. For example, x 40, y 100
   * and a 150x150 size give (40,100)-(190,250). Each call returns a new Rect.
   */
  public Rect getBounds() {
    return this.layoutParams == null ? null : new Rect(this.layoutParams.x, this.layoutParams.y, this.layoutParams.x + this.layoutParams.width, this.layoutParams.y + this.layoutParams.height);
  }
}
