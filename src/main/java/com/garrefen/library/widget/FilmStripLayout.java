/*
 * Horizontal image pager that shows one picture at a time, either from URLs loaded with Glide
 * without disk or memory caching, or from resource ids loaded with Picasso. Three ImageViews are
 * reused as the previous, current and next page, laid side by side with only the middle one on
 * screen. Interception claims a gesture past the touch slop, onTouchEvent drags all three views,
 * and release animates them back or one full width over. onAnimationEnd then rotates the view
 * references, steps selectedPosition with wrap-around, loads the newly exposed neighbor and
 * reports the position.
 */
package com.garrefen.library.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger2;

import com.garrefen.library.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.squareup.picasso.Picasso;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FilmStripLayout extends ViewGroup implements Animator.AnimatorListener {
	private String[] urls;
	private int[] resourceIds;
	private boolean dragging = false;
	private float downX;
	/**
	 * selectedPosition is the index in the center view, and count is the length of the active
	 * array. pendingDirection is +1 for next, -1 for previous and 0 for snapping back; it is set
	 * on release and consumed in onAnimationEnd.
	 */
	private int touchSlop, selectedPosition, count, pendingDirection = 0;
	private ImageView leftView, centerView, rightView;
	private boolean touchEnabled;
	private PositionListener positionListener;
	private RecyclerView recyclerView;
	private long lastDownTime;
	private ImageView.ScaleType scaleType;
	/**
	 * True from the start of the center slide until it ends or is canceled; no new gesture is
	 * claimed meanwhile.
	 */
	private boolean animating = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (animating)
			return false;

		switch (MotionEventCompat.getActionMasked(ev)) {
			case MotionEvent.ACTION_MOVE:
				// Once dragging, every further move is claimed so the child views do not get it.
				if (dragging)
					return true;
				// Only a single-finger move beyond the system touch slop counts as a horizontal
				// drag.
				if (horizontalDistance(ev) > touchSlop && ev.getPointerCount() == 1) {
					dragging = true;
					return true;
				}
				break;
			case MotionEvent.ACTION_DOWN:
				// downX is the baseline for both the slop check here and the translation in
				// onTouchEvent.
				downX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		return false;
	}

	public FilmStripLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilmStripLayout, 0, 0);
		int scaleTypeValue = typedArray.getInt(R.styleable.FilmStripLayout_android_scaleType, -1);
		// The attribute value is used as an index into ScaleType.values(); a value of 0 or an
		// absent attribute falls back to FIT_CENTER.
		if (scaleTypeValue > 0) {
			scaleType = ImageView.ScaleType.values()[scaleTypeValue];
		} else {
			scaleType = ImageView.ScaleType.FIT_CENTER;
		}
	}

	private ImageView createImageView(boolean enableTransition) {
		ImageView imageView = new ImageView(getContext(), null);
		if (enableTransition) {
			// Only the center view gets the transition name, so shared-element transitions target
			// the visible image.
			imageView.setTransitionName(getContext().getString(R.string.order_image));
		}
		imageView.setScaleType(scaleType);
		imageView.setBackgroundColor(Color.BLACK);
		// addViewInLayout adds the child without requesting another layout pass, which matters
		// because this runs inside onLayout. The -1, -1 params mean match parent.
		addViewInLayout(imageView, -1, new LayoutParams(-1, -1), true);
		// This layout does not measure its children elsewhere, so each view is measured here to
		// exactly this view's size.
		imageView.measure(MeasureSpec.EXACTLY | getWidth(), MeasureSpec.EXACTLY | getHeight());
		return imageView;
	}

	private int horizontalDistance(MotionEvent ev) {
		return (int)Math.abs(ev.getX() - downX);
	}

	private void loadImage(int index, ImageView imageView) {
		// URLs win whenever the index lies inside the URL array, and resource ids are used
		// otherwise. An index outside both leaves the view showing its previous image.
		if (urls == null || index < 0 || index >= urls.length) {
			if (resourceIds != null && index >= 0 && index < resourceIds.length) {
				Picasso.get().load(resourceIds[index]).into(imageView);
			}
		} else {
			((RequestBuilder<Drawable>)((RequestBuilder)Glide.with(this)
					.load(urls[index]).diskCacheStrategy(DiskCacheStrategy.NONE))
					.skipMemoryCache(true)).into(imageView);
		}
	}

	// Places the three views side by side: previous, current, next.
	private void layoutViews() {
		// Clears translations from a drag or slide so each view sits exactly in its laid-out slot.
		leftView.setTranslationX(0.0f);
		centerView.setTranslationX(0.0f);
		rightView.setTranslationX(0.0f);
		
		// Left and right views sit one full width off either side, so shifting all three by the
		// same amount slides a neighbor into view.
		leftView.layout(-getWidth(), 0, 0, getHeight());
		centerView.layout(0, 0, getWidth(), getHeight());
		rightView.layout(getWidth(), 0, getWidth() * 2, getHeight());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Views are created on the first layout that has a size, and images reload on every size
		// change.
		if (changed) {
			if (getChildCount() == 0) {
				leftView = createImageView(false);
				centerView = createImageView(true);
				rightView = createImageView(false);
			}
			layoutViews();
			refreshImages();
		}
	}

	private void refreshImages() {
		if (centerView != null) {
			loadImage(selectedPosition, centerView);
			loadImage(getNextPosition(), rightView);
			loadImage(getPreviousPosition(), leftView);
		}
	}

	private int getNextPosition() {
		// Wraps around: with count 5, position 4 gives 0. With count 0 the result is out of range
		// and loadImage skips it.
		return selectedPosition == count - 1 ? 0 : selectedPosition + 1;
	}

	private int getPreviousPosition() {
		// Wraps around: position 0 gives count - 1.
		return selectedPosition == 0 ? count - 1 : selectedPosition - 1;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touch stays off until setEnableTouch(true) and one of the setUrls overloads have been
		// called.
		if (!touchEnabled || (urls == null && resourceIds == null))
			return false;
		switch (MotionEventCompat.getActionMasked(ev)) {
			case MotionEvent.ACTION_DOWN:
				lastDownTime = System.currentTimeMillis();
				if (recyclerView != null) {
					// Keeps an enclosing RecyclerView from taking over the gesture, for example as
					// a vertical scroll, while the finger is down.
					recyclerView.requestDisallowInterceptTouchEvent(true);
				}
				if (animating)
					return false;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				float targetTranslateX = 0;
				float currentTranslateX = ev.getX() - downX;
				// Dragging right on the first page or left on the last page is refused, so
				// gestures never wrap even though the position arithmetic does.
				boolean canScroll = selectedPosition != 0 || currentTranslateX <= 0;
				canScroll = canScroll && (selectedPosition != count - 1 || currentTranslateX >= 0);
				if (canScroll) {
					// For a width of 1000, a drag past 200 pixels always switches, and a touch
					// held under 500 ms switches once past 50 pixels. Anything shorter animates
					// back to 0.
					long clickTime = System.currentTimeMillis() - lastDownTime;
					pendingDirection = 0;
					// Switch page on a long drag or a quick flick; otherwise snap back.
					if (Math.abs(currentTranslateX) > getWidth() / 5 || (clickTime < 500 && Math.abs(currentTranslateX) > getWidth() / 20)) {
						// Dividing by the magnitude yields +1 for a drag to the left (next page)
						// and -1 for a drag to the right; the thresholds guarantee a nonzero
						// distance.
						pendingDirection = (int)(-currentTranslateX / Math.abs(currentTranslateX));
						targetTranslateX = -getWidth() * pendingDirection;
					}
					ObjectAnimator centerAni = ObjectAnimator.ofFloat(centerView, "translationX", targetTranslateX);
					// Only the center animation carries the listener; the other two use the same
					// default duration and run alongside it.
					centerAni.addListener(this);
					centerAni.start();
					ObjectAnimator.ofFloat(leftView, "translationX", targetTranslateX).start();
					ObjectAnimator.ofFloat(rightView, "translationX", targetTranslateX).start();
				}
				// The release is always consumed, even when no slide starts.
				return true;

			case MotionEvent.ACTION_MOVE:
				float distance = ev.getX() - downX;
				canScroll = selectedPosition != 0 || distance <= 0;
				canScroll = canScroll && (selectedPosition != count - 1 || distance >= 0);
				if (canScroll) {
					// All three views move by the raw finger distance, which keeps them edge to
					// edge.
					leftView.setTranslationX(distance);
					rightView.setTranslationX(distance);
					centerView.setTranslationX(distance);
					return true;
				} else {
					return false;
				}
		}
		return true;
	}

	public void setCurrentPosition(int position) {
		if (urls != null) {
			// Only applied when URLs are set; values past the end are clamped to the last index.
			selectedPosition = position;
			if (position >= count) {
				selectedPosition = count - 1;
			}
		}
		refreshImages();
	}

	public void setEnableTouch(boolean enableTouch) {
		touchEnabled = enableTouch;
	}

	public interface PositionListener {
		void onPositionChanged(int newPositon);
	}

	public void setPositionChangeListener(PositionListener listener) {
		this.positionListener = listener;
	}

	public void setScrollableParentView(View parent) {
		if (parent instanceof RecyclerView) {
			recyclerView = (RecyclerView)parent;
		}
	}

	public void setUrls(String[] urls) {
		selectedPosition = 0;
		this.urls = urls;
		// count follows whichever array was set last, and the selection resets to the first image.
		count = urls.length;
		refreshImages();
	}

	public void setUrls(int[] resourceIds) {
		selectedPosition = 0;
		// A URL array set earlier stays in place and still takes priority in loadImage for indices
		// within it.
		this.resourceIds = resourceIds;
		count = resourceIds.length;
		refreshImages();
	}

	@Override
	public void onAnimationStart(Animator animator) {
		animating = true;
	}

	@SuppressLint("NewApi")
	@Override
	public void onAnimationEnd(Animator animator) {
		Logger2.log("Linh", "OnAnimation End");
		// Rotate the three views so the new selection sits in the center.
		if (pendingDirection > 0) {
			// Forward: the old left view, now off screen, becomes the right view and loads the
			// next image, while the old center keeps its picture as the new left. With count 3,
			// position 2 moves to 0 and the new right shows 1.
			selectedPosition++;
			if (selectedPosition >= count) {
				selectedPosition = 0;
			}
			ImageView swap = leftView;
			leftView = centerView;
			centerView = rightView;
			rightView = swap;

			loadImage(getNextPosition(), rightView);
			if (positionListener != null) {
				positionListener.onPositionChanged(selectedPosition);
			}
		} else if (pendingDirection < 0) {
			// Backward mirrors this: the old right view is recycled to the left and loads the
			// previous image.
			selectedPosition--;
			if (selectedPosition < 0) {
				selectedPosition = count - 1;
			}
			ImageView swap = rightView;
			rightView = centerView;
			centerView = leftView;
			leftView = swap;
			loadImage(getPreviousPosition(), leftView);
			if (positionListener != null) {
				positionListener.onPositionChanged(selectedPosition);
			}
		}
		// Resets translations and slots for the rotated references; with pendingDirection 0 this
		// is just the snap-back.
		layoutViews();
		animating = false;
		// Detaches this layout from the finished animator.
		animator.removeAllListeners();
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// A canceled slide only clears the flag; no rotation or re-layout happens here.
		animating = false;
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	/**
	 * Index of the image in the center view.
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}
}
