/*
 * Builds styled text by appending segments, and can draw the most recent segment as a colored
 * rounded box. The builder remembers where the last segment starts. setStyle covers the range from
 * that point to the current end with a replacement span, which then measures and paints the box in
 * place of normal text rendering.
 */
package com.zennerel.baselib.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

/**
 * 分段拼接文字，可把某段画成圆角色块
 */
public class SpannableBuilder {
    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        /**
         * Changed only by append, so calling setStyle twice styles the same segment again.
         */
        private int lastStart;

        public Builder append(CharSequence segment) {
            lastStart = text.length();
            text.append(segment);
            return this;
        }

        /**
         * 最后一段画成圆角色块，radius单位dp
         */
        public Builder setStyle(int backgroundColor, int textColor, int radius) {
            // The radius is converted from dp once here; the pixel value serves as both the corner
            // radius and the horizontal padding.
            text.setSpan(new RoundBoxSpan(backgroundColor, textColor, DensityUtil.dp2px(radius)), lastStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public CharSequence build() {
            // Returns the live builder, so appending on this Builder later also changes the text
            // already returned.
            return text;
        }
    }

    private static class RoundBoxSpan extends ReplacementSpan {
        private final int backgroundColor;
        private final int textColor;
        private final int radius;

        RoundBoxSpan(int backgroundColor, int textColor, int radius) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.radius = radius;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the text width plus one radius on each side; for example, 40px of text
            // with a 6px radius gives 52px.
            return Math.round(paint.measureText(text, start, end)) + 2 * radius;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // The paint is shared with the rest of the line, so its color is saved here and
            // restored after drawing.
            int color = paint.getColor();
            paint.setColor(backgroundColor);
            // The box fills the full line height from top to bottom; the text is shifted right by
            // one radius and drawn on baseline y.
            canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), radius, radius, paint);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + radius, y, paint);
            paint.setColor(color);
        }
    }
}
