/*
 * Stand-in for the GPUImage library: GPU rendering cannot run on this host, so the filters
 * work on the CPU. Only the members the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** A separable Gaussian blur; the larger the blur size, the wider the blur. */
public class GPUImageGaussianBlurFilter {
    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] kernel = kernel(2f * blurSize);
        int[] pass = new int[pixels.length];
        blur(pixels, pass, width, height, 1, width, kernel);
        blur(pass, pixels, height, width, width, 1, kernel);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static float[] kernel(float sigma) {
        int radius = Math.max(1, (int) Math.ceil(3 * sigma));
        float[] kernel = new float[2 * radius + 1];
        float sum = 0;
        for (int i = -radius; i <= radius; i++) {
            kernel[i + radius] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + radius];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    /**
     * Blurs every line along one direction: a line has length pixels, step apart; lines are
     * lineStep apart. Pixels past the edge repeat the edge pixel.
     */
    private static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep,
                             float[] kernel) {
        int radius = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    int p = in[base + Math.min(length - 1, Math.max(0, i + k)) * step];
                    float w = kernel[k + radius];
                    a += w * (p >>> 24);
                    r += w * ((p >> 16) & 0xff);
                    g += w * ((p >> 8) & 0xff);
                    b += w * (p & 0xff);
                }
                out[base + i * step] = Math.round(a) << 24 | Math.round(r) << 16
                        | Math.round(g) << 8 | Math.round(b);
            }
        }
    }
}
