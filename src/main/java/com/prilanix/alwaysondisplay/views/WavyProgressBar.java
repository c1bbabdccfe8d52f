/*
 * Draws a seek bar with a track, a played segment and a round thumb, and animates the played
 * segment as a moving sine wave while playing. progress and maxProgress place the thumb.
 * WavyMusicPlayerView writes them during playback, and touch drags write progress back through
 * updateProgressFromX, which also sends a seek to the media controller. WavyMusicPlayerView reads
 * the dragging flag and skips playback updates while it is true. The wave animator is dropped on
 * detach and rebuilt on attach.
 */
package com.prilanix.alwaysondisplay.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.session.MediaController;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import animators.ViewUpdateListener;

import callbacks.ActivitySeekListener;

import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.services.BatteryService;
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;

import androidx.core.content.ContextCompat;

import listeners.SeekBarChangeListener;
import listeners.WavySeekListener;

import kotlin.ranges.RangesKt;

import seek.WavyProgressListener;

public final class WavyProgressBar extends View {
    public static final int DEFAULT_VALUE = 0;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while true, onDraw draws a straight
     * played segment instead of the wave.
     */
    public boolean dragging;
    public final float amplitude;
    public final Paint haloPaint;
    public final float thumbRadius;
    public final Paint wavePaint;
    public final Path wavePath;
    public ValueAnimator waveAnimator;
    public final float waveFrequency;
    public final Paint thumbPaint;
    /**
     * Defaults to 100; a value of 0 or less pins the thumb to the left edge.
     */
    public float maxProgress;
    public float phase;
    public float progress;
    public SeekBarChangeListener seekBarChangeListener;
    public final Paint trackPaint;
    public final float density;
    public boolean playing;

    public WavyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.maxProgress = 100.0f;

        // Sizes are given in dp and converted to pixels: at density 2, the amplitude is 8 px, the
        // stroke 10 px and the thumb radius 12 px.
        float density = getResources().getDisplayMetrics().density;
        this.density = density;
        this.amplitude = 4.0f * density;
        float f4 = 5.0f * density;
        this.thumbRadius = 6.0f * density;
        // Radians per pixel of x, so one full wave spans about 251 px (2π / 0.025) at any density.
        this.waveFrequency = 0.025f;
        Paint wave = new Paint(1);
        wave.setStyle(Paint.Style.STROKE);
        wave.setStrokeWidth(f4);
        wave.setStrokeCap(Paint.Cap.ROUND);
        wave.setColor(ContextCompat.getColor(context, R.color.seekbar_wave));
        this.wavePaint = wave;

        Paint track = new Paint(1);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(f4);
        track.setStrokeCap(Paint.Cap.ROUND);
        track.setColor(ContextCompat.getColor(context, R.color.seekbar_track));
        this.trackPaint = track;

        Paint thumb = new Paint(1);
        thumb.setStyle(Paint.Style.FILL);
        thumb.setColor(ContextCompat.getColor(context, R.color.seekbar_thumb));
        this.thumbPaint = thumb;

        // The halo starts with the track color, and neither setWaveColor nor setTrackColor changes
        // it.
        Paint halo = new Paint(1);
        halo.setStyle(Paint.Style.FILL);
        halo.setColor(ContextCompat.getColor(context, R.color.seekbar_track));
        this.haloPaint = halo;

        this.wavePath = new Path();
        createAnimator();
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Each side is inset by 4 dp plus the thumb radius so the thumb stays inside the view. At
     * density 2 and width 440 the inset is 20 and the usable width 400; progress 30 of 120 gives
     * fraction 0.25 and x 120.
     */
    private final float getProgressX() {
        float left = (4 * this.density) + this.thumbRadius;
        float total_usable_width = getWidth() - (2 * left);
        float fraction = this.maxProgress > 0.0f ? RangesKt.coerceIn(this.progress / this.maxProgress, 0.0f, 1.0f) : 0.0f;
        return left + (total_usable_width * fraction);
    }

    public final void setPlaying(boolean playing) {
        if (this.playing == playing) {
            return;
        }
        this.playing = playing;
        if (playing) {
            ValueAnimator valueAnimator = this.waveAnimator;
            // The animator is null while detached; the playing flag is still stored, and
            // onAttachedToWindow starts the animator later.
            if (valueAnimator != null) {
                valueAnimator.start();
            }
        } else {
            ValueAnimator valueAnimator2 = this.waveAnimator;
            if (valueAnimator2 != null) {
                valueAnimator2.cancel();
            }
            invalidate();
        }
    }

    public final void setWaveColor(int color) {
        this.wavePaint.setColor(color);
        this.thumbPaint.setColor(color);
        invalidate();
    }

    public final void setTrackColor(int color) {
        this.trackPaint.setColor(color);
        invalidate();
    }

