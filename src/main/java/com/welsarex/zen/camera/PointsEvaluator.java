/*
 * Type evaluator for point-list animation values; evaluate casts the start value to a list of
 * point arrays and returns null.
 */
package com.welsarex.zen.camera;

import android.animation.TypeEvaluator;
import android.graphics.Point;

import java.util.List;

/**
 * 点渐变计算器
 */
public class PointsEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        List<Point[]> startPointsList = (List<Point[]>) startValue;

        return null;
    }
}
