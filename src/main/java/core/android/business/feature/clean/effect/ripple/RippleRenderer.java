/*
 * Particle system that emits ripple circles from a RippleConfig. It extends the raw
 * ParticleSystem, so particles are handled as Particle and cast back to CircleParticle when
 * spawned.
 */
package core.android.business.feature.clean.effect.ripple;

// 涟漪渲染器
public class RippleRenderer extends ParticleSystem {

    private RippleConfig props = null;

    public RippleRenderer(RippleConfig config) {
        props = config;
    }

    public RippleRenderer() {}

    @Override
    public void start() {
        boolean wasStarted = started;
        super.start();
        if (!wasStarted && props != null) {
            elapsed -= props.delay * 0.001f;
        }
    }

    @Override
    protected Particle createParticle() {
        return buildParticle();
    }

    @Override
    protected void onSpawn(Particle particle) {
        applyProps((CircleParticle) particle);
    }

    protected void applyProps(CircleParticle particle) {
        if (particle != null) {
            particle.startRadius = props.getStartRadius();
            particle.startStroke = props.getStartStroke();
            particle.endRadius = props.getEndRadius();
        }
    }

    public void configure(RippleConfig p) {
        props = p;
    }

    protected CircleParticle buildParticle() {
        // With no config this returns null, and the system emits nothing until configure supplies
        // one.
        return props == null ? null : props.build();
    }
}
