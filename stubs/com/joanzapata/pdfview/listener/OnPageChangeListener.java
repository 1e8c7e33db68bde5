/* Small replacement of the android-pdfview library that the app imports, written for this project: told the
   page shown (counted from 1) and the number of pages. */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
