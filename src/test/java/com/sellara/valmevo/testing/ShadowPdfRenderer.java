/*
 * Replaces PdfRenderer under Robolectric. The constructor reads the whole file as text and records
 * each page's size and each content stream in file order. openPage builds a real Page whose shadow
 * takes its size and stream by index. Rendering draws only text runs written as size Tf, x y Td,
 * (text) Tj, scaled from points to the bitmap's width and flipped so that PDF's bottom-up y meets
 * Canvas's top-down y.
 */
package com.sellara.valmevo.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's PDF renderer (pdfium, native code that can't load on the JVM): reads
 * the pages of a plain uncompressed PDF (their count, the MediaBox, the text each page's content
 * stream places with Td / Tj) and draws that text on the page bitmap.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject private PdfRenderer real;
    private final List<float[]> sizes = new ArrayList<>();
    private final List<String> contents = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // ISO_8859_1 maps each byte to one char, so binary bytes survive and the regexes work on
        // the raw file.
        String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF")) throw new IOException("file not in PDF format");
        // (?!s) skips the /Pages tree node, and the MediaBox must come before the first > after
        // /Type /Page. Its third and fourth numbers become width and height, so [0 0 612 792]
        // gives 612 by 792 points.
        Matcher page = Pattern.compile("/Type\\s*/Page(?!s)[^>]*?/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)").matcher(pdf);
        while (page.find()) sizes.add(new float[] {Float.parseFloat(page.group(1)), Float.parseFloat(page.group(2))});
        // Every stream body is kept in file order; page i later takes the i-th one.
        Matcher stream = Pattern.compile("stream\\s*\\n(.*?)\\s*endstream", Pattern.DOTALL).matcher(pdf);
        while (stream.find()) contents.add(stream.group(1));
        // Checked after both scans, so a file with the header but no page dictionary fails here.
        if (sizes.isEmpty()) throw new IOException("no pages");
    }

    @Implementation
    protected int getPageCount() { return sizes.size(); }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= sizes.size()) throw new IllegalArgumentException("Invalid page index");
        // Calls Page's non-public constructor, which Robolectric routes to ShadowPage's
        // __constructor__ with this renderer.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ReflectionHelpers.ClassParameter.from(PdfRenderer.class, real), ReflectionHelpers.ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() { }

    /** A page: its size in points and the text runs of its content stream. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private float width, height;
        private String content = "";
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // Shadow.extract returns this renderer's shadow, whose lists the constructor filled.
            ShadowPdfRenderer doc = Shadow.extract(renderer);
            this.index = index;
            width = doc.sizes.get(index)[0];
            height = doc.sizes.get(index)[1];
            // A page with no matching stream keeps the empty content and renders nothing.
            if (index < doc.contents.size()) content = doc.contents.get(index);
        }

        @Implementation protected int getIndex() { return index; }
        /**
         * Sizes are points truncated to int.
         */
        @Implementation protected int getWidth() { return (int) width; }
        @Implementation protected int getHeight() { return (int) height; }
        @Implementation protected void close() { }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            Canvas canvas = new Canvas(destination);
            // destClip, transform and renderMode are not used; the scale is bitmap width over page
            // width, so a 612-point page on a 1224-pixel bitmap gives 2.
            float scale = destination.getWidth() / width;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            Matcher run = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s+Tf\\s+([\\d.]+)\\s+([\\d.]+)\\s+Td\\s*\\((.*?)\\)\\s*Tj").matcher(content);
            while (run.find()) {
                paint.setTextSize(Float.parseFloat(run.group(1)) * scale);
                // y flips from PDF's bottom-left origin: with height 792, a Td y of 700 and scale
                // 2, the baseline is at (792 - 700) * 2 = 184 px. The text inside the parentheses
                // is drawn as written.
                canvas.drawText(run.group(4), Float.parseFloat(run.group(2)) * scale,
                        (height - Float.parseFloat(run.group(3))) * scale, paint);
            }
        }
    }
}
