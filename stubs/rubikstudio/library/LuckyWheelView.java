// Stand-in for the LuckyWheel library (not served by any registry): draws the items as equal coloured pie segments
// with their labels, item 1 centred at the top, and spins the view so a chosen item stops under a pointer above it.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import java.util.ArrayList;
import java.util.List;
import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {
    /** Told which item (1-based) the wheel stopped on. */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final long SPIN_MS = 3000;

    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<LuckyItem> items = new ArrayList<>();
    private int rounds = 5;
    private LuckyRoundItemSelectedListener listener;
    private ObjectAnimator spin;

    public LuckyWheelView(Context context) { this(context, null); }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        segmentPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setData(List<LuckyItem> data) {
        items = data == null ? new ArrayList<>() : new ArrayList<>(data);
        invalidate();
    }

    /** Number of full turns made before the wheel stops. */
    public void setRound(int round) { rounds = Math.max(0, round); }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) { this.listener = listener; }

    /** Spins about 3 s, decelerating, so that item {@code index} (1-based) ends at the top; ignored while spinning. */
    public void startLuckyWheelWithTargetIndex(int index) {
        if (spin != null && spin.isRunning()) return;
        int n = Math.max(1, items.size());
        float sweep = 360f / n;
        int slot = ((index - 1) % n + n) % n;
        float start = getRotation() % 360f;
        setRotation(start);
        // Item slot is drawn centred at (slot * sweep) clockwise from the top, so rotating by -slot * sweep brings it up.
        float target = ((-slot * sweep) % 360f + 360f) % 360f;
        float delta = ((target - start) % 360f + 360f) % 360f;
        float end = start + rounds * 360f + delta;
        spin = ObjectAnimator.ofFloat(this, View.ROTATION, start, end);
        spin.setDuration(SPIN_MS);
        spin.setInterpolator(new DecelerateInterpolator(2f));
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setRotation(end % 360f);
                if (listener != null) listener.LuckyRoundItemSelected(index);
            }
        });
        spin.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = Math.round(300 * getResources().getDisplayMetrics().density);
        int size = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = items.size();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        if (n == 0 || radius <= 0) return;
        float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / n;
        textPaint.setTextSize(radius / 7f);
        for (int i = 0; i < n; i++) {
            LuckyItem item = items.get(i);
            float centre = -90f + i * sweep; // canvas angles: 0 = 3 o'clock, clockwise
            segmentPaint.setColor(item.color);
            canvas.drawArc(oval, centre - sweep / 2f, sweep, true, segmentPaint);
            if (item.text != null) {
                canvas.save();
                canvas.rotate(centre + 90f, cx, cy);
                canvas.drawText(item.text, cx, cy - radius * 0.65f, textPaint);
                canvas.restore();
            }
        }
    }
}
