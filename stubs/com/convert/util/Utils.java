/*
 * Stand-in for outside code: the app's com.convert.util.Utils is a wrapper around the native
 * library "converter" (libconverter.so), which cannot be had. This plain-Java replacement does
 * the same work for the members the app calls: grey levels, a threshold into a mono bitmap, a
 * trace of the foreground outline and its export as an SVG file.
 */
package com.convert.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class Utils {
    private static final int FOREGROUND = 0xFF000000;
    private static final int BACKGROUND = 0xFFFFFFFF;
    /** SVG path data of the last trace, kept until saveSVG writes it. */
    private static String tracedPath = "";
    /** Turns tried at a vertex, in order: right, straight, left. */
    private static final int[] TURNS = {1, 0, 3};

    private Utils() {
    }

    /**
     * Writes the luminance of src into dst as opaque grey. Colours are composited over black, so
     * transparent pixels become 0.
     */
    public static void grayScale(Bitmap src, Bitmap dst) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int lum = (((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000;
            int gray = lum * (p >>> 24) / 255;
            pixels[i] = 0xFF000000 | (gray << 16) | (gray << 8) | gray;
        }
        dst.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Pixels of src whose grey level is above level become black (the foreground to trace), the
     * rest white.
     */
    public static void threshold(Bitmap src, int level, Bitmap dst) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xFF) > level ? FOREGROUND : BACKGROUND;
        }
        dst.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Traces the boundaries of the black pixels of a mono bitmap into closed polygons along the
     * pixel edges: outer boundaries run clockwise and holes anticlockwise. Coordinates are kept
     * in tenths of a pixel, as saveSVG scales the path by 0.1.
     */
    public static synchronized void traceImage(Bitmap mono) {
        int width = mono.getWidth();
        int height = mono.getHeight();
        int[] pixels = new int[width * height];
        mono.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] fg = new boolean[width * height];
        for (int i = 0; i < pixels.length; i++) {
            fg[i] = (pixels[i] & 0xFF) < 128;
        }
        // Outgoing boundary edges per grid vertex, one bit per direction: 0 right, 1 down,
        // 2 left, 3 up. The foreground always lies on the right of an edge.
        int stride = width + 1;
        byte[] out = new byte[stride * (height + 1)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (!fg[y * width + x]) {
                    continue;
                }
                if (y == 0 || !fg[(y - 1) * width + x]) {
                    out[y * stride + x] |= 1;
                }
                if (x == width - 1 || !fg[y * width + x + 1]) {
                    out[y * stride + x + 1] |= 2;
                }
                if (y == height - 1 || !fg[(y + 1) * width + x]) {
                    out[(y + 1) * stride + x + 1] |= 4;
                }
                if (x == 0 || !fg[y * width + x - 1]) {
                    out[(y + 1) * stride + x] |= 8;
                }
            }
        }
        int[] dx = {1, 0, -1, 0};
        int[] dy = {0, 1, 0, -1};
        StringBuilder d = new StringBuilder();
        for (int start = 0; start < out.length; ) {
            // A vertex where two loops touch keeps an edge after its first loop; it is visited
            // again before moving on.
            if (out[start] == 0) {
                start++;
                continue;
            }
            int x = start % stride;
            int y = start / stride;
            d.append('M').append(x * 10).append(' ').append(y * 10);
            int dir = Integer.numberOfTrailingZeros(out[start]);
            int v = start;
            int run = 0;
            while (true) {
                out[v] &= ~(1 << dir);
                v += dx[dir] + dy[dir] * stride;
                run++;
                if (v == start) {
                    break;
                }
                // Where two edges leave one vertex (pixels touching at a corner), take the
                // right turn, so that each loop stays on one side of the corner.
                int next = dir;
                for (int turn : TURNS) {
                    if ((out[v] & (1 << ((dir + turn) & 3))) != 0) {
                        next = (dir + turn) & 3;
                        break;
                    }
                }
                if (next != dir) {
                    appendRun(d, dir, run);
                    run = 0;
                    dir = next;
                }
            }
            appendRun(d, dir, run);
            d.append('z');
        }
        tracedPath = d.toString();
    }

    private static void appendRun(StringBuilder d, int dir, int run) {
        int length = (dir == 0 || dir == 1 ? run : -run) * 10;
        d.append(dir % 2 == 0 ? 'h' : 'v').append(length);
    }

    /**
     * Writes the last trace as an SVG of the given pixel size: one filled black path without
     * stroke, or no path when nothing was traced. Returns false when the file cannot be written.
     */
    public static synchronized boolean saveSVG(String path, int width, int height) {
        try (FileWriter writer = new FileWriter(new File(path))) {
            writer.write("<?xml version=\"1.0\" standalone=\"no\"?>\n"
                    + "<svg xmlns=\"http://www.w3.org/2000/svg\" version=\"1.1\" width=\"" + width
                    + "\" height=\"" + height + "\" viewBox=\"0 0 " + width + " " + height + "\">\n"
                    + "<g transform=\"scale(0.1)\" fill=\"#000000\" stroke=\"none\""
                    + " stroke-linejoin=\"round\">\n"
                    + (tracedPath.isEmpty() ? "" : "<path d=\"" + tracedPath + "\"/>\n")
                    + "</g>\n"
                    + "</svg>\n");
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
