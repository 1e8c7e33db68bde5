/*
 * Drives two logistics screens through Robolectric: the parcel query screen, which needs a courier
 * company and a tracking number before it opens the tracking page, and the courier screen, which
 * lists couriers once a province, city and area are picked. Robolectric only records the intents
 * that a tap starts, so each sub-screen is built from the recorded intent. The shared helpers then
 * tap a row with pick and hand the finished screen's result back with returnTo. barCode draws a
 * real PNG with ZXing, so the scanner's gallery path has a picture to decode. Every test runs
 * after a fresh start and login.
 */
package com.solmedex.ec.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.zxing.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.acct.ChooseAreaActivity;
import com.solmedex.ec.ui.acct.ChooseCityActivity;
import com.solmedex.ec.ui.acct.ChooseProvinceActivity;
import com.solmedex.ec.ui.acct.KuaidiActivity;
import com.solmedex.ec.ui.shop.SelSendCompanyActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Querying a parcel by its company and number (typed or scanned from a bar code), and
 * calling a courier of a picked area, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {

    @Before
    public void logIn() throws Exception {
        AppDriver.start();
        AppDriver.login("13800000001");
        // Clearing the toasts after the login means getTextOfLatestToast later sees only toasts
        // raised by the test itself.
        ShadowToast.reset();
    }

    @Test
    public void queriesAParcelByItsCompanyAndTheScannedNumber() throws Exception {
        QueryGoodsLogisticsActivity query = Robolectric.buildActivity(QueryGoodsLogisticsActivity.class).setup().get();
        // Sending with nothing filled in shows the validation order: the company is asked for
        // before the number.
        query.findViewById(R.id.order_good_send).performClick();
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());

        query.findViewById(R.id.sel_send_company).performClick();
        // The picker is built from the recorded intent, so it gets the caller's extras, and
        // returnTo later needs this same intent for receiveResult.
        Intent pick = shadowOf(query).getNextStartedActivity();
        SelSendCompanyActivity companies = Robolectric.buildActivity(SelSendCompanyActivity.class, pick).setup().get();
        pick(companies, "中通快递");
        returnTo(query, pick, companies);
        assertEquals("中通快递", ((TextView) query.findViewById(R.id.send_company)).getText().toString());
        // With the company set, the next refusal is for the missing tracking number.
        query.findViewById(R.id.order_good_send).performClick();
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());

        // the scanner decodes a picked picture of the parcel's bar code
        query.findViewById(R.id.iv_scan_sn).performClick();
        Intent scan = shadowOf(query).getNextStartedActivity();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The gallery button is found by its label, since the scanner's layout is the library's.
        AppDriver.withText(scanner.getWindow().getDecorView(), "选择图片").performClick();
        Intent gallery = shadowOf(scanner).getNextStartedActivity();
        // The gallery result points at the generated PNG, which the scanner decodes before it
        // finishes with the number as its result.
        shadowOf(scanner).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(barCode("ZT2000000001"))));
        returnTo(query, scan, scanner);
        assertEquals("ZT2000000001", ((EditText) query.findViewById(R.id.send_sn)).getText().toString());

        query.findViewById(R.id.order_good_send).performClick();
        // With both fields filled, the send button opens the tracking screen.
        KuaidiActivity parcel = (KuaidiActivity) AppDriver.next(5000);
        String url = shadowOf((WebView) parcel.findViewById(R.id.kd_webView)).getLastLoadedUrl();
        // The loaded URL must carry the company code and the scanned number as neighbouring
        // parameters. The surrounding & keeps a longer value from matching.
        assertTrue(url, url.contains("&com=zhongtong&nu=ZT2000000001&"));
    }

    @Test
    public void listsTheCouriersOfAPickedAreaAndCallsOne() throws Exception {
        CallDeleverActivity call = Robolectric.buildActivity(CallDeleverActivity.class).setup().get();

        // The title's right-hand text opens the province picker, which chains to the city and area
        // pickers.
        call.findViewById(R.id.title_right_textview).performClick();
        Intent province = shadowOf(call).getNextStartedActivity();
        ChooseProvinceActivity provinces = Robolectric.buildActivity(ChooseProvinceActivity.class, province).setup().get();
        pick(provinces, "北京市");
        Intent city = shadowOf(provinces).getNextStartedActivity();
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, city).setup().get();
        pick(cities, "北京市");
        Intent area = shadowOf(cities).getNextStartedActivity();
        ChooseAreaActivity areas = Robolectric.buildActivity(ChooseAreaActivity.class, area).setup().get();
        pick(areas, "朝阳区");
        // Results go back innermost first, because each picker finishes only after the next one
        // has returned. returnTo asserts isFinishing, so this order cannot be swapped.
        returnTo(cities, area, areas);
        returnTo(provinces, city, cities);
        returnTo(call, province, provinces);

        View list = call.findViewById(R.id.list);
        // The courier list loads after the area comes back, so the test waits for a known row
        // before asserting on the rest.
        AppDriver.waitFor(() -> AppDriver.withText(list, "刘师傅: 13787654321") != null, 10000);
        assertEquals("朝阳区", ((TextView) call.findViewById(R.id.title_right_textview)).getText().toString());
        assertTrue(AppDriver.texts(list).containsAll(java.util.Arrays.asList("张师傅: 13912345678", "北京市朝阳区建国路88号")));
        assertEquals(View.GONE, call.findViewById(R.id.back_rl).getVisibility());

        // Registering a resolver for this exact call intent lets the package manager resolve it
        // when the row is tapped.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.phone";
        dialer.activityInfo.name = "com.android.phone.Dialer";
        Intent dial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13912345678"));
        shadowOf(call.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        pick(call, "张师傅: 13912345678");
        // The call intent is read from the application's record of started activities, not from
        // the screen's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals("tel:13912345678", started.getDataString());
    }

    /** Taps the row of a list that shows text, once it shows. */
    private static void pick(Activity screen, String text) throws Exception {
        // A one-element array lets the lambda store the row it found, because a lambda can only
        // capture effectively final locals.
        View[] row = new View[1];
        AppDriver.waitFor(() -> (row[0] = row(screen.getWindow().getDecorView(), text)) != null, 10000);
        // row returns only direct children of an AdapterView, so the parent cast always holds for
        // a found row.
        AdapterView<?> list = (AdapterView<?>) row[0].getParent();
        // The position comes from the list itself, so the item listener gets the adapter position
        // of the tapped row.
        list.performItemClick(row[0], list.getPositionForView(row[0]), 0);
    }

    /** The row that shows text in the lists under view, or null. */
    private static View row(View view, String text) {
        // The loop runs only for ViewGroups, so a leaf view gives null at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // Inside an AdapterView each child is a whole row and is returned if any view in it
            // shows the text. Elsewhere the search goes down a level, and the first match in child
            // order wins.
            View found = view instanceof AdapterView ? AppDriver.withText(child, text) != null ? child : null : row(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void returnTo(Activity caller, Intent started, Activity done) {
        // The finished screen must already have called finish, or its result code and intent are
        // not final.
        assertTrue(done.isFinishing());
        // The original starting intent is passed so the caller's onActivityResult sees the request
        // it made.
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** A PNG picture of a CODE 128 bar code of text. */
    public static File barCode(String text) throws Exception {
        // The text is encoded at a requested 300 by 80 modules; the loops below use the matrix's
        // own size.
        BitMatrix bars = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 300, 80);
        BufferedImage image = new BufferedImage(bars.getWidth(), bars.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bars.getWidth(); x++) {
            for (int y = 0; y < bars.getHeight(); y++) {
                // Set modules become black pixels and the rest white, so the scanner sees dark
                // bars on a light ground.
                image.setRGB(x, y, bars.get(x, y) ? 0 : 0xffffff);
            }
        }
        // The file name is fixed, so each call overwrites the previous picture in the app's files
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "barcode.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
