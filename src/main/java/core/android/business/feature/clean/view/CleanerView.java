/*
 * Draws the cleaner's animated circle on top of RenderView, handing each phase to a StateRenderer
 * held in state, plus a ripple and a wave effect. Callers on any thread post state and progress
 * changes through queueRunnable, and updateAnimation runs and clears that queue under a lock.
 * updatePhysics advances the ripple, the wave only while fire is enabled, and the renderer unless
 * paused. drawContent paints a white background and then the renderer. Layout sizes feed the
 * ripple, the wave and each renderer, and onMeasure sets the height to width times ratio.
 */
package core.android.business.feature.clean.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;

import core.android.business.StringIds;
import core.android.business.Styleable;
import core.android.business.feature.clean.effect.ripple.RippleConfig;
import core.android.business.feature.clean.effect.ripple.RippleRenderer;
import core.android.business.feature.clean.render.CleanState;
import core.android.business.feature.clean.render.CleanedRenderer;
import core.android.business.feature.clean.render.CleaningRenderer;
import core.android.business.feature.clean.render.DefaultRenderer;
import core.android.business.feature.clean.render.ExcellentRenderer;
import core.android.business.feature.clean.render.ProgressRenderer;
import core.android.business.feature.clean.render.ScannedRenderer;
import core.android.business.feature.clean.render.ScanningRenderer;
import core.android.business.feature.clean.render.StateChangeListener;
import core.android.business.feature.clean.render.StateRenderer;
import core.android.business.feature.clean.wave.WaveRenderer;

import java.util.ArrayList;
import java.util.List;

public class CleanerView extends RenderView {
    /**
     * Height-to-width ratio used by onMeasure, and the reference for scaling ripple strokes in
     * configureRipple; the default 125/180 is about 0.694.
     */
    private float ratio = 125f / 180f;

    /**
     * Null until the first queued state change runs, since init only queues one; its readers check
     * for null.
     */
    public StateRenderer state = null;
    public RippleRenderer ripple = null;
    private WaveRenderer waveRenderer = null;

    public int width = 0;
    public int height = 0;
    public int radius = 0;
    public final Point center = new Point();

    public float minRippleStrokeWidth = 0.f;
    public float maxRippleStrokeWidth = 0.f;
    public float fireRate = 0.f;
    public float lifeTime = 0.f;
    public float alpha = 1.f;
    public float radiusMultiplier = 1.f;

    private String scanningText = null;
    public String cleaningText = null;
    public String totalText = null;
    public String trashCleanedText = null;
    public String excellentText = null;

    /**
     * Written by queueRunnable from any thread and drained by updateAnimation, both holding lock.
     */
    private final List<Runnable> pendingRunnables = new ArrayList<Runnable>();
    private final Object lock = new Object();

    private long memSize = 0;
    private boolean paused = false;
    private boolean fireEnabled = false;

    private CleanItemListener stateListener = null;

    public CleanerView(Context context) {
        this(context, null);
    }

