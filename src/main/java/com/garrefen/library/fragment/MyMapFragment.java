/*
 * Wraps the map fragment's view in a touch-intercepting frame with a placeholder image and a
 * location overlay, and turns raw touches into drags, taps, double taps and pinch zooms. Touches
 * pass through MapTouchFrameLayout, which counts pointers, switches off the map's own gestures
 * while two or more fingers are down, and sends those events to a ScaleGestureDetector whose
 * callbacks zoom the camera. Taps are delayed through MapEventHandler so that a following tap can
 * turn them into a double tap. The same handler hides the placeholder if the map is not ready
 * within five seconds. Every map request ends in setupMap, which styles the map, registers the
 * camera listeners and keeps the overlay's projection in step with the camera.
 */
package com.garrefen.library.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.Logger2;

import com.garrefen.library.BaseApplication;
import com.garrefen.library.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MapStyleOptions;

import app.map.MapLocation;
import app.map.MapOverlayView;

import java.lang.ref.WeakReference;

import app.ui.MapEventListener;
import app.ui.MapLoadListener;
import app.camera.LocaleContextWrapper;

/**
 * The fragment is its own MapEventListener and scale listener: onCreateView sets listener to this,
 * so double taps zoom the camera while the other event callbacks do nothing unless setListener
 * installs a different listener.
 */
public class MyMapFragment extends SupportMapFragment implements ScaleGestureDetector.OnScaleGestureListener, MapEventListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {
    /**
     * Message codes for MapEventHandler: SHOW_TAP delivers a tap once the double-tap window has
     * closed, and HIDE_PLACEHOLDER fires when the map-ready timeout runs out.
     */
    public static final int HANDLER_MESSAGE_SHOW_TAP = 119;
    public static final int HANDLER_MESSAGE_HIDE_PLACEHOLDER = 120;

    /**
     * Sits between the fragment's root layout and the map view, so every touch reaches
     * dispatchTouchEvent and onInterceptTouchEvent before the map sees it; it reads and writes the
     * outer fragment's pointer, tap and detector state.
     */
    public class MapTouchFrameLayout extends FrameLayout {
        /**
         * True from the first ACTION_MOVE until the next ACTION_UP, so onDragStart and onDragEnd
         * are each sent once per gesture.
         */
        private boolean dragging = false;

        public MapTouchFrameLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            final int action = event.getAction();
            // The pointer count is kept by hand: ACTION_DOWN resets it to 1, each extra finger
            // adds one, each lifted extra finger subtracts one, and the final ACTION_UP resets it
            // to 0; for example, two fingers down and then one lifted gives 1, 2, 1.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pointerCount = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    pointerCount++;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    pointerCount--;
                    break;
                case MotionEvent.ACTION_UP:
                    pointerCount = 0;
                    if (dragging) {
                        dragging = false;
                        if (listener != null) {
                            listener.onDragEnd();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Any movement counts as a drag, including the movement of a pinch.
                    if (!dragging) {
                        dragging = true;
                        if (listener != null) {
                            listener.onDragStart();
                        }
                    }
                    break;
            }

            // With several pointers the map's own gestures are disabled and zooming goes through the scale detector
            if (pointerCount > 1) {
                disableScroll();
            } else {
                // Once every finger is up, refreshMap runs half a second later to turn the map's
                // gestures back on; View.postDelayed runs it on the UI thread.
                if (pointerCount < 1) {
                    postDelayed(this::refreshMap, 500);
                }
            }

            // Multi-pointer events go only to the scale detector and are never dispatched to the
            // map view underneath.
            if (pointerCount > 1 && scaleDetector != null) {
                return scaleDetector.onTouchEvent(event);
            }
            return super.dispatchTouchEvent(event);
        }

