// Stand-in for Leonids particles (not served anywhere; a small working replacement written from
// its callers): emits particles of one bitmap into an overlay view added to the given parent, from
// a point or along an edge of an anchor view, and moves, scales, spins and fades them every
// FRAME_MILLIS (main-thread Handler ticks, so Robolectric's idle() never spins on them). Speeds
// are in dp per millisecond, accelerations in px per millisecond squared (callers convert with
// dpToPx), rotation speeds in degrees per second, angles in degrees (0 = right, 90 = down).
// Emitting runs until stopEmitting (live particles then finish their lives) or cancel (everything
// goes at once).
package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private static final long FRAME_MILLIS = 16;

    private final Random random = new Random();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ViewGroup parent;
    private final int maxParticles;
    private final Bitmap bitmap;
    private final long timeToLive;
    private final float density;
    private final List<Particle> particles = new ArrayList<>();
    private final ParticleField field;
    private final Runnable frame = this::onFrame;

    private float minScale = 1f;
    private float maxScale = 1f;
    private boolean speedByComponents;
    private float minSpeed;
    private float maxSpeed;
    private int minAngle = 0;
    private int maxAngle = 360;
    private float minSpeedX;
    private float maxSpeedX;
    private float minSpeedY;
    private float maxSpeedY;
    private float minRotationSpeed;
    private float maxRotationSpeed;
    private float accelerationX;
    private float accelerationY;
    private long fadeOutMillis = -1;
    private Interpolator fadeOutInterpolator;

    private volatile boolean emitting;
    private volatile int emitX;
    private volatile int emitY;
    private View anchor;
    private int anchorGravity;
    private int particlesPerSecond;
    private long emitStart;
    private long emittedCount;
    private boolean running;

    public ParticleSystem(ViewGroup parent, int maxParticles, Bitmap bitmap, long timeToLive) {
        this.parent = parent;
        this.maxParticles = maxParticles;
        this.bitmap = bitmap;
        this.timeToLive = timeToLive;
        this.density = parent.getResources().getDisplayMetrics().density;
        this.field = new ParticleField(parent);
    }

    public ParticleSystem(ViewGroup parent, int maxParticles, int drawableResId, long timeToLive) {
        this(parent, maxParticles, toBitmap(parent.getContext().getDrawable(drawableResId)), timeToLive);
    }

    public float dpToPx(float dp) {
        return dp * density;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /** Speed in any direction (0 to 360 degrees). */
    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        return setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360);
    }

    /**
     * A maxAngle below minAngle picks from the arc between the two values here, while Leonids adds
     * 360 to maxAngle and wraps past 0: for 300 and 60 this stub aims between 60 and 300, and
     * Leonids between 300 and 420.
     */
    public ParticleSystem setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.speedByComponents = false;
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float minSpeedX, float maxSpeedX, float minSpeedY, float maxSpeedY) {
        this.speedByComponents = true;
        this.minSpeedX = minSpeedX;
        this.maxSpeedX = maxSpeedX;
        this.minSpeedY = minSpeedY;
        this.maxSpeedY = maxSpeedY;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        double radians = Math.toRadians(angle);
        this.accelerationX = (float) (acceleration * Math.cos(radians));
        this.accelerationY = (float) (acceleration * Math.sin(radians));
        return this;
    }

    /** Particles fade to transparent over the last {@code milliseconds} of their lives. */
    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        this.fadeOutMillis = milliseconds;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** Emits from (x, y) in the parent's coordinates. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
        this.emitX = emitterX;
        this.emitY = emitterY;
        this.anchor = null;
        startEmitting(particlesPerSecond);
    }

    /** Emits from the anchor's edge or centre that {@code gravity} names, spread along the free axis. */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond) {
        this.anchor = emitter;
        this.anchorGravity = gravity;
        startEmitting(particlesPerSecond);
    }

    /** May be called from any thread. */
    public void updateEmitPoint(int emitterX, int emitterY) {
        this.emitX = emitterX;
        this.emitY = emitterY;
    }

    /** May be called from any thread; particles already out live on. */
    public void stopEmitting() {
        emitting = false;
    }

    /** May be called from any thread; every particle goes at once. */
    public void cancel() {
        emitting = false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finish();
        } else {
            mainHandler.post(this::finish);
        }
    }

    private void startEmitting(int particlesPerSecond) {
        this.particlesPerSecond = particlesPerSecond;
        this.emitStart = SystemClock.uptimeMillis();
        this.emittedCount = 0;
        this.emitting = true;
        if (field.getParent() == null) {
            parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!running) {
            running = true;
            mainHandler.post(frame);
        }
    }

    private void onFrame() {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (emitting) {
            long due = (now - emitStart) * particlesPerSecond / 1000 + 1;
            for (; emittedCount < due; emittedCount++) {
                if (particles.size() < maxParticles) {
                    particles.add(newParticle(now));
                }
            }
        }
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            if (!it.next().update(now)) {
                it.remove();
            }
        }
        if (!emitting && particles.isEmpty()) {
            finish();
            return;
        }
        field.invalidate();
        mainHandler.postDelayed(frame, FRAME_MILLIS);
    }

    private void finish() {
        stopFrames();
        if (field.getParent() instanceof ViewGroup) {
            ((ViewGroup) field.getParent()).removeView(field);
        }
    }

    private void stopFrames() {
        mainHandler.removeCallbacks(frame);
        running = false;
        particles.clear();
    }

    private Particle newParticle(long now) {
        Particle p = new Particle();
        p.born = now;
        if (anchor != null) {
            int[] parentAt = new int[2];
            int[] anchorAt = new int[2];
            parent.getLocationInWindow(parentAt);
            anchor.getLocationInWindow(anchorAt);
            float left = anchorAt[0] - parentAt[0];
            float top = anchorAt[1] - parentAt[1];
            float width = anchor.getWidth();
            float height = anchor.getHeight();
            int horizontal = anchorGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = anchorGravity & Gravity.VERTICAL_GRAVITY_MASK;
            p.startX = left + (horizontal == Gravity.LEFT ? 0f : horizontal == Gravity.RIGHT ? width
                : horizontal == Gravity.CENTER_HORIZONTAL ? width / 2 : random.nextFloat() * width);
            p.startY = top + (vertical == Gravity.TOP ? 0f : vertical == Gravity.BOTTOM ? height
                : vertical == Gravity.CENTER_VERTICAL ? height / 2 : random.nextFloat() * height);
        } else {
            p.startX = emitX;
            p.startY = emitY;
        }
        if (speedByComponents) {
            p.speedX = dpToPx(between(minSpeedX, maxSpeedX));
            p.speedY = dpToPx(between(minSpeedY, maxSpeedY));
        } else {
            float speed = dpToPx(between(minSpeed, maxSpeed));
            double angle = Math.toRadians(between(minAngle, maxAngle));
            p.speedX = (float) (speed * Math.cos(angle));
            p.speedY = (float) (speed * Math.sin(angle));
        }
        p.scale = between(minScale, maxScale);
        p.rotationSpeed = between(minRotationSpeed, maxRotationSpeed) / 1000f;
        p.update(now);
        return p;
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** One particle; positions are of its centre, in the parent's coordinates. */
    private final class Particle {
        long born;
        float startX;
        float startY;
        float speedX;
        float speedY;
        float scale;
        float rotationSpeed;
        float x;
        float y;
        float rotation;
        int alpha = 255;

        /** Moves to time {@code now}; false once the particle's life is over. */
        boolean update(long now) {
            long age = now - born;
            if (age >= timeToLive) {
                return false;
            }
            x = startX + speedX * age + accelerationX * age * age / 2;
            y = startY + speedY * age + accelerationY * age * age / 2;
            rotation = rotationSpeed * age;
            long fadeStart = timeToLive - fadeOutMillis;
            if (fadeOutMillis > 0 && age > fadeStart) {
                float progress = (age - fadeStart) / (float) fadeOutMillis;
                alpha = Math.round(255 * (1 - fadeOutInterpolator.getInterpolation(progress)));
            }
            return true;
        }
    }

    /** The overlay that draws the particles; it never takes touches. */
    private final class ParticleField extends View {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Matrix matrix = new Matrix();

        ParticleField(ViewGroup parent) {
            super(parent.getContext());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle p : particles) {
                matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
                matrix.postScale(p.scale, p.scale);
                matrix.postRotate(p.rotation);
                matrix.postTranslate(p.x, p.y);
                paint.setAlpha(p.alpha);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            emitting = false;
            stopFrames();
        }
    }
}
