/*
 * Stand-in for the crop-view library's (net.vrgsoft.videcrop) CropVideoView: the playing video
 * with a crop window over it. Dragging inside the window moves it, dragging a corner resizes it
 * (keeping the aspect ratio when that is fixed). Other touches are left to the parent views.
 * getCropRect gives the window in video pixels, with left/top the offset and right/bottom the
 * width/height.
 */
package net.vrgsoft.videcrop.cropview.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;

public class CropVideoView extends FrameLayout {
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    private final TextureView textureView;
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    /** Where the video is drawn, in view pixels. */
    private final RectF image = new RectF();
    /** The crop window, in video pixels. */
    private final RectF window = new RectF();
    private int videoWidth;
    private int videoHeight;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private int touchMode = TOUCH_NONE;
    private float lastX;
    private float lastY;

    public CropVideoView(Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 24 * density;
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    public void setPlayer(ExoPlayer player) {
        player.setVideoTextureView(textureView);
    }

    /** rotation is the video's rotation in degrees; at 90 or 270 it is shown, and cropped, turned. */
    public void initBounds(int videoWidth, int videoHeight, int rotation) {
        boolean turned = rotation % 180 != 0;
        this.videoWidth = turned ? videoHeight : videoWidth;
        this.videoHeight = turned ? videoWidth : videoHeight;
        window.set(0, 0, this.videoWidth, this.videoHeight);
        requestLayout();
        invalidate();
    }

    /** When fixed, the window takes the largest centred rectangle of the aspect ratio. */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        if (fixedAspectRatio) {
            applyAspectRatio();
        }
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        if (fixedAspectRatio) {
            applyAspectRatio();
        }
    }

    public Rect getCropRect() {
        int left = Math.round(window.left);
        int top = Math.round(window.top);
        return new Rect(left, top, Math.min(Math.round(window.width()), videoWidth - left),
                Math.min(Math.round(window.height()), videoHeight - top));
    }

    private void applyAspectRatio() {
        float width = videoWidth;
        float height = width * aspectRatioY / aspectRatioX;
        if (height > videoHeight) {
            height = videoHeight;
            width = height * aspectRatioX / aspectRatioY;
        }
        window.set((videoWidth - width) / 2, (videoHeight - height) / 2, (videoWidth + width) / 2, (videoHeight + height) / 2);
        invalidate();
    }

    /** The video keeps its aspect ratio, centred in the view. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float width = right - left;
        float height = bottom - top;
        if (videoWidth > 0 && videoHeight > 0) {
            float scale = Math.min(width / videoWidth, height / videoHeight);
            image.set((width - videoWidth * scale) / 2, (height - videoHeight * scale) / 2,
                    (width + videoWidth * scale) / 2, (height + videoHeight * scale) / 2);
        } else {
            image.set(0, 0, width, height);
        }
        textureView.layout(Math.round(image.left), Math.round(image.top), Math.round(image.right), Math.round(image.bottom));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        RectF shown = toView(window);
        canvas.drawRect(image.left, image.top, image.right, shown.top, shadePaint);
        canvas.drawRect(image.left, shown.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, shown.top, shown.left, shown.bottom, shadePaint);
        canvas.drawRect(shown.right, shown.top, image.right, shown.bottom, shadePaint);
        canvas.drawRect(shown, borderPaint);
        for (float cornerX : new float[]{shown.left, shown.right}) {
            for (float cornerY : new float[]{shown.top, shown.bottom}) {
                canvas.drawCircle(cornerX, cornerY, handleRadius / 3, handlePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (videoWidth == 0 || videoHeight == 0 || image.width() == 0) {
            return false;
        }
        float scale = videoWidth / image.width();
        // The touch in video pixels.
        float x = (event.getX() - image.left) * scale;
        float y = (event.getY() - image.top) * scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchMode = getTouchMode(event.getX(), event.getY());
                lastX = x;
                lastY = y;
                return touchMode != TOUCH_NONE;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchMode == TOUCH_MOVE) {
                    move(x - lastX, y - lastY);
                } else {
                    resize(Math.max(0, Math.min(x, videoWidth)), Math.max(0, Math.min(y, videoHeight)));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touchMode = TOUCH_NONE;
                return true;
            }
        }
        return false;
    }

    /**
     * Corners first, so a small window can still be resized. Inside a window that fills the video
     * there is nothing to move, so such touches (taps on the video) are left to the parent views.
     */
    private int getTouchMode(float viewX, float viewY) {
        RectF shown = toView(window);
        if (near(viewX, viewY, shown.left, shown.top)) {
            return TOUCH_LEFT_TOP;
        } else if (near(viewX, viewY, shown.right, shown.top)) {
            return TOUCH_RIGHT_TOP;
        } else if (near(viewX, viewY, shown.left, shown.bottom)) {
            return TOUCH_LEFT_BOTTOM;
        } else if (near(viewX, viewY, shown.right, shown.bottom)) {
            return TOUCH_RIGHT_BOTTOM;
        } else if (shown.contains(viewX, viewY) && (window.width() < videoWidth || window.height() < videoHeight)) {
            return TOUCH_MOVE;
        }
        return TOUCH_NONE;
    }

    private boolean near(float x, float y, float cornerX, float cornerY) {
        return Math.abs(x - cornerX) <= handleRadius && Math.abs(y - cornerY) <= handleRadius;
    }

    private void move(float dx, float dy) {
        dx = Math.max(-window.left, Math.min(dx, videoWidth - window.right));
        dy = Math.max(-window.top, Math.min(dy, videoHeight - window.bottom));
        window.offset(dx, dy);
    }

    /** The corner opposite the dragged one stays put. x and y are in video pixels. */
    private void resize(float x, float y) {
        boolean right = touchMode == TOUCH_RIGHT_TOP || touchMode == TOUCH_RIGHT_BOTTOM;
        boolean bottom = touchMode == TOUCH_LEFT_BOTTOM || touchMode == TOUCH_RIGHT_BOTTOM;
        float anchorX = right ? window.left : window.right;
        float anchorY = bottom ? window.top : window.bottom;
        float roomX = right ? videoWidth - anchorX : anchorX;
        float roomY = bottom ? videoHeight - anchorY : anchorY;
        // The window stays at least a tenth of the video's shorter side.
        float minSize = Math.min(videoWidth, videoHeight) / 10f;
        float width = Math.min(Math.max(right ? x - anchorX : anchorX - x, minSize), roomX);
        float height = Math.min(Math.max(bottom ? y - anchorY : anchorY - y, minSize), roomY);
        if (fixedAspectRatio) {
            height = width * aspectRatioY / aspectRatioX;
            if (height > roomY) {
                height = roomY;
                width = height * aspectRatioX / aspectRatioY;
            }
        }
        window.set(right ? anchorX : anchorX - width, bottom ? anchorY : anchorY - height,
                right ? anchorX + width : anchorX, bottom ? anchorY + height : anchorY);
    }

    /** A rectangle in video pixels, in view pixels. */
    private RectF toView(RectF rect) {
        float scale = image.width() / videoWidth;
        return new RectF(image.left + rect.left * scale, image.top + rect.top * scale,
                image.left + rect.right * scale, image.top + rect.bottom * scale);
    }
}
