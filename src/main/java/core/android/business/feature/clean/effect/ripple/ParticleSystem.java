/*
 * Drives particles over time. While started, it emits at most one new particle each time
 * accumulated time passes fireRate, updates every live particle, and moves finished ones into a pool
 * for reuse. Subclasses supply createParticle and may fill new particles in onSpawn. Callers call
 * start, then update and draw each frame, and stop to end emission.
 */
package core.android.business.feature.clean.effect.ripple;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

// 粒子系统（没有主题样式）
public abstract class ParticleSystem<T extends Particle> {

    /**
     * Used as the interval between emissions, in the same units as delta, not as a rate.
     */
    public float fireRate = 1.0f;

    protected float elapsed = 0.0f;
    protected boolean started = false;
    protected final List<T> active = new ArrayList<T>();
    protected final List<T> finished = new ArrayList<T>();
    protected final List<T> pool = new ArrayList<T>();

    public void start() {
        if (!started) {
            started = true;
            // Setting elapsed to the interval makes the first update spawn at once: with fireRate 1.0
            // and delta 0.016, elapsed becomes 1.016, passes the interval and drops to 0.016.
            elapsed = fireRate;
        }
    }

    public void update(float delta) {
        // After stop, updates go on while particles remain, so existing ones finish instead of
        // freezing.
        if (started || active.size() != 0) {
            if (started) emit(delta);
            updateActive(delta);
            removeFinished();
        }
    }

    public void draw(Canvas canvas) {
        for (T particle : active) {
            particle.draw(canvas);
        }
    }

    // 私有：累计时间超过间隔时发射一个新粒子
    private void emit(float delta) {
        elapsed += delta;
        if (elapsed > fireRate) {
            elapsed -= fireRate;
            T particle = acquire();
            if (particle != null) {
                onSpawn(particle);
                active.add(particle);
            }
        }
    }

    // 私有：更新活动粒子，完成的放入已完成列表和对象池
    private void updateActive(float delta) {
        // Done particles are only collected here, because removing them from active inside this
        // loop would throw ConcurrentModificationException.
        for (T particle : active) {
            particle.update(delta);
            if (particle.isDone()) {
                finished.add(particle);
                pool.add(particle);
            }
        }
    }

    // 私有：从活动列表中移除已完成的粒子
    private void removeFinished() {
        for (T particle : finished) {
            active.remove(particle);
        }
        finished.clear();
    }

    // 私有：从对象池取出或新建粒子，并重置
    private T acquire() {
        // reset clears elapsed, so a pooled particle starts its animation over.
        T particle = pool.size() == 0 ? createParticle() : pool.remove(0);
        if (particle != null) {
            particle.reset();
        }
        return particle;
    }

    // 抽象：创建新粒子
    protected abstract T createParticle();

    // 保护：钩子，在必要时在粒子中设置属性
    protected void onSpawn(T particle) {
    }

    // 停止发射新粒子
    public void stop() {
        started = false;
    }

}
