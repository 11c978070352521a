package com.welsarex.zen.framework.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws each array of points as a closed, smoothly curved shape filled with the shader at the
 * same index; the first shape lies at the back.
 */
public class ContourView extends View {
    private List<Point[]> points = new ArrayList<>();
    private Shader[] shaders = new Shader[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ContourView(Context context) {
        super(context);
    }

    public ContourView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is kept, not copied, so moving its points and invalidating redraws the shapes.
     */
    public void setPoints(List<Point[]> points) {
        this.points = points;
        invalidate();
    }

    public void setPoints(Point[][] points) {
        setPoints(new ArrayList<>(Arrays.asList(points)));
    }

    public List<Point[]> getPoints() {
        return points;
    }

    public void setShader(Shader[] shaders) {
        this.shaders = shaders;
        invalidate();
    }

    public void setShader(Shader shader) {
        setShader(new Shader[] {shader});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < points.size(); i++) {
            Point[] shape = points.get(i);
            if (shape.length < 3) {
                continue;
            }
            // Curves from the middle of one edge to the middle of the next, bending at each point.
            path.reset();
            Point last = shape[shape.length - 1];
            path.moveTo((last.x + shape[0].x) / 2f, (last.y + shape[0].y) / 2f);
            for (int j = 0; j < shape.length; j++) {
                Point p = shape[j];
                Point next = shape[(j + 1) % shape.length];
                path.quadTo(p.x, p.y, (p.x + next.x) / 2f, (p.y + next.y) / 2f);
            }
            path.close();
            paint.setShader(i < shaders.length ? shaders[i] : null);
            canvas.drawPath(path, paint);
        }
    }
}