        /**
         * Re-requests the map with restoreGestures as the ready callback; this goes through the
         * overridden getMapAsync, so setupMap runs again and restoreGestures replaces the stored
         * ready callback.
         */
        private void refreshMap() {
            requestMapAsync();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // The detector also sees events on the single-pointer path through
            // super.dispatchTouchEvent, so it has the gesture from its first ACTION_DOWN before a
            // second finger moves events to the direct path above.
            if (scaleDetector != null) {
                scaleDetector.onTouchEvent(event);
            }
            // getAction is not masked here, so only the plain first-down and last-up actions match
            // these cases.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchDownTime = System.currentTimeMillis();
                    if (getParent() != null) {
                        // Asking the parent not to intercept keeps an enclosing scrolling
                        // container from taking the gesture away from the map.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    // A second tap shortly after the previous one is a double tap
                    if (System.currentTimeMillis() - lastTapTime < 300) {
                        // Cancelling the pending single-tap message keeps the first tap of a
                        // double tap from being reported as a tap; returning true intercepts this
                        // up, so the map view receives a cancel instead.
                        if (handler.hasMessages(HANDLER_MESSAGE_SHOW_TAP)) {
                            handler.removeMessages(HANDLER_MESSAGE_SHOW_TAP);
                        }
                        dispatchDoubleTap();
                        return true;
                    }

                    // Only a press released within 300 ms of its down counts as a tap, and it is
                    // delivered a further 300 ms later if no second tap arrives; for example, a
                    // down at 1000 and an up at 1200 schedule delivery at about 1500.
                    if (System.currentTimeMillis() - touchDownTime < 300) {
                        tapX = event.getX();
                        tapY = event.getY();

                        // Store tap up time and position
                        lastTapTime = System.currentTimeMillis();
                        if (handler.hasMessages(HANDLER_MESSAGE_SHOW_TAP)) {
                            handler.removeMessages(HANDLER_MESSAGE_SHOW_TAP);
                        }
                        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SHOW_TAP, 300);
                    }
                    break;
                }
            }
            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * The caller's ready callback, run by setupMap after the map has been styled.
     */
    private OnMapReadyCallback mapReadyCallback;
    /**
     * Null until the first setupMap or restoreGestures call; the gesture, zoom and placeholder
     * code checks it first.
     */
    private GoogleMap map;
    private ScaleGestureDetector scaleDetector;
    /**
     * Span at the previous zoom step; -1 marks that no span has been recorded since the scale
     * gesture began or ended.
     */
    private float lastSpan = -1f;
    private MapEventListener listener;
    private int pointerCount;
    private FrameLayout container;
    private ImageView placeholder;
    private MapOverlayView overlay;
    /**
     * touchDownTime is the last first-finger down and lastTapTime is the up time of the last
     * accepted tap, both in milliseconds from System.currentTimeMillis.
     */
    private long touchDownTime, lastTapTime;
    /**
     * Position of the last tap in the container's coordinates, looked up in the overlay when the
     * delayed tap fires.
     */
    private float tapX, tapY;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment.
     */
    private MapEventHandler handler = new MapEventHandler(this);
    /**
     * Starts true and is not reassigned in this class, so restoreGestures re-enables gestures
     * whenever scrolling is off.
     */
    private boolean gesturesPending = true;
    private MapLoadListener loadListener;
    private View mapView;
    /**
     * Time of the last zoom step applied by onScale, used to keep steps at least 100 ms apart.
     */
    private long lastZoomTime;

    /**
     * Stores the load listener that hidePlaceholder's timeout reports to, then starts the map
     * request.
     */
    public void getMapAsyncWithListener(com.google.android.gms.maps.OnMapReadyCallback mapReadyCallback, MapLoadListener listener) {
        this.loadListener = listener;
        getMapAsync(mapReadyCallback);
    }

    /**
     * Static and holding only a weak reference, so messages queued for up to five seconds do not
     * keep the fragment reachable; a message whose fragment is gone is dropped.
     */
    public static class MapEventHandler extends Handler {

        private final WeakReference<MyMapFragment> fragmentRef;