    public final void createAnimator() {
        // Runs from 0 to 2π over 1100 ms with linear timing and repeats without end (-1 is
        // INFINITE), restarting from 0 each cycle. Each frame goes to a ViewUpdateListener that
        // holds this view.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, ((float) Math.PI) * 2.0f);
        animator.setDuration(1100L);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ViewUpdateListener(1, this));
        this.waveAnimator = animator;
    }

    /**
     * Maps a touch x to progress within the same inset as getProgressX, clamping x to the usable
     * span first. At density 2, width 440 and maxProgress 120, x 220 gives (220 - 20) / 400 * 120
     * = 60, and x 5 clamps to 20 and gives 0.
     */
    public final void updateProgressFromX(float x) {
        float f = (this.density * 4) + this.thumbRadius;
        float width = getWidth() - (2 * f);
        float newProgress = ((RangesKt.coerceIn(x, f, getWidth() - f) - f) / width) * this.maxProgress;
        // A seek is sent only when the value changes, so a drag sends one for each move event that
        // shifts the progress.
        if (newProgress != this.progress) {
            this.progress = newProgress;
            SeekBarChangeListener seekBarChangeListener = this.seekBarChangeListener;
            if (seekBarChangeListener != null) {
                // The casts need the listener to be a WavyProgressListener owned by a
                // WavyMusicPlayerView. That view's seek listener must be an ActivitySeekListener
                // whose target is a BatteryChargingAnimationActivity.
                WavyMusicPlayerView wavyMusicPlayerView = (WavyMusicPlayerView) ((WavyProgressListener) seekBarChangeListener).owner;
                WavySeekListener seekListener = wavyMusicPlayerView.seekListener;
                if (seekListener != null) {
                    // The cast truncates toward zero, so 60.9 seeks to 60.
                    long position = (long) newProgress;
                    BatteryChargingAnimationActivity batteryChargingAnimationActivity = (BatteryChargingAnimationActivity) ((ActivitySeekListener) seekListener).target;
                    BatteryService batteryService = batteryChargingAnimationActivity.batteryService;
                    if (batteryService != null) {
                        MediaController mediaController = batteryService.getMediaController();
                        if (mediaController != null) {
                            MediaController.TransportControls transportControls = mediaController.getTransportControls();
                            if (transportControls != null) {
                                transportControls.seekTo(position);
                            }
                        }
                    }
                }
            }
            invalidate();
        }
    }

    public final void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow sets the animator to null, so reattaching rebuilds it before
        // playback resumes.
        if (this.waveAnimator == null) {
            createAnimator();
        }
        if (this.playing) {
            ValueAnimator valueAnimator = this.waveAnimator;
            if (valueAnimator != null) {
                valueAnimator.start();
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator valueAnimator = this.waveAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.waveAnimator = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float fHeight = getHeight() / 2.0f;
        float fMax = ((4 * this.density) + this.thumbRadius) + 0.0f;
        float fWidth = getWidth() - fMax;
        float fProgressX = getProgressX();
        // The unplayed track runs from the thumb to the right inset; at full progress it has zero
        // length and is skipped.
        if (fProgressX < fWidth) {
            canvas.drawLine(fProgressX, fHeight, fWidth, fHeight, this.trackPaint);
        }
        if (fProgressX > fMax) {
            // When paused or dragging, the played part is a flat line; the wave is drawn only
            // while playing and not dragging.
            if (!this.playing || this.dragging) {
                canvas.drawLine(fMax, fHeight, fProgressX, fHeight, this.wavePaint);
            } else {
                // Sine wave from the left edge up to the thumb, sampled every 2px
                this.wavePath.reset();
                boolean z4 = true;
                float f = fMax;
                while (f <= fProgressX) {
                    float fSin = fHeight + (this.amplitude * ((float) Math.sin(this.waveFrequency * f + this.phase)));
                    if (z4) {
                        this.wavePath.moveTo(f, fSin);
                        z4 = false;
                    } else {
                        this.wavePath.lineTo(f, fSin);
                    }
                    f += 2.0f;
                }
                // The 2 px steps can stop short of the thumb, so one last point is placed exactly
                // at its x.
                this.wavePath.lineTo(fProgressX, fHeight + (this.amplitude * ((float) Math.sin(this.waveFrequency * fProgressX + this.phase))));
                canvas.drawPath(this.wavePath, this.wavePaint);
            }
        }
        // The halo is 1 dp wider than the thumb and is drawn first, so the thumb sits on top of
        // it.
        canvas.drawCircle(fProgressX, fHeight, (1 * this.density) + this.thumbRadius, this.haloPaint);
        canvas.drawCircle(fProgressX, fHeight, this.thumbRadius, this.thumbPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height leaves room for the wave peaks and the thumb, plus 16 dp. At density
        // 2 that is 16 + 24 + 32 = 72 px.
        float fMax = ((this.amplitude * 2) + (this.thumbRadius * 2)) + 0.0f;
        int defaultHeight = (int) (((16 * this.density) + fMax) + 0.0f);
        View.MeasureSpec.getMode(widthMeasureSpec);
        int specSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and caps the default at the parent's limit;
        // 1073741824 is EXACTLY and takes the given size; UNSPECIFIED keeps the default. The width
        // always takes the spec size.
        if (mode == Integer.MIN_VALUE) {
            defaultHeight = Math.min(defaultHeight, size);
        } else if (mode == 1073741824) {
            defaultHeight = size;
        }
        setMeasuredDimension(specSize, defaultHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        // ACTION_DOWN (0) moves the thumb to the finger and seeks at once, then asks the parents
        // not to intercept, so a scrolling container cannot take over the drag.
        if (action == 0) {
            this.dragging = true;
            updateProgressFromX(event.getX());
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        // Actions 1 and 2 are ACTION_UP and ACTION_MOVE; 3 is ACTION_CANCEL, which ends a drag
        // without a seek.
        if (action != 1 && action != 2) {
            if (action == 3) {
                if (this.dragging) {
                    this.dragging = false;
                    ViewParent parent2 = getParent();
                    if (parent2 != null) {
                        parent2.requestDisallowInterceptTouchEvent(false);
                    }
                    invalidate();
                    return true;
                }
            }
        } else {
            if (!this.dragging) {
                return super.onTouchEvent(event);
            }
            if (event.getAction() == 2) {
                updateProgressFromX(event.getX());
                return true;
            }
            // ACTION_UP does not read its x; the last seek came from the preceding DOWN or MOVE,
            // and the redraw lets the wave resume.
            this.dragging = false;
            ViewParent parent3 = getParent();
            if (parent3 != null) {
                parent3.requestDisallowInterceptTouchEvent(false);
            }
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
