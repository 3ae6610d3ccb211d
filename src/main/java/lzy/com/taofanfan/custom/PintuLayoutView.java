/*
 * Runs the puzzle as one square view that draws the board itself. startGame decodes the current
 * picture, cuts it into equal pieces, shuffles them by random legal slides and reports to the
 * listener. cells and gapPosition hold the board state that slide, onTouchEvent, isSolved and
 * onDraw share, and a solved board raises level and degree before startGame runs again.
 */
package lzy.com.taofanfan.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lzy.com.taofanfan.utils.ImagePiece;

/**
 * Sliding picture puzzle: the picture is cut into degree x degree pieces, the last cell is the gap,
 * and a tap on a piece next to the gap slides it there. A solved board starts the next picture
 * with one more row and column.
 */
public class PintuLayoutView extends View {
    /**
     * Drawable resource ids; the picture used is level modulo the list size, e.g. with 3 pictures
     * level 4 uses the one at index 1.
     */
    private List<Integer> imageData = new ArrayList<>();
    /**
     * pieces.get(i) has index i and holds the i-th cell of the solved picture in row-major order.
     */
    private List<ImagePiece> pieces = new ArrayList<>();
    /**
     * cells[position] is the index of the piece shown there; the piece with the last index is the gap.
     */
    private int[] cells;
    /**
     * Invariant: cells[gapPosition] is always degree*degree-1, the gap piece.
     */
    private int gapPosition;
    private int degree = 3;
    private int level;
    private int step;
    /**
     * Integer division; e.g. a 1000-pixel view with degree 3 gives 333, so the board covers 999
     * pixels and a 1-pixel strip stays empty.
     */
    private int pieceSize;
    private PintuListen listen;
    private Random random = new Random();
    private Paint paint = new Paint();

    public PintuLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
    }

    /**
     * The board is cut once the view has its size, so the listener set after this call still gets
     * the first reports.
     */
    public void setImageData(List<Integer> imageData) {
        this.imageData = imageData;
        if (getWidth() > 0) {
            startGame();
        }
    }

    public void setPintuListen(PintuListen listen) {
        this.listen = listen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Square of the smaller side; with an UNSPECIFIED height, as inside a scroll container,
        // the width alone decides.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change restarts and reshuffles the current level, with the step count reset to
        // 0.
        if (!imageData.isEmpty()) {
            startGame();
        }
    }

    private void startGame() {
        Bitmap source = BitmapFactory.decodeResource(getResources(), imageData.get(level % imageData.size()));
        pieceSize = getWidth() / degree;
        // Scaled to an exact multiple of pieceSize, so the pieces tile without remainder.
        Bitmap board = Bitmap.createScaledBitmap(source, pieceSize * degree, pieceSize * degree, true);
        int count = degree * degree;
        pieces.clear();
        cells = new int[count];
        for (int i = 0; i < count; i++) {
            ImagePiece piece = new ImagePiece();
            piece.index = i;
            // Piece i comes from column i%degree and row i/degree; e.g. degree 3, i=5 is cut at
            // x=2*pieceSize, y=pieceSize.
            piece.bitmap = Bitmap.createBitmap(board, (i % degree) * pieceSize, (i / degree) * pieceSize, pieceSize, pieceSize);
            pieces.add(piece);
            cells[i] = i;
        }
        gapPosition = count - 1;
        // Shuffled by random slides from the solved board, so every order reached can be solved.
        do {
            // count*20 random slides, e.g. 180 on a 3x3 board; the loop repeats if the random walk
            // happens to end solved.
            for (int i = 0; i < count * 20; i++) {
                List<Integer> next = neighbours(gapPosition);
                slide(next.get(random.nextInt(next.size())));
            }
        } while (isSolved());
        // The shuffle used slide directly, which does not count steps, so the counter starts here
        // at 0.
        step = 0;
        if (listen != null) {
            listen.degree(degree);
            listen.stepCount(step);
            listen.showBitmap(source);
        }
        invalidate();
    }

    /**
     * Cells directly above, below, left and right that lie inside the grid; e.g. degree 3, centre
     * position 4 gives 1, 7, 3, 5, and corner 0 gives 3, 1.
     */
    private List<Integer> neighbours(int position) {
        List<Integer> list = new ArrayList<>();
        int row = position / degree, col = position % degree;
        if (row > 0) list.add(position - degree);
        if (row < degree - 1) list.add(position + degree);
        if (col > 0) list.add(position - 1);
        if (col < degree - 1) list.add(position + 1);
        return list;
    }

    /**
     * Moves the piece at position into the gap and makes position the new gap; callers must pass a
     * neighbour of gapPosition to keep the board solvable.
     */
    private void slide(int position) {
        cells[gapPosition] = cells[position];
        cells[position] = degree * degree - 1;
        gapPosition = position;
    }

    private boolean isSolved() {
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] != i) return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cells == null || pieceSize == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Integer division maps the touch to a cell; e.g. x=700 with pieceSize 333 gives
            // column 2, and a touch in the leftover strip gives column degree, which the next
            // check rejects.
            int col = (int) event.getX() / pieceSize, row = (int) event.getY() / pieceSize;
            if (col < degree && row < degree && neighbours(gapPosition).contains(row * degree + col)) {
                slide(row * degree + col);
                step++;
                if (listen != null) listen.stepCount(step);
                invalidate();
                if (isSolved()) {
                    Toast.makeText(getContext(), "拼图完成，共" + step + "步", Toast.LENGTH_SHORT).show();
                    // level and degree rise before startGame reads them, so the next picture is
                    // cut one row and column finer.
                    level++;
                    degree++;
                    startGame();
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cells == null) {
            return;
        }
        canvas.drawColor(0xffdddddd);
        for (int i = 0; i < cells.length; i++) {
            // The gap cell is skipped, so the background fill shows through it.
            if (i != gapPosition) {
                canvas.drawBitmap(pieces.get(cells[i]).bitmap, (i % degree) * pieceSize, (i / degree) * pieceSize, null);
            }
        }
        // Draws degree-1 inner lines in each direction over the pieces.
        for (int i = 1; i < degree; i++) {
            canvas.drawLine(i * pieceSize, 0, i * pieceSize, degree * pieceSize, paint);
            canvas.drawLine(0, i * pieceSize, degree * pieceSize, i * pieceSize, paint);
        }
    }

    /**
     * Told the new size through degree and the full picture through showBitmap each time a board
     * starts, and the step count at the start (0) and after every move.
     */
    public interface PintuListen {
        void stepCount(int step);

        void degree(int count);

        void showBitmap(Bitmap bitmap);
    }
}