        /**
         * Creates a new MapEventHandler instance.
         *
         * @param fragment The {@link MyMapFragment} instance to use as weak reference.
         */
        public MapEventHandler(MyMapFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_HIDE_PLACEHOLDER:
                    final MyMapFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        fragment.hidePlaceholder();
                    }
                    break;
                case HANDLER_MESSAGE_SHOW_TAP:
                    final MyMapFragment fragment2 = fragmentRef.get();
                    if (fragment2 != null) {
                        fragment2.handleDelayedTap();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Walks the view tree depth first and makes each SurfaceView's background transparent; all
     * other views keep their backgrounds.
     */
    private void clearSurfaceBackgrounds(ViewGroup root) {
        final int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                clearSurfaceBackgrounds((ViewGroup) child);
            } else if (child instanceof SurfaceView) {
                child.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Runs 300 ms after a tap unless a second tap cancelled it. The single-tap notice goes out
     * only when the press lasted under 100 ms, for example a down at 1000 and an up at 1080. Every
     * delivered tap is still resolved to a MapLocation through the overlay and passed to
     * onMapTapped when a location is found.
     */
    private void handleDelayedTap() {
        if (!isAdded()) return;
        if (lastTapTime - touchDownTime < 100) {
            notifySingleTap();
        }
        if (listener != null) {
            MapLocation location = overlay.getLocationAt(tapX, tapY);
            if (location != null) {
                listener.onMapTapped(location);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map view from SupportMapFragment is placed inside the touch frame, stacked bottom to
        // top as map, full-size placeholder, then overlay.
        mapView = super.onCreateView(inflater, container, savedInstanceState);

        final FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_my_maps, null, false);
        this.container = new MapTouchFrameLayout(getActivity());
        this.container.addView(mapView);

        placeholder = new ImageView(getActivity());
        placeholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        placeholder.setImageResource(R.drawable.pattern);
        this.container.addView(placeholder,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        overlay = new MapOverlayView(getContext());
        this.container.addView(overlay);
        // Runs after the map view is added, so that the map's surfaces are reached.
        clearSurfaceBackgrounds(this.container);
        setListener(this);
        createScaleDetector(getContext(), this);
        placeholder.setVisibility(View.VISIBLE);
        root.addView(this.container);

        return root;
    }

    /**
     * Turns off every map gesture, not only scrolling, and only while scrolling is still on, so
     * repeated multi-touch events do not rewrite the settings each time.
     */
    private void disableScroll() {
        if (map != null && map.getUiSettings().isScrollGesturesEnabled()) {
            map.getUiSettings().setAllGesturesEnabled(false);
        }
    }

    private void dispatchDoubleTap() {
        if (listener != null) {
            listener.onDoubleTap();
        }
    }

    public void setListener(MapEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDragStart() {

    }

    @Override
    public void onAttach(Context context) {
        // The fragment attaches to the context that LocaleContextWrapper returns for the "vi" tag
        // instead of to the host's own context.
        super.onAttach(LocaleContextWrapper.Companion.wrap(context, "vi"));
    }

    @Override
    public void onCameraMoving() {

    }

    private void notifySingleTap() {
        if (listener != null) {
            listener.onSingleTap();
        }
    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDragEnd() {

    }

    @Override
    public void onDoubleTap() {
        // Zooms in one level around the current camera target over 200 ms; with no map yet, the
        // double tap is ignored.
        if (map != null) {
            Logger2.debug("Quan", "OnDoubleTap");
            float currentZoom = map.getCameraPosition().zoom;
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, currentZoom + 1), 200,
                    null);
        }
    }

    @Override
    public void getMapAsync(OnMapReadyCallback mapReadyCallback) {
        // Every call, including those from requestMapAsync, replaces the stored callback and
        // restarts the five-second placeholder timeout; the map itself reports to setupMap, which
        // then runs the stored callback.
        this.mapReadyCallback = mapReadyCallback;
        super.getMapAsync(googleMap -> setupMap(googleMap));
        // Hide the placeholder if the map is not ready within five seconds
        if (handler.hasMessages(HANDLER_MESSAGE_HIDE_PLACEHOLDER)) {
            handler.removeMessages(HANDLER_MESSAGE_HIDE_PLACEHOLDER);
        }
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_HIDE_PLACEHOLDER, 5000);
    }

    /**
     * Ready callback used after a touch ends: it records the map and turns all gestures back on if
     * multi-touch had switched them off.
     */
    private void restoreGestures(GoogleMap googleMap) {
        this.map = googleMap;
        if (gesturesPending && map != null) {
            if (!map.getUiSettings().isScrollGesturesEnabled()) {
                map.getUiSettings().setAllGesturesEnabled(true);
            }
        }
    }

    private void requestMapAsync() {
        getMapAsync(googleMap -> restoreGestures(googleMap));
    }

    private void setupMap(GoogleMap googleMap) {
        // Cancelling the timeout first keeps hidePlaceholder from reporting a load failure for a
        // map that did arrive.
        if (handler.hasMessages(HANDLER_MESSAGE_HIDE_PLACEHOLDER)) {
            handler.removeMessages(HANDLER_MESSAGE_HIDE_PLACEHOLDER);
        }
        // The night style is applied when a network is available and the silver style otherwise.
        if (BaseApplication.getInstance().isNetworkAvailable()) {
            MapStyleOptions styleOptions =
                    MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_night_style);
            googleMap.setMapStyle(styleOptions);
        } else {
            MapStyleOptions styleOptions =
                    MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_silver_style);
            googleMap.setMapStyle(styleOptions);
        }
        this.map = googleMap;
        map.setOnCameraMoveListener(this);
        map.setOnCameraIdleListener(this);

        if (mapReadyCallback != null) {
            // An exception from the caller's callback is printed and swallowed, so the overlay
            // still receives the projection.
            try {
                mapReadyCallback.onMapReady(googleMap);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        overlay.setProjection(googleMap.getProjection());
    }

    /**
     * Public so another scale listener can be installed; onCreateView passes the fragment itself.
     */
    public void createScaleDetector(Context context, ScaleGestureDetector.OnScaleGestureListener listener) {
        scaleDetector = new ScaleGestureDetector(context, listener);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The first callback after onScaleBegin only records the span. Later callbacks apply a
        // zoom step at most every 100 ms, computed from the span ratio since the last step and
        // animated over 10 ms. Callbacks skipped by the throttle leave lastSpan unchanged, so the
        // next step covers the whole change.
        if (lastSpan == -1f) {
            lastSpan = detector.getCurrentSpan();
        } else if (System.currentTimeMillis() - lastZoomTime >= 100 && map != null) {
            float zoom = computeZoomDelta(detector.getCurrentSpan(), lastSpan);
            Logger2.debug("Quan", "onScale " + lastSpan + "  current " + detector.getCurrentSpan() + " zoom: " + zoom);
            lastZoomTime = System.currentTimeMillis();
            map.animateCamera(CameraUpdateFactory.zoomBy(zoom), 10, null);
            lastSpan = detector.getCurrentSpan();
        }
        return true;
    }

    // Converts the ratio between two pinch spans into a zoom level change
    private float computeZoomDelta(float current, float last) {
        // Each factor of 1.55 in span is one zoom level: a span going from 200 to 310 px gives 1,
        // from 200 to 480.5 px gives 2, and from 310 to 200 px gives -1.
        return (float) (Math.log(current / last) / Math.log(1.55));
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Both begin and end clear the recorded span, so a new pinch is never compared against the
        // span of an earlier one.
        lastSpan = -1f;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        lastSpan = -1f;
    }

    public void updateProjection(Projection projection) {
        overlay.setProjection(projection);
    }

    @Override
    public void onCameraMove() {
        // Keeps the overlay aligned with the camera on every movement frame and forwards the
        // movement to the listener.
        if (overlay != null) {
            overlay.setProjection(map.getProjection());
        }
        if (listener != null) {
            listener.onCameraMoving();
        }
    }

    @Override
    public void onCameraIdle() {
        // Hides the placeholder once the camera stops and refreshes the overlay's projection.
        placeholder.setVisibility(View.INVISIBLE);
        updateProjection(map.getProjection());
    }

    @Override
    public void onMapTapped(MapLocation location) {

    }


    /**
     * Runs when the five-second timeout fires: the placeholder is hidden either way, and the load
     * listener hears onMapNotLoaded only if no map has been stored by then.
     */
    private void hidePlaceholder() {
        if (!isAdded()) return;
        if (placeholder != null) {
            placeholder.setVisibility(View.INVISIBLE);
        }
        if (map == null) {
            if (loadListener != null) {
                loadListener.onMapNotLoaded();
            }
        }
    }
}