    public CleanerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void updateLayout(int w, int h) {
        width = w;
        height = h;

        // The shift halves the truncated product, so radius is about 29% of the height: height 500
        // gives 290 >> 1 = 145, with the center at (width / 2, 235).
        radius = (int) (height * 0.58f) >> 1;
        center.x = (width >> 1);
        center.y = (int) (height * 0.47f);

        configureRipple();
        configureWave();

        // The renderer is laid out again here because switchState may have run before the first
        // layout, while the sizes were still 0.
        if (state != null) {
            state.setLayout(width, height, center.x, center.y, radius);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        setState(CleanState.STATE_SCANNING);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With no attributes every field keeps its initializer, so the label strings stay null and
        // the stroke widths stay 0; the text defaults below only apply when attrs is given.
        if (context == null || attrs == null) {
            return;
        }

        final float density = context.getResources().getDisplayMetrics().density;

        // obtainAttributes reads only values written in the XML, not theme or style defaults; the
        // stroke width defaults of density * 10 amount to 10dp.
        final TypedArray array = context.getResources().obtainAttributes(attrs, Styleable.cleaner);
        minRippleStrokeWidth = array.getDimension(Styleable.cleaner_minRippleStrokeWidth, density * 10);
        maxRippleStrokeWidth = array.getDimension(Styleable.cleaner_maxRippleStrokeWidth, density * 10);
        fireRate = array.getFloat(Styleable.cleaner_fireRate, 1);
        lifeTime = array.getFloat(Styleable.cleaner_lifeTime, 1);
        alpha = array.getFloat(Styleable.cleaner_alpha, 1);
        radiusMultiplier = array.getFloat(Styleable.cleaner_radiusMultiplier, 1);

        cleaningText = array.getString(Styleable.cleaner_cleaningText);
        scanningText = array.getString(Styleable.cleaner_scanningText);
        totalText = array.getString(Styleable.cleaner_totalText);
        trashCleanedText = array.getString(Styleable.cleaner_trashCleanedText);
        excellentText = array.getString(Styleable.cleaner_excellentText);

        if (cleaningText == null) {
            cleaningText = "Cleaning";
        }

        if (scanningText == null) {
            scanningText = "Scanning";
        }

        if (totalText == null) {
            totalText = "Total";
        }

        if (trashCleanedText == null) {
            trashCleanedText = "All Cleaned";
        }

        if (excellentText == null) {
            excellentText = "Excellent";
        }

        array.recycle();

    }

    /**
     * Replaces the renderer for the given phase. The parameter shadows the field, so this.state is
     * the renderer and state is the CleanState. Each branch sets its own label and fire flag. The
     * shared tail then passes memSize, the current layout and the CleanState to the listener.
     */
    void switchState(CleanState state) {
        int previousProgress;

        if (state == CleanState.STATE_SCANNING) {
            ScanningRenderer scanningRenderer = new ScanningRenderer(this);
            scanningRenderer.setLabel(scanningText);
            scanningRenderer.setLabelText(scanningText);
            this.state = scanningRenderer;
            disableFire();
        } else if (state == CleanState.STATE_SCANNED) {
            this.state = new ScannedRenderer(this);
            this.state.setLabel(totalText);
            disableFire();
        } else if (state == CleanState.STATE_CLEANING) {
            this.state = new CleaningRenderer(this);
            this.state.setLabel(cleaningText);
            disableFire();
        } else if (state == CleanState.STATE_CLEANED) {
            this.state = new CleanedRenderer(this);
            this.state.setLabel(trashCleanedText);
            this.state.setMaxProgress(100);
            this.state.setProgress(0);
            // Fire lets updatePhysics advance the wave, and the wave is made fully transparent at
            // this point.
            enableFire();
            setWaveAlpha(0);
        } else if (state == CleanState.STATE_EXCELLENCT) {
            // Read before the renderer is replaced, so the excellent renderer starts where the
            // previous progress stood (60 stays 60), while the cleaned branch restarts at 0 of
            // 100.
            previousProgress = this.state != null ? this.state.getProgress() : 0;
            this.state = new ExcellentRenderer(this);
            this.state.setLabel(excellentText);
            this.state.setMaxProgress(100);
            this.state.setProgress(previousProgress);
            enableFire();
        } else {
            this.state = new DefaultRenderer(this);
            this.state.setLabel(cleaningText);
            disableFire();
        }

        // New renderers don't inherit a listener set through setProgressListener; it has to be set
        // again after each switch.
        this.state.setTotalSize(memSize);
        this.state.setLayout(width, height, center.x, center.y, radius);
        if (stateListener != null) {
            stateListener.onCleanItemSelected(state);
        }
    }

    private void drawState(Canvas canvas) {
        if (state != null) {
            state.draw(canvas);
        }
    }

    private void updateState(float dt) {
        if (state != null) {
            state.update(dt);
        }
    }

    private void configureRipple() {
        RippleConfig config = new RippleConfig();
        // fix is 1 at the default ratio and scales the stroke widths with it; a ratio of 0.8 gives
        // about 1.15.
        float fix = ratio / (125f / 180f);
        config.setCenter(center);
        config.setLifeTime(lifeTime);
        config.setColor(Color.WHITE);
        config.setAlpha(alpha);
        config.setDelay(0);
        config.setMinStrokeWidth(minRippleStrokeWidth * fix);
        config.setMaxStrokeWidth(maxRippleStrokeWidth * fix);
        // The ripple starts one minimum stroke inside the circle's edge and grows to radius times
        // radiusMultiplier.
        config.setStartRadius(radius - minRippleStrokeWidth * fix);
        config.setEndRadius(radius * radiusMultiplier);

        // An existing ripple is reconfigured rather than rebuilt, and fireRate is copied on every
        // call.
        if (ripple == null) {
            ripple = new RippleRenderer(config);
        } else {
            ripple.configure(config);
        }

        ripple.fireRate = fireRate;
    }

    private void configureWave() {
        if (waveRenderer == null) {
            waveRenderer = new WaveRenderer();
        }

        waveRenderer.setSize(width, height);
        waveRenderer.setOffset((int) (height * 0.9f));
        // Each layout resets the wave to alpha 0.
        waveRenderer.setAlpha(0);
    }

    private void setWaveAlpha(int alpha) {
        if (waveRenderer != null) {
            waveRenderer.setAlpha(alpha);
        }
    }

    public void pause() {
        paused = true;
    }

    @Override
    protected void updateAnimation(float dt) {
        // Runnables run while lock is held, so a queueRunnable call from another thread waits
        // until the whole batch has finished.
        synchronized (lock) {
            for (Runnable pending : pendingRunnables) {
                if (pending != null) {
                    pending.run();
                }
            }

            pendingRunnables.clear();
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        fillBackground(canvas, Color.WHITE);
        drawState(canvas);
    }

    public void setState(CleanState state) {
        if (state == null) {
            return;
        }

        // Deferred until updateAnimation drains the queue, so the switch doesn't happen at call
        // time.
        queueRunnable(new ItemRemoveTask(this, state));
    }

    protected void queueRunnable(Runnable fn) {
        if (fn == null) {
            return;
        }

        synchronized (lock) {
            pendingRunnables.add(fn);
        }
    }

    public void resume() {
        paused = false;
    }

    @Override
    protected void updatePhysics(float dt) {
        // The ripple keeps animating while paused; pause only stops the renderer's update.
        updateRipple(dt);
        if (fireEnabled) {
            updateWave(dt);
        }

        if (!paused) {
            updateState(dt);
        }
    }

    public void drawWave(Canvas canvas) {
        if (waveRenderer != null) {
            waveRenderer.draw(canvas);
        }
    }

    public void startRipple() {
        // Reconfigures first, so the ripple uses the current layout and attribute values.
        configureRipple();

        if (ripple != null) {
            ripple.start();
        }
    }

    public void updateRipple(float dt) {
        if (ripple != null) {
            ripple.update(dt);
        }
    }

    public void stopRipple() {
        if (ripple != null) {
            ripple.stop();
        }
    }

    public void updateWave(float dt) {
        if (waveRenderer != null) {
            waveRenderer.advance(dt);
        }
    }

    public void enableFire() {
        fireEnabled = true;
    }

    public void disableFire() {
        fireEnabled = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getBackgroundColor() {
        return state != null ? state.getBackgroundColor() : Color.WHITE;
    }

    public int getProgress() {
        return state != null ? state.getProgress() : 0;
    }

    public int getProgressColor() {
        return state != null ? state.getForegroundColor() : Color.WHITE;
    }

    public float getRatio() {
        return ratio;
    }

    public void showPaused() {
        if (state == null) {
            // The show methods can create a ProgressRenderer directly, outside the queue, when no
            // queued state has run yet; this one also stops the ripple.
            state = new ProgressRenderer(CleanerView.this);
        }

        state.setLabel(getContext().getString(StringIds.download_status_pause));
        stopRipple();
    }

    public void showScanning() {
        if (state == null) {
            state = new ProgressRenderer(CleanerView.this);
        }

        state.setLabel(getContext().getString(StringIds.cleaner_scanning));
        startRipple();
    }

    public void showCleaning() {
        if (state == null) {
            state = new ProgressRenderer(CleanerView.this);
        }

        state.setLabel(getContext().getString(StringIds.cleaner_cleaning));
        startRipple();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateLayout(right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        if (mode != MeasureSpec.EXACTLY) {
            // A width that isn't exact falls back to the full screen width. The height is then
            // forced to width times ratio, so 1080 pixels give about 750.
            width = getResources().getDisplayMetrics().widthPixels;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY));
    }

    public void setMemSize(long size) {
        memSize = size;
        // While paused the size is only stored; the renderer gets it at the next switchState or at
        // a call made when not paused.
        if (state != null && !isPaused()) {
            state.setTotalSize(size);
        }
    }

    public void setOnStateChangeListener(CleanItemListener listener) {
        stateListener = listener;
    }

    public void setProgress(int progress) {
        queueRunnable(new ProgressNotifyTask(this, progress));
    }

    public void setProgressListener(StateChangeListener listener) {
        if (state != null) {
            state.setStateListener(listener);
        }
    }

    public void setRatio(float ratio) {
        // Takes effect at the next measure and the next ripple configuration; setting it requests
        // no layout.
        this.ratio = ratio;
    }
}
