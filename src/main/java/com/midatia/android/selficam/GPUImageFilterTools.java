package com.midatia.android.selficam;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** The camera's named filters, one GPUImageFilter each. */
public class GPUImageFilterTools {

    /**
     * Called once per applyEffects call, on the caller's thread, possibly with null.
     */
    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosen(GPUImageFilter filter);
    }

    // One filter per name of SelfiCamera.filter_names, in that order; any other index gives null.
    public void applyEffects(int index, Context context, OnGpuImageFilterChosenListener listener) {
        GPUImageFilter filter = null;
        switch (index) {
            case 0: filter = new F1977(); break;
            case 1: filter = new Amaro(); break;
            case 2: filter = new Brannan(); break;
            case 3: filter = new Earlybird(); break;
            case 4: filter = new Hefe(); break;
            case 5: filter = new Hudson(); break;
            case 6: filter = new Inkwell(); break;
            case 7: filter = new Lomo(); break;
            case 8: filter = new LordKelvin(); break;
            case 9: filter = new Nashville(); break;
            case 10: filter = new Rise(); break;
            case 11: filter = new Sierra(); break;
            case 12: filter = new Sutro(); break;
            case 13: filter = new Toaster(); break;
            case 14: filter = new Valencia(); break;
            case 15: filter = new XPro(); break;
        }
        // The listener is called even when no case matched, so it must accept a null filter.
        listener.onGpuImageFilterChosen(filter);
    }

    /**
     * A colour-matrix filter: the fragment shader multiplies each pixel (r, g, b, a) by the 4x4
     * matrix written into it. The 16 numbers are four groups, one per output channel r, g, b, a,
     * each the weights of the input r, g, b, a (GLSL's column-major order, used as color * matrix).
     */
    static class ColorMatrixFilter extends GPUImageFilter {
        /**
         * Pass exactly 16 values, in the four per-channel groups described above. The count is not
         * checked here and only matters once GL compiles the shader.
         */
        ColorMatrixFilter(float... matrix) {
            super(NO_FILTER_VERTEX_SHADER, shader(matrix));
        }

        private static String shader(float[] matrix) {
            StringBuilder values = new StringBuilder();
            for (float value : matrix) {
                // Float text always has a decimal point (1 gives "1.0"), so each value reads as a
                // GLSL float. For example, (1.1f, 0.05f) becomes "1.1, 0.05".
                values.append(values.length() == 0 ? "" : ", ").append(value);
            }
            // The clamp is needed because weights may be negative or sum past 1. With Hefe's red
            // group on white, 1.36 - 0.24 - 0.02 = 1.10, which would leave the 0..1 range.
            return "varying highp vec2 textureCoordinate;\n"
                    + "uniform sampler2D inputImageTexture;\n"
                    + "const lowp mat4 colorMatrix = mat4(" + values + ");\n"
                    + "void main() {\n"
                    + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                    + "    gl_FragColor = clamp(color * colorMatrix, 0.0, 1.0);\n"
                    + "}\n";
        }
    }

    // Faded with a pink cast.
    static class F1977 extends ColorMatrixFilter {
        /**
         * Every filter ends with the group 0, 0, 0, 1, so alpha passes through unchanged.
         */
        F1977() { super(1.1f, 0.1f, 0.05f, 0, 0.05f, 0.9f, 0.05f, 0, 0.1f, 0.05f, 0.95f, 0, 0, 0, 0, 1); }
    }

    // Brightened, slightly warm.
    static class Amaro extends ColorMatrixFilter {
        Amaro() { super(1.1f, 0.05f, 0, 0, 0.05f, 1.1f, 0.05f, 0, 0.05f, 0.05f, 1, 0, 0, 0, 0, 1); }
    }

    // Muted and yellowed.
    static class Brannan extends ColorMatrixFilter {
        Brannan() { super(0.55f, 0.45f, 0.1f, 0, 0.3f, 0.7f, 0.1f, 0, 0.2f, 0.3f, 0.4f, 0, 0, 0, 0, 1); }
    }

    // Half sepia.
    static class Earlybird extends ColorMatrixFilter {
        Earlybird() { super(0.7f, 0.38f, 0.09f, 0, 0.17f, 0.84f, 0.08f, 0, 0.14f, 0.27f, 0.57f, 0, 0, 0, 0, 1); }
    }

    // Saturated and warm.
    static class Hefe extends ColorMatrixFilter {
        Hefe() { super(1.36f, -0.24f, -0.02f, 0, -0.06f, 1.09f, -0.02f, 0, -0.06f, -0.19f, 1.15f, 0, 0, 0, 0, 1); }
    }

    // Cool, blue cast.
    static class Hudson extends ColorMatrixFilter {
        Hudson() { super(0.9f, 0, 0, 0, 0, 1, 0.05f, 0, 0.05f, 0.1f, 1.2f, 0, 0, 0, 0, 1); }
    }

    // Black and white (luma weights).
    static class Inkwell extends ColorMatrixFilter {
        /**
         * All three output groups are equal, so r = g = b. Each sums to 0.299 + 0.587 + 0.114 =
         * 1.0, so white stays white.
         */
        Inkwell() { super(0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 1); }
    }

    // Strongly saturated.
    static class Lomo extends ColorMatrixFilter {
        /**
         * The red group sums to 1.39 - 0.36 - 0.04 = 0.99, so greys barely change while colours
         * spread apart.
         */
        Lomo() { super(1.39f, -0.36f, -0.04f, 0, -0.11f, 1.14f, -0.04f, 0, -0.11f, -0.36f, 1.46f, 0, 0, 0, 0, 1); }
    }

    // Strong orange.
    static class LordKelvin extends ColorMatrixFilter {
        LordKelvin() { super(1.3f, 0.1f, 0, 0, 0.1f, 1, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 1); }
    }

    // Peach and pink.
    static class Nashville extends ColorMatrixFilter {
        Nashville() { super(1.1f, 0.1f, 0.1f, 0, 0.05f, 0.95f, 0.05f, 0, 0.1f, 0.05f, 0.8f, 0, 0, 0, 0, 1); }
    }

    // Soft golden glow.
    static class Rise extends ColorMatrixFilter {
        Rise() { super(1.1f, 0.1f, 0, 0, 0.05f, 1.05f, 0, 0, 0, 0.05f, 0.85f, 0, 0, 0, 0, 1); }
    }

    // Faded, less saturated, warm.
    static class Sierra extends ColorMatrixFilter {
        Sierra() { super(0.8f, 0.23f, 0.02f, 0, 0.06f, 0.92f, 0.02f, 0, 0.06f, 0.22f, 0.72f, 0, 0, 0, 0, 1); }
    }

    // Dark, muted purple.
    static class Sutro extends ColorMatrixFilter {
        Sutro() { super(0.75f, 0.15f, 0.1f, 0, 0.1f, 0.65f, 0.1f, 0, 0.15f, 0.1f, 0.8f, 0, 0, 0, 0, 1); }
    }

    // Red-orange.
    static class Toaster extends ColorMatrixFilter {
        Toaster() { super(1.4f, 0, 0, 0, 0.1f, 0.9f, 0, 0, 0, 0, 0.7f, 0, 0, 0, 0, 1); }
    }

    // Faded warm.
    static class Valencia extends ColorMatrixFilter {
        Valencia() { super(1.05f, 0.1f, 0.05f, 0, 0.05f, 0.95f, 0.05f, 0, 0.05f, 0.05f, 0.8f, 0, 0, 0, 0, 1); }
    }

    // Yellow-green with the blues held down.
    static class XPro extends ColorMatrixFilter {
        /**
         * Only the diagonal is set, so each channel is scaled on its own: blue by 0.75, while red
         * and green are boosted and then clamped.
         */
        XPro() { super(1.15f, 0, 0, 0, 0, 1.2f, 0, 0, 0, 0, 0.75f, 0, 0, 0, 0, 1); }
    }
}
