/*
 * Base SurfaceView that renders on its own thread. The surface callback starts a thread running
 * run() when the surface is created, and stops and joins it when the surface is destroyed. Each
 * loop pass computes the seconds since the previous pass, calls the animation, physics and effects
 * hooks, draws with drawContent onto a locked canvas and posts it. The running flag is shared
 * between the UI thread and the render thread.
 */
package core.android.business.feature.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceRenderView extends SurfaceView implements Runnable {
    protected Thread renderThread = null;
    protected SurfaceHolder holder = null;
    /**
     * Volatile so that the render loop sees the false written by surfaceDestroyed on another
     * thread.
     */
    private volatile boolean running = false;
    private final Paint paint = new Paint();
    /**
     * When false, the loop sleeps 10 ms after each posted frame to limit the frame rate.
     */
    public boolean fullSpeed = true;

    public SurfaceRenderView(Context context, AttributeSet as) {
        this(context, as, 0);
    }

    public SurfaceRenderView(Context context, AttributeSet as, int defStyle) {
        super(context, as, defStyle);
        holder = getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                running = true;
                renderThread = new Thread(SurfaceRenderView.this);
                renderThread.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                running = false;
                if (renderThread != null) {
                    try {
                        // Joining waits for the loop to exit, so nothing draws to the surface
                        // after this callback returns.
                        renderThread.join();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that catching the exception cleared.
                        Thread.currentThread().interrupt();
                    }
                    renderThread = null;
                }
            }
        });
    }

    protected void updateAnimation(float delta) {
    }

    protected void drawContent(Canvas canvas) {
    }

    protected void updatePhysics(float seconds) {
    }

    protected void updateEffects(float delta) {
    }

    @Override
    public void run() {
        long mLastTime = System.nanoTime();

        while (running) {
            // A pass with no valid surface is retried at once without updating the clock.
            if (!this.holder.getSurface().isValid())
                continue;
            // Converts nanoseconds to seconds: 16,000,000 ns elapsed gives a delta of 0.016.
            float delta = (System.nanoTime() - mLastTime) / 1000000000.0f;
            mLastTime = System.nanoTime();
            Canvas canvas = this.holder.lockCanvas();
            // lockCanvas can return null; in that case the frame is skipped and nothing is posted.
            if (canvas != null) {
                updateAnimation(delta);
                updatePhysics(delta);
                updateEffects(delta);
                drawContent(canvas);
                this.holder.unlockCanvasAndPost(canvas);
                if (!fullSpeed) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
