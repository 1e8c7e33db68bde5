/*
 * Displays a PDF named UserProtocol.pdf from the temp folder of external storage, under the
 * nsb_agreement_title title. loadData opens the file in PDFView and registers this activity as the
 * page listener. The view then reports each page change back through onPageChanged, which writes a
 * "page/total" counter.
 */
package com.solmedex.ec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.view.TitleBarView;

import java.io.File;

public class PdfViewActivity extends BaseActivity implements OnPageChangeListener {

    private TitleBarView mTitle;
    private PDFView mPDFView;
    private TextView mCount;

    /**
     * The intent carries FLAG_ACTIVITY_CLEAR_TASK as its only flag.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        mPDFView = $(R.id.pdf_view);
        mCount = $(R.id.count_text);
        mTitle = $(R.id.pdf_view_title);
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        mTitle.setBaseType(this, R.string.nsb_agreement_title);
        mTitle.setTitleTextSize(16);
        String appPath = Environment.getExternalStorageDirectory() + "/temp";
        File pdfFile = new File(appPath, "UserProtocol.pdf");
        // The number given to defaultPage follows PDFView's own page numbering. The listener is
        // attached before load so that the counter is set as soon as a page is shown.
        mPDFView.fromFile(pdfFile).defaultPage(1).onPageChange(this).load();
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_pdf_show;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // For example, page 3 of a 10-page file shows "3/10".
        mCount.setText(page + "/" + pageCount);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
