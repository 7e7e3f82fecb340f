/*
 * Drives Leonids particle effects inside a caller-supplied ViewGroup: colour-tinted powder or
 * shine bursts, paired brow streams, a short tap sparkle, and a pair of star emitters that travel
 * from one point to another. Each effect is held in nullable ParticleSystem fields. The cancel
 * helpers stop those fields and set them to null, and the show and update methods either rebuild
 * an effect or just move its emit point. Most entry points re-arm timerHandler, so stopParticle
 * clears the powder, shine and brow effects 1000 ms after the last call. The travelling stars are
 * outside that timeout and end only through cancelFinishParticle or cancel.
 */
package com.sylaza.stylist.managers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import com.plattysoft.leonids.ParticleSystem
import com.sylaza.stylist.utils.AssetsUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class GameParticle {
    /**
     * Message code that timerHandler treats as a request to stop the timed effects; other codes
     * are ignored but still reported as handled.
     */
    private val HANDLER_CLEAR_PARTICLE = 1
    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so instances must be built
     * on a looper thread, and the timeout's stopParticle runs there.
     */
    private val timerHandler = Handler(Handler.Callback { msg ->
        if (msg.what == HANDLER_CLEAR_PARTICLE) {
            stopParticle()
        }
        true
    })
    private var powderParticle1: ParticleSystem? = null; //固定粉末粒子
    private var powderParticle2: ParticleSystem? = null;
    private var shineParticle: ParticleSystem? = null; //固定闪光粒子
    /**
     * Brow emitters are created together by showBrowParticle and nulled together by
     * cancelBrowParticle.
     */
    private var browParticle1: ParticleSystem? = null
    private var browParticle2: ParticleSystem? = null
    /**
     * Used only by addParticle to cancel its untracked sparkle after 500 ms; cancel() never clears
     * it, so those delayed cancels still run.
     */
    private val tempHandler: Handler = Handler();

    //粉末闪光资源
    private var fenmo02: Bitmap = AssetsUtils.getBitmap("fenmo02.png")//：粉末粒子
    private var fenmo03: Bitmap = AssetsUtils.getBitmap("fenmo03.png")
    private var whiteLight: Bitmap = AssetsUtils.getBitmap("whiteLight.png")//：点击闪光的闪光粒子
    private var finishStar0: Bitmap = AssetsUtils.getBitmap("finishStar0.png")//：爽爽的闪光粒子
    private var finishStar1: Bitmap = AssetsUtils.getBitmap("finishStar1.png")
    private var xiumei01: Bitmap = AssetsUtils.getBitmap("xiumei01.png")
    private var xiumei03: Bitmap = AssetsUtils.getBitmap("xiumei03.png")
    /**
     * Subscription that moves the travelling stars; disposing it stops both the emit-point updates
     * and the endFun call.
     */
    private var finishDisposable: Disposable? = null
    private var finishParticle1: ParticleSystem? = null; //固定爽爽的粒子
    private var finishParticle2: ParticleSystem? = null;

    /**
     * Setting the fields to null after cancelling is what lets a later update with check true see
     * null and rebuild the pair.
     */
    private fun cancelBrowParticle() {
        this.browParticle1?.cancel()
        this.browParticle2?.cancel()
        this.browParticle1 = null
        this.browParticle2 = null
    }

    /**
     * Same cancel-then-null rule, read by updatePowderParticle's refresh test.
     */
    private fun cancelPowderParticle() {
        this.powderParticle1?.cancel()
        this.powderParticle2?.cancel()
        this.powderParticle1 = null
        this.powderParticle2 = null
    }

    private fun cancelShineParticle() {
        this.shineParticle?.cancel()
        this.shineParticle = null
    }

    /**
     * Rebuilds both brow emitters at point: at most 5 particles each, 2000 ms lifetime, 3 per
     * second, launched at speed 0.05–0.08 between 30 and 150 degrees. Unlike the powder and shine
     * builders, it re-arms the 1000 ms timeout itself.
     */
    private fun showBrowParticle(animatorContainer: ViewGroup, color: Int, point: PointF) {
        this.timerHandler.removeCallbacksAndMessages(null)
        this.timerHandler.sendEmptyMessageDelayed(HANDLER_CLEAR_PARTICLE, 1000)
        this.cancelBrowParticle()
        var particle1Bitmap = this.tintColor(this.xiumei01, color)
        var particle2Bitmap = this.tintColor(this.xiumei03, color)
        this.browParticle1 = ParticleSystem(animatorContainer, 5, particle1Bitmap, 2000)
        // run makes the ParticleSystem the receiver, so its own dpToPx scales the acceleration,
        // and returns setAcceleration's result so the chain continues.
        this.browParticle1?.setScaleRange(1f, 1f)
            ?.setSpeedModuleAndAngleRange(0.05f, 0.08f, 30, 150)
            ?.setRotationSpeedRange(0f, 360f)
            ?.run { setAcceleration(dpToPx(1.0E-5f), 90) }
            ?.setFadeOut(0, AccelerateInterpolator())
            ?.emit(point.x.toInt(), point.y.toInt(), 3)
        this.browParticle2 = ParticleSystem(animatorContainer, 5, particle2Bitmap, 2000)
        this.browParticle2?.setScaleRange(1f, 1f)
            ?.setSpeedModuleAndAngleRange(0.05f, 0.08f, 30, 150)
            ?.setRotationSpeedRange(0f, 360f)
            ?.run { setAcceleration(dpToPx(1.0E-5f), 90) }
            ?.setFadeOut(0, AccelerateInterpolator())
            ?.emit(point.x.toInt(), point.y.toInt(), 3)
        // With the flag false, this call only re-sets the same emit point and re-arms the timer;
        // it cannot call back into this method.
        this.updateBrowParticle(animatorContainer, color, point, false);
    }

    /**
     * Rebuilds the two powder emitters: 200-particle cap, 1000 ms lifetime, scale 1.5–1.7, 100 per
     * second. It leaves timerHandler alone, so its callers re-arm the timeout.
     */
    private fun showPowderParticle(animatorContainer: ViewGroup, color: Int, point: PointF){
        this.cancelPowderParticle()
        var particle1Bitmap = this.tintColor(this.fenmo02, color)
        var particle2Bitmap = this.tintColor(this.fenmo03, color)
        this.powderParticle1 = ParticleSystem(animatorContainer, 200, particle1Bitmap, 1000)
        this.powderParticle1?.setScaleRange(1.5f, 1.7f)
            ?.setSpeedRange(0.08f, 0.1f)
            ?.setRotationSpeedRange(0f, 360f)
            ?.run { setAcceleration(dpToPx(1.0E-4f), 90) }
            ?.setFadeOut(1000, AccelerateInterpolator())
            ?.emit(point.x.toInt(), point.y.toInt(), 100)
        this.powderParticle2 = ParticleSystem(animatorContainer, 200, particle2Bitmap, 1000)
        this.powderParticle2?.setScaleRange(1.5f, 1.7f)
            ?.setSpeedRange(0.08f, 0.1f)
            ?.setRotationSpeedRange(0f, 360f)
            ?.run { setAcceleration(dpToPx(1.0E-4f), 90) }
            ?.setFadeOut(1000, AccelerateInterpolator())
            ?.emit(point.x.toInt(), point.y.toInt(), 100)
        this.updatePowderParticle(animatorContainer, color, point, false);
    }

    /**
     * Single-emitter version for the sparkly style: tinted whiteLight, scale 0.6–0.8, 80 per
     * second; the timeout is also left to its callers.
     */
    private fun showShineParticle(animatorContainer: ViewGroup, color: Int, point: PointF) {
        this.cancelShineParticle()
        var particle = this.tintColor(this.whiteLight, color)
        this.shineParticle = ParticleSystem(animatorContainer, 200, particle, 1000)
        this.shineParticle?.setScaleRange(0.6f, 0.8f)
                ?.setSpeedRange(0.05f, 0.1f)
                ?.setRotationSpeedRange(0f, 360f)
                ?.run { setAcceleration(dpToPx(1.0E-4F), 90) }
                ?.setFadeOut(1000, AccelerateInterpolator())
                ?.emit(point.x.toInt(), point.y.toInt(), 80)
        this.updateShineParticle(animatorContainer, color, point, false)
    }

    /**
     * Allocates a new ARGB_8888 bitmap on every call and draws the sprite through an SRC_IN colour
     * filter, so each pixel takes the given colour scaled by the sprite's own alpha. Example: a
     * pixel of alpha 128 under opaque red becomes red at alpha 128, and transparent pixels stay
     * transparent.
     */
    private fun tintColor(bitmap: Bitmap, color: Int): Bitmap {
        var newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(newBitmap)
        var paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap,0f, 0f, paint)
        return newBitmap
    }

    /**
     * With refresh true and either emitter missing, both are rebuilt; showPowderParticle cancels
     * any survivor first. Otherwise the existing emitters move, and if they are null nothing is
     * shown.
     */
    private fun updatePowderParticle(animatorContainer: ViewGroup, color: Int, point: PointF, refresh: Boolean) {
        if (refresh && (this.powderParticle1 == null || this.powderParticle2 == null)) {
            this.showPowderParticle(animatorContainer, color, point);
        } else {
            this.powderParticle1?.updateEmitPoint(point.x.toInt(), point.y.toInt())
            this.powderParticle2?.updateEmitPoint(point.x.toInt(), point.y.toInt())
        }
    }

    /**
     * The same rule for the single shine emitter: rebuild only when refresh is true and it is
     * null; otherwise move it, or do nothing if it is null.
     */
    private fun updateShineParticle(animatorContainer: ViewGroup, color: Int, point: PointF, refresh: Boolean) {
        if (refresh && this.shineParticle == null) {
            this.showShineParticle(animatorContainer, color, point)
        } else {
            this.shineParticle?.updateEmitPoint(point.x.toInt(), point.y.toInt())
        }
    }

    /**
     * 追加动态粒子
     */
    fun addParticle(viewGroup: ViewGroup, color: Int, startPoint: PointF) {
        // Re-arming here means a tap also schedules the clearing of any powder, shine or brow
        // effect 1000 ms later.
        this.timerHandler.removeCallbacksAndMessages(null)
        this.timerHandler.sendEmptyMessageDelayed(HANDLER_CLEAR_PARTICLE, 1000)
        // The tracked shine emitter is cancelled, but the burst below lives only in a local, so
        // stopParticle and cancel cannot reach it; only the 500 ms delayed cancel ends it.
        this.cancelShineParticle()
        var particle = this.tintColor(this.whiteLight, color)
        var shineParticle = ParticleSystem(viewGroup, 200, particle, 1000);
        shineParticle.setScaleRange(0.6f, 0.8f)
                .setSpeedRange(0.05f, 0.1f)
                .setRotationSpeedRange(0f, 360f)
                .setAcceleration(shineParticle.dpToPx(1.0E-4F), 90)
                .setFadeOut(1000, AccelerateInterpolator())
                .emit(startPoint.x.toInt(), startPoint.y.toInt(), 80)
        this.tempHandler.postDelayed({
            shineParticle.cancel()
        }, 500)
    }

    /**
     * Stops every tracked effect, including the travelling stars, and drops the pending timeout.
     */
    fun cancel() {
        this.timerHandler.removeCallbacksAndMessages(null)
        this.cancelPowderParticle()
        this.cancelShineParticle()
        this.cancelBrowParticle()
        this.cancelFinishParticle()
    }

    /**
     * 清除之前绘制的爽爽粒子
     */
    fun cancelFinishParticle() {
        // Disposing first keeps the interval from calling updateEmitPoint or endFun on emitters
        // that are about to be nulled; a flight cancelled early never calls its endFun.
        if (this.finishDisposable != null && this.finishDisposable!!.isDisposed == false) {
            this.finishDisposable!!.dispose()
        }
        this.finishDisposable = null
        this.finishParticle1?.cancel()
        this.finishParticle2?.cancel()
        this.finishParticle1 = null
        this.finishParticle2 = null
    }

    /**
     * 开启爽爽飞粒子，从startPoint移动到toPoint后回调endFun
     */
    fun showFinishedParticle(viewGroup: ViewGroup, startPoint: PointF, toPoint: PointF, endFun: () -> Unit) {
        // A previous flight is dropped without calling its endFun, and its emitters are cancelled
        // before the new pair is built.
        if (this.finishDisposable != null && this.finishDisposable!!.isDisposed == false) {
            this.finishDisposable!!.dispose()
        }
        this.finishParticle1?.cancel()
        this.finishParticle2?.cancel()
        this.finishParticle1 = null
        this.finishParticle2 = null
        // Star emitters: 100-particle cap, 800 ms lifetime, fixed speed 0.05, 40 per second,
        // starting at startPoint.
        this.finishParticle1 = ParticleSystem(viewGroup, 100, this.finishStar0, 800)
        this.finishParticle1?.setScaleRange(1f, 1f)
                ?.setSpeedRange(0.05f, 0.05f)
                ?.setRotationSpeedRange(0f, 360f)
                ?.setFadeOut(1000, AccelerateInterpolator())
                ?.emit(startPoint.x.toInt(), startPoint.y.toInt(), 40)
        this.finishParticle2 = ParticleSystem(viewGroup, 100, this.finishStar1, 800)
        this.finishParticle2?.setScaleRange(1f, 1f)
                ?.setSpeedRange(0.05f, 0.05f)
                ?.setRotationSpeedRange(0f, 360f)
                ?.setFadeOut(1000, AccelerateInterpolator())
                ?.emit(startPoint.x.toInt(), startPoint.y.toInt(), 40)
        // The path is split into 10 equal steps. Example: from (100, 500) to (300, 200) the steps
        // are 20 and -30, so tick 5 emits at (200, 350) and tick 10 lands exactly on (300, 200).
        val pointXDistance = toPoint.x - startPoint.x
        val pointYDistance = (toPoint.y - startPoint.y) / 10
        val pointXDistanceRadio = pointXDistance / 10;
        // intervalRange emits 0 through 10 (11 values), with no initial delay and 30 ms apart, so
        // the flight takes about 300 ms. By default it runs on RxJava's computation scheduler, so
        // the updates and endFun run on that thread.
        var observable = Observable.intervalRange(0, 11, 0, 30, TimeUnit.MILLISECONDS)
        this.finishDisposable = observable.subscribe {aLong ->
            if (this.finishParticle1 != null) {
                this.finishParticle1?.updateEmitPoint((startPoint.x + pointXDistanceRadio * aLong).toInt(), (startPoint.y + pointYDistance * aLong).toInt())
            }
            if (this.finishParticle2 != null) {
                this.finishParticle2?.updateEmitPoint((startPoint.x + pointXDistanceRadio * aLong).toInt(), (startPoint.y + pointYDistance * aLong).toInt())
            }
            // Tick 10 is the last value: emitting stops while launched stars live out their
            // lifetime, and endFun is called exactly once.
            if (aLong >= 10) {
                this.finishParticle1?.stopEmitting()
                this.finishParticle2?.stopEmitting()
                endFun()
            }
        }
    }

    /**
     * isSparkly chooses the shine emitter over the powder pair; the chosen effect is rebuilt at
     * startPoint, and the other style keeps running until the timeout.
     */
    fun showParticle(viewGroup: ViewGroup, color: Int, startPoint: PointF, isSparkly: Boolean) {
        this.timerHandler.removeCallbacksAndMessages(null)
        this.timerHandler.sendEmptyMessageDelayed(HANDLER_CLEAR_PARTICLE, 1000)
        if (isSparkly) {
            this.showShineParticle(viewGroup, color, startPoint);
        } else {
            this.showPowderParticle(viewGroup, color, startPoint);
        }
    }

    /**
     * This is the timeout's target: it clears powder, shine and brow effects but not the
     * travelling stars or the addParticle bursts.
     */
    fun stopParticle() {
        this.timerHandler.removeCallbacksAndMessages(null)
        this.cancelPowderParticle()
        this.cancelShineParticle()
        this.cancelBrowParticle()
    }

    /**
     * Each call pushes the 1000 ms timeout back, so the effect lasts until the calls stop. With
     * check true, a missing pair is rebuilt at point; otherwise the pair follows point, or nothing
     * happens if it is gone.
     */
    fun updateBrowParticle(viewGroup: ViewGroup, color: Int, point: PointF, check: Boolean) {
        this.timerHandler.removeCallbacksAndMessages(null)
        this.timerHandler.sendEmptyMessageDelayed(HANDLER_CLEAR_PARTICLE, 1000)
        if (check && (this.browParticle1 == null || this.browParticle2 == null)) {
            this.showBrowParticle(viewGroup, color, point);
        } else {
            this.browParticle1?.updateEmitPoint(point.x.toInt(), point.y.toInt())
            this.browParticle2?.updateEmitPoint(point.x.toInt(), point.y.toInt())
        }
    }

    /**
     * check is passed as the refresh flag, so true rebuilds a missing effect of the chosen style
     * and false only moves an existing one.
     */
    fun updateParticlePosition(viewGroup: ViewGroup, color: Int, point: PointF, isSparkly: Boolean, check: Boolean) {
        this.timerHandler.removeCallbacksAndMessages(null)
        this.timerHandler.sendEmptyMessageDelayed(HANDLER_CLEAR_PARTICLE, 1000)
        if (isSparkly) {
            this.updateShineParticle(viewGroup, color, point, check);
        } else {
            this.updatePowderParticle(viewGroup, color, point, check);
        }
    }
}
