/* Small replacement of the android-pdfview library that the app imports, written for this project: shows one
   page of a PDF file at a time, rendered by android.graphics.pdf.PdfRenderer at the screen's width; a tap
   on the right half turns to the next page, on the left half to the previous one. Pages count from 1. */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends ImageView {

    private PdfRenderer mRenderer;
    private OnPageChangeListener mListener;
    private int mPage;
    private int mPageCount;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_START);
        setAdjustViewBounds(true);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File mFile;
        private int mDefaultPage = 1;
        private OnPageChangeListener mPageChange;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mPageChange = listener;
            return this;
        }

        /**
         * Opening and the first page's rendering happen at once on the calling thread here; the
         * library decodes in a background task.
         */
        public void load() {
            try {
                try {
                    mRenderer = new PdfRenderer(ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY));
                    mPageCount = mRenderer.getPageCount();
                } catch (LinkageError noRenderer) {
                    // Without PdfRenderer the page count comes from scanning the file, so taps
                    // still turn pages and the listener is told, but nothing is drawn.
                    mRenderer = null;
                    mPageCount = countPages(mFile);
                }
            } catch (IOException e) {
                Log.e("PDFView", "can't open " + mFile, e);
                return;
            }
            mListener = mPageChange;
            showPage(mDefaultPage);
        }
    }

    /** The number of page objects ("/Type /Page", not "/Pages") in a PDF file. */
    private static int countPages(File file) throws IOException {
        Matcher page = Pattern.compile("/Type\\s*/Page(?![A-Za-z])")
                .matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
        int count = 0;
        while (page.find()) {
            count++;
        }
        return count;
    }

    private void showPage(int page) {
        if (page < 1 || page > mPageCount) {
            return;
        }
        mPage = page;
        if (mRenderer != null) {
            render(page);
        }
        if (mListener != null) {
            mListener.onPageChanged(page, mPageCount);
        }
    }

    private void render(int page) {
        PdfRenderer.Page pdfPage = mRenderer.openPage(page - 1);
        int width = getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, width * pdfPage.getHeight() / pdfPage.getWidth(),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        pdfPage.close();
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps turn pages here; the library also lets the user swipe and zoom.
        if (mPageCount > 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
            showPage(event.getX() > getWidth() / 2f ? mPage + 1 : mPage - 1);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRenderer != null) {
            mRenderer.close();
            mRenderer = null;
        }
    }
}
