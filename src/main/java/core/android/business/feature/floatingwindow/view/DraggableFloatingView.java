/*
 * Makes the overlay view draggable or tappable. onTouchEvent uses the system touch slop to tell a
 * tap from a drag. A tap calls performClick, which reaches the subclass onClick registered in the
 * constructor. A drag moves the window under the finger and reports its start, moves and end
 * through the overridable hooks.
 */
package core.android.business.feature.floatingwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class DraggableFloatingView extends AbstractFloatingView
  implements View.OnClickListener
{
  private int touchSlop = 0;
  private float downX = 0.0F;
  private float downY = 0.0F;

  private boolean dragging = false;
  private boolean tapPending = false;

  public DraggableFloatingView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public DraggableFloatingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initTouchSlop(context);
    setOnClickListener(this);
  }

  private void initTouchSlop(Context context) {
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  protected void onDragStart()
  {
  }

  protected void onDragMove()
  {
  }

  protected void onDragEnd()
  {
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    int action = event.getAction();
    // Raw screen coordinates are used because the window itself moves with the finger.
    float upX = event.getRawX();
    float upY = event.getRawY();

    switch (action) {
    // ACTION_DOWN first pulls the window back inside the display. For example, on a
    // 1080-pixel-wide screen a 150-pixel-wide view at x 1000 is moved to x 930.
    case 0:
      int width = getResources().getDisplayMetrics().widthPixels;
      int height = getResources().getDisplayMetrics().heightPixels;
      if (this.layoutParams.x + getWidth() > width) {
        this.layoutParams.x = (width - getWidth());
      }
      if (this.layoutParams.y + getHeight() > height) {
        this.layoutParams.y = (height - getHeight());
      }
      this.windowManager.updateViewLayout(this, this.layoutParams);
      this.tapPending = true;
      this.dragging = false;
      this.downX = upX;
      this.downY = upY;
      break;
    case 3:
      onDragEnd();
      break;
    // ACTION_UP counts as a click only if the finger stayed within the slop on both axes.
    // onDragEnd is called after taps as well.
    case 1:
      if (this.tapPending) {
        this.tapPending = ((Math.abs(upX - this.downX) < this.touchSlop) && (Math.abs(upY - this.downY) < this.touchSlop));

        if (this.tapPending) {
          performClick();
        }
      }
      onDragEnd();
      break;
    case 2:
      // ACTION_MOVE: once the finger moves past the slop, the gesture stays a drag for the rest of
      // the touch.
      if ((Math.abs(upX - this.downX) > this.touchSlop) || (Math.abs(upY - this.downY) > this.touchSlop))
      {
        if (this.tapPending) {
          this.tapPending = false;
        }
      }
      if (!this.tapPending) {
        // Centres the window horizontally on the finger and places the finger at 80% of the
        // window's height.
        this.layoutParams.x = (int)(upX - getWidth() / 2);
        this.layoutParams.y = (int)(upY - getHeight() * 0.8F);

        if (!this.dragging) {
          this.dragging = true;
          onDragStart();
        } else {
          onDragMove();
        }

        this.windowManager.updateViewLayout(this, this.layoutParams);
      }
    default:
      return super.onTouchEvent(event);
    }
    return true;
  }
}
