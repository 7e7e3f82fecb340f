// Stand-in for the PAG renderer (not rebuilt): a view that draws nothing. play() reports start,
// update and then repeat or end to the listeners, posted to the main thread, one cycle per
// CYCLE_MILLIS, respecting the repeat count (1 by default; 0 or less repeats forever). It plays
// whether or not a composition is set, so flows that wait for the end go on.
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    /** How long one "played" cycle takes. */
    static final long CYCLE_MILLIS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGComposition composition;
    private int repeatCount = 1;
    private int cyclesDone;
    private boolean playing;
    private boolean pausedWhileDetached;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    /** Starts from the beginning; a play in progress is restarted without a cancel report. */
    public void play() {
        mainHandler.removeCallbacksAndMessages(null);
        pausedWhileDetached = false;
        playing = true;
        cyclesDone = 0;
        mainHandler.post(() -> {
            for (PAGViewListener listener : snapshot()) {
                listener.onAnimationStart(this);
            }
            for (PAGViewListener listener : snapshot()) {
                listener.onAnimationUpdate(this);
            }
            mainHandler.postDelayed(this::endCycle, CYCLE_MILLIS);
        });
    }

    /** Stops a play in progress and reports it cancelled. */
    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
        pausedWhileDetached = false;
        if (playing) {
            playing = false;
            for (PAGViewListener listener : snapshot()) {
                listener.onAnimationCancel(this);
            }
        }
    }

    /** A view that leaves the window pauses, so a looping play does not outlive its screen. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playing) {
            mainHandler.removeCallbacksAndMessages(null);
            pausedWhileDetached = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedWhileDetached) {
            pausedWhileDetached = false;
            mainHandler.postDelayed(this::endCycle, CYCLE_MILLIS);
        }
    }

    private void endCycle() {
        cyclesDone++;
        for (PAGViewListener listener : snapshot()) {
            listener.onAnimationUpdate(this);
        }
        if (repeatCount <= 0 || cyclesDone < repeatCount) {
            for (PAGViewListener listener : snapshot()) {
                listener.onAnimationRepeat(this);
            }
            mainHandler.postDelayed(this::endCycle, CYCLE_MILLIS);
        } else {
            playing = false;
            for (PAGViewListener listener : snapshot()) {
                listener.onAnimationEnd(this);
            }
        }
    }

    private List<PAGViewListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        /** Not every listener in the app implements this one. */
        default void onAnimationUpdate(PAGView view) {
        }
    }
}
