/*
 * Tests a merchant's and a buyer's screens through Robolectric against a fresh backend per test,
 * checking both what the screens show and what the store holds afterwards. Tests switch users with
 * AppDriver.login. Screens are reached either as the app reaches them (main tab, seller entry, the
 * merchant home's grid) or by building the activity directly. The public static helpers do what
 * the system or a user does: resuming, delivering a result, tapping a list row by its text,
 * finding a list inside pull-to-refresh views or the latest popup. Statics that outlive a test,
 * such as FileProvider's root cache, are emptied around their use.
 */
package com.solmedex.ec.ui.shop;

import static com.solmedex.ec.AppDriver.row;
import static com.solmedex.ec.AppDriver.started;
import static com.solmedex.ec.AppDriver.toast;
import static com.solmedex.ec.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.app.LoadRegionData;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.ui.acct.GoodPublishActivity;
import com.solmedex.ec.ui.acct.MyVipCardListActivity;
import com.solmedex.ec.ui.acct.PurchaseManagerActivity;
import com.solmedex.ec.ui.acct.ShopSettingActivity;
import com.solmedex.ec.ui.acct.VipCardManagerActivity;
import com.solmedex.ec.ui.acct.VipCardPublishActivity;
import com.solmedex.ec.ui.goods.GoodsListCommentActivity;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.market.HomeReceivableActivity;
import com.solmedex.ec.ui.market.SupplyMarketingActivity;
import com.solmedex.ec.ui.market.UseReceivableCodeActivity;
import com.solmedex.ec.ui.user.AccountTest;
import com.solmedex.ec.ui.user.ApplyBusinessActivity;
import com.solmedex.ec.ui.user.SalerActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;

/**
 * Applying to open a shop, the merchant's home with its
 * funds, shop and grid, replies to reviews, entries into platform activities, the shop's settings;
 * the older screens that nothing opens: VIP cards, purchase requests, the receivable QR, and the
 * supply market's 卖 button.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    /**
     * No one is logged in after startServer; each test logs in the user it needs.
     */
    private Standin server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
    }

    @Test
    public void aBuyerAppliesToOpenAShop() throws Exception {
        // The buyer, user 1, has no shop, so the seller entry toasts 请先开通商户 and opens the
        // application screen.
        AppDriver.login("13800000001");
        sellerEntry();
        assertTrue(ShadowToast.showedToast("请先开通商户"));
        Activity apply = AppDriver.next(5000);
        assertEquals(ApplyBusinessActivity.class, apply.getClass());
        // settle lets the screen fill the phone field from the logged-in account before it is
        // read.
        AppDriver.settle();
        assertEquals("13800000001", ((EditText) apply.findViewById(R.id.apply_business_phone)).getText().toString());
        ((EditText) apply.findViewById(R.id.apply_business_name)).setText("小王果园");
        // The scope field is still empty, so sending is refused.
        apply.findViewById(R.id.btn_applybusiness).performClick();
        toast("商户经营范围不为空");
        ((EditText) apply.findViewById(R.id.apply_business_limit)).setText("水果零售");
        apply.findViewById(R.id.btn_applybusiness).performClick();
        // With a name and a scope, sending finishes the screen and stores the application for user
        // 1, with the name as companyName.
        toast("提交成功!我们的客服将于2个工作日内联系您！请保持电话畅通");
        assertTrue(apply.isFinishing());
        assertEquals("小王果园", server.store.get("businessApplies", "userId", 1).get("companyName").getAsString());

        // on reopening the application shows and cannot be sent again
        Activity again = Robolectric.buildActivity(ApplyBusinessActivity.class).setup().get();
        // The reopened screen loads the sent application; the scope is awaited as the sign that
        // loading is done, and a new send is refused.
        AppDriver.waitFor(() -> "水果零售".equals(((EditText) again.findViewById(R.id.apply_business_limit)).getText().toString()), 5000);
        assertEquals("小王果园", ((EditText) again.findViewById(R.id.apply_business_name)).getText().toString());
        again.findViewById(R.id.btn_applybusiness).performClick();
        toast("亲，您的申请已经提交过，请耐心等候我们客服的联系...");
    }

    @Test
    public void theMerchantHomeShowsFundsShopAndGrid() throws Exception {
        // The shop texts and the three figures come from the backend, so they are awaited rather
        // than read at once.
        Activity saler = salerHome();
        AppDriver.waitFor(() -> AppDriver.texts(saler.getWindow().getDecorView()).containsAll(Arrays.asList(
                "鲜果小铺", "当季鲜果，产地直发", "￥2680.50", "￥2380.50", "￥300.00")), 5000);
        AdapterView<?> grid = saler.findViewById(R.id.shopgridview);
        // The grid must list its seven entries in exactly this order.
        assertEquals(Arrays.asList("商品管理", "商户订单", "运费管理", "退款管理", "活动管理", "优惠券管理", "商户设置"),
                AppDriver.texts(grid));
    }

    @Test
    public void repliesToAReviewThatBuyersThenSee() throws Exception {
        // The 退款管理 entry opens ServiceManagementActivity, whose first fragment is the review list.
        Activity service = entry(salerHome(), "退款管理");
        assertEquals(ServiceManagementActivity.class, service.getClass());
        AppDriver.settle();
        // settle comes first so the fragment is attached; getFragments().get(0) fails on an empty
        // list.
        Fragment comments = ((FragmentActivity) service).getSupportFragmentManager().getFragments().get(0);
        assertEquals(CommentFragment.class, comments.getClass());
        click(comments.getView().findViewById(R.id.couponlistview), "红富士苹果 5斤装");
        Activity reviews = AppDriver.next(5000);
        assertEquals(GoodsListCommentActivity.class, reviews.getClass());
        View list = reviews.findViewById(R.id.bill_list);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("很甜，个头也大"), 5000);
        // The reply button is taken from the row showing the review text, and the reply is typed
        // into the dialog's own EditText.
        row(list, "很甜，个头也大").findViewById(R.id.btn_add_comment).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("谢谢支持，欢迎再来");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("回复成功");
        // A reply shows in the list as 店家回复 : followed by its text.
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("店家回复 : 谢谢支持，欢迎再来"), 5000);

        // the buyer's reviews of the good, as its page opens them
        AppDriver.login("13800000001");
        // Opened as the good's page opens it, with service as context; the buyer sees the same
        // review together with the merchant's reply.
        GoodsListCommentActivity.startActivity(service, 1, 2, false);
        Activity buyer = AppDriver.next(5000);
        AppDriver.waitFor(() -> AppDriver.texts(buyer.getWindow().getDecorView()).containsAll(Arrays.asList(
                "很甜，个头也大", "店家回复 : 谢谢支持，欢迎再来")), 5000);
    }

    @Test
    public void entersAGoodIntoAnOpenActivity() throws Exception {
        // The activities screen has two buttons, activityList for open activities and goodsList
        // for goods already entered.
        Activity activities = entry(salerHome(), "活动管理");
        activities.findViewById(R.id.activityList).performClick();
        Activity open = AppDriver.next(5000);
        // The lists sit inside pull-to-refresh views, and pulled reaches the AdapterView inside
        // them.
        View list = pulled(open, R.id.activity_listview);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("夏日鲜果节"), 5000);
        // An activity's period shows as the start date, then 至 and the end date, with a trailing
        // space; 春节年货节 is not offered.
        assertTrue(AppDriver.texts(list).contains("2024-06-01 至2099-08-31 "));
        assertFalse(AppDriver.texts(list).contains("春节年货节"));
        row(list, "夏日鲜果节").performClick();
        Activity goods = AppDriver.next(5000);
        View goodsList = pulled(goods, R.id.goods_listview);
        AppDriver.waitFor(() -> AppDriver.texts(goodsList).contains("红富士苹果 5斤装"), 5000);
        // goods already in an activity, or off the shelf, are not offered
        assertFalse(AppDriver.texts(goodsList).contains("东北大米 10kg"));
        assertFalse(AppDriver.texts(goodsList).contains("云南蓝莓 125g"));
        row(goodsList, "红富士苹果 5斤装").performClick();
        Activity apply = AppDriver.next(5000);
        assertTrue(AppDriver.texts(apply.getWindow().getDecorView()).contains("红富士苹果 5斤装"));
        apply.findViewById(R.id.btnSubmit).performClick();
        // The discount rate is checked first, so a submit without it only toasts.
        toast("折扣率不能为空");
        type(apply, R.id.activityDiscount, "0.9");
        type(apply, R.id.shopDiscount, "0.5");
        apply.findViewById(R.id.btnSubmit).performClick();
        // The new entry is stored for good 1 under activity 2.
        toast("申请成功");
        JsonObject entry = server.store.get("activityGoods", "goodsId", 1);
        assertEquals(2, entry.get("activityId").getAsInt());

        // The entered list now holds the new good beside the one entered before.
        activities.findViewById(R.id.goodsList).performClick();
        Activity entered = AppDriver.next(5000);
        View enteredList = pulled(entered, R.id.goods_listview);
        AppDriver.waitFor(() -> AppDriver.texts(enteredList).containsAll(Arrays.asList("红富士苹果 5斤装", "东北大米 10kg")), 5000);
    }

    @Test
    public void changesTheShopsNameAndLogoThatItsPageThenShows() throws Exception {
        // Registers AccountTest.NoFiles under the app's file provider authority, so the logo
        // step's FileProvider calls find a provider.
        Robolectric.buildContentProvider(AccountTest.NoFiles.class).create("com.solmedex.ec.fileprovider");
        Activity settings = entry(salerHome(), "商户设置");
        assertEquals(ShopSettingActivity.class, settings.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(settings.getWindow().getDecorView()).containsAll(Arrays.asList("鲜果小铺", "当季鲜果，产地直发")), 5000);
        // An empty shop name is refused on save.
        type(settings, R.id.shop_setting_name, "");
        settings.findViewById(R.id.shop_setting_save).performClick();
        toast("店铺名还没填写哦");
        type(settings, R.id.shop_setting_name, "鲜果小铺旗舰店");
        type(settings, R.id.shop_setting_describle, "产地直发，次日送达");

        // a logo from the gallery, cropped into the app's picture file
        settings.findViewById(R.id.set_shop_logo).performClick();
        // Choosing a photo starts a gallery pick for a result.
        popup().findViewById(R.id.sel_photo).performClick();
        ShadowActivity shadow = shadowOf(settings);
        // The cache is emptied before the two results and again in finally, so no roots from this
        // test's storage reach the next one.
        Map<?, ?> roots = fileProviderRoots();
        try {
            // The gallery pick gets an image Uri back, which starts a second activity for result
            // that is then answered with an empty intent.
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/1")));
            // A 40×40 JPEG is written to temp.jpg before that second result, so the picture file
            // is there when the screen reads it.
            try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/temp.jpg")) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        } finally {
            roots.clear();
        }
        settings.findViewById(R.id.shop_setting_save).performClick();
        toast("保存成功");
        JsonObject shop = server.store.get("shops", "id", 1);
        assertEquals("鲜果小铺旗舰店", shop.get("shopname").getAsString());
        // The saved logo is an uploaded image address, and its images row has useWay "1".
        assertTrue(shop.get("logoPath").getAsString().startsWith("http://img.shop.example/img/upload"));
        assertEquals("1", server.store.get("images", "url", shop.get("logoPath").getAsString()).get("useWay").getAsString());

        // the shop's page, as the buyer's links open it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity2.class).putExtra("id", 1);
        // The shop page with id 1 shows the new description.
        Activity page = Robolectric.buildActivity(ShopDetailActivity2.class, intent).setup().get();
        AppDriver.waitFor(() -> AppDriver.texts(page.getWindow().getDecorView()).contains("产地直发，次日送达"), 10000);
        // a buyer's page of one of its goods names the shop
        AppDriver.login("13800000001");
        // The buyer's page of good 2 names the shop by its new name.
        intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailMessageActivity3.class).putExtra("goodid", 2);
        Activity good = Robolectric.buildActivity(GoodsDetailMessageActivity3.class, intent).setup().get();
        AppDriver.waitFor(() -> AppDriver.texts(good.getWindow().getDecorView()).contains("鲜果小铺旗舰店"), 10000);
    }

    @Test
    public void publishesAndEditsTheVipCardAndChatsWithAMember() throws Exception {
        AppDriver.login("13800000002");
        Activity manager = Robolectric.buildActivity(VipCardManagerActivity.class).setup().get();
        View members = manager.findViewById(R.id.listview);
        // Waits until both members are loaded before tapping one.
        AppDriver.waitFor(() -> AppDriver.texts(members).containsAll(Arrays.asList("小王", "张大爷")), 5000);
        click(members, "张大爷");
        // Tapping a member starts a chat whose intent data carries the member as the targetId and
        // title query parameters.
        Intent chat = started(5000);
        assertEquals("91", chat.getData().getQueryParameter("targetId"));
        assertEquals("张大爷", chat.getData().getQueryParameter("title"));

        manager.findViewById(R.id.vip_card_setting).performClick();
        Activity publish = AppDriver.next(5000);
        AppDriver.settle();
        // An empty form is refused on the card name first.
        publish.findViewById(R.id.vip_manger_publish_btn).performClick();
        toast("没有填写会员卡名称");
        type(publish, R.id.card_name, "鲜果会员卡");
        type(publish, R.id.card_discount, "9.5");
        type(publish, R.id.card_userange, "1");
        // Next year's dates keep the card's period in the future whatever day the test runs; month
        // is 0-based, so 0 is January and 11 is December.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        date(publish, R.id.set_startdt, year, 0, 1);
        date(publish, R.id.set_enddt, year, 11, 31);
        publish.findViewById(R.id.vip_manger_publish_btn).performClick();
        toast("会员卡发布成功");
        JsonObject card = server.store.get("vipCards", "shopId", 1);
        assertEquals("鲜果会员卡", card.get("membertcardname").getAsString());
        // The start date is stored unpadded, e.g. January 1 as year-1-1, with the picker's 0-based
        // month raised by one.
        assertEquals(year + "-1-1", card.get("startdt").getAsString());
        // under review it can still be changed
        Activity again = Robolectric.buildActivity(VipCardPublishActivity.class).setup().get();
        // Reopened while under review, the screen loads the card and offers 修改.
        AppDriver.waitFor(() -> AppDriver.texts(again.getWindow().getDecorView()).containsAll(Arrays.asList("修改", "鲜果会员卡")), 5000);
        type(again, R.id.card_discount, "9");
        again.findViewById(R.id.vip_manger_publish_btn).performClick();
        toast("会员卡修改成功");
        // The new discount of 9 is saved as "9.0" and read from the card row fetched above.
        assertEquals("9.0", card.get("discount").getAsString());
    }

    @Test
    public void aBuyerSeesTheVipCardsOfTheShopsHeJoined() throws Exception {
        AppDriver.login("13800000001");
        Activity cards = Robolectric.buildActivity(MyVipCardListActivity.class).setup().get();
        View list = cards.findViewById(R.id.RecyclerView);
        // The buyer sees the shops he holds cards of, with their scope and a 9.50 discount, and
        // not the merchant's own shop.
        AppDriver.waitFor(() -> AppDriver.texts(list).containsAll(Arrays.asList("粮油便利店", "大米,食用油", "9.50")), 5000);
        assertFalse(AppDriver.texts(list).contains("鲜果小铺"));
        row(list, "粮油便利店").performClick();
        // Tapping the row fills the screen's shopname view, which sits outside the list.
        assertEquals("北京粮油便利店", ((TextView) cards.findViewById(R.id.shopname)).getText().toString());
    }

    @Test
    public void postsChangesAndDeletesAPurchaseRequest() throws Exception {
        AppDriver.login("13800000002");
        // Region names must be loaded before the origin screen can list provinces.
        regions();
        Activity manager = Robolectric.buildActivity(PurchaseManagerActivity.class).setup().get();
        View list = pulled(manager, R.id.purchase_manager_listview);
        // A list line joins the count, unit and source type, for example 500斤 with 现货.
        AppDriver.waitFor(() -> AppDriver.texts(list).containsAll(Arrays.asList("求购红富士苹果", "采购数量：500斤  货源类型：现货")), 5000);
        manager.findViewById(R.id.purchase_manager_editor_create).performClick();
        Activity post = AppDriver.next(5000);
        post.findViewById(R.id.btn_submit).performClick();
        // The empty form is refused on the purchase name first.
        toast("采购名称不为空");
        type(post, R.id.input_title_content, "求购东北大米");
        post.findViewById(R.id.input_good_category_content).performClick();
        Activity classes = AppDriver.next(5000);
        AppDriver.settle();
        // A top class, then its child, with settle between so the child list loads; the choice
        // shows as 粮油>大米.
        click(pulled(classes, R.id.fare_manager_listview), "粮油");
        AppDriver.settle();
        click(pulled(classes, R.id.fare_manager_listview), "大米");
        // Each picker screen finishes with a result, which back delivers to the form.
        back(post, classes);
        post.findViewById(R.id.input_supply_origin_content).performClick();
        Activity origin = AppDriver.next(5000);
        // Waits until the province list holds 广东省, then taps the row's rl_item.
        AppDriver.waitFor(() -> AppDriver.withText(origin.getWindow().getDecorView(), "广东省") != null, 5000);
        row(origin.findViewById(R.id.select_city_list), "广东省").findViewById(R.id.rl_item).performClick();
        origin.findViewById(R.id.btn_sure).performClick();
        back(post, origin);
        post.findViewById(R.id.input_supply_type_content).performClick();
        // Both popup pickers are confirmed without turning the wheel; the form then shows 期货 and
        // 一个月.
        popup().findViewById(R.id.picker_sure).performClick();
        post.findViewById(R.id.input_offer_content).performClick();
        popup().findViewById(R.id.picker_sure).performClick();
        type(post, R.id.input_floor_price_content, "2.5");
        type(post, R.id.input_high_price_content, "3.2");
        type(post, R.id.input_count_content, "1000");
        post.findViewById(R.id.rl_unit).performClick();
        Activity units = AppDriver.next(5000);
        click(units.findViewById(R.id.select_unit_list), "公斤");
        units.findViewById(R.id.btn_sure).performClick();
        back(post, units);
        type(post, R.id.input_supplement_content, "产地直供");
        // Everything chosen is checked on the form before it is sent.
        assertTrue(AppDriver.texts(post.getWindow().getDecorView()).containsAll(Arrays.asList("粮油>大米", "广东省", "期货", "一个月", "公斤")));
        post.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitFor(post::isFinishing, 5000);
        JsonObject purchase = server.store.get("purchases", "name", "求购东北大米");
        // The stored codes for category, origin and price period are asserted as the backend keeps
        // them.
        assertEquals("002001", purchase.get("categorycode").getAsString());
        assertEquals("44", purchase.get("origininfo").getAsString());
        assertEquals("2", purchase.get("priceduration").getAsString());

        // shown, it cannot be changed: taken off, then changed and deleted
        resume(manager);
        // resume runs the list's onResume, and that is what brings the new request into the list
        // here.
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("采购数量：1000公斤  货源类型：期货"), 5000);
        // A row's setting button opens a popup menu; editing is refused while the request is on
        // the shelf.
        row(list, "求购东北大米").findViewById(R.id.purchase_manager_item_setting).performClick();
        popup().findViewById(R.id.fare_temp_edit).performClick();
        toast("上架的商品不可以编辑");
        row(list, "求购东北大米").findViewById(R.id.purchase_manager_item_setting).performClick();
        // Taken off the shelf, the request can then be edited.
        popup().findViewById(R.id.fare_temp_down).performClick();
        toast("采购下架成功");
        AppDriver.settle();
        row(list, "求购东北大米").findViewById(R.id.purchase_manager_item_setting).performClick();
        popup().findViewById(R.id.fare_temp_edit).performClick();
        Activity edit = AppDriver.next(5000);
        // The edit form loads every field back before the count is changed.
        AppDriver.waitFor(() -> AppDriver.texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList(
                "求购东北大米", "粮油>大米", "广东省", "期货", "一个月", "公斤", "1000")), 5000);
        type(edit, R.id.input_count_content, "1200");
        edit.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitFor(edit::isFinishing, 5000);
        // The count goes from 1000 to 1200 on the same purchase row, and the category is kept.
        assertEquals(1200, purchase.get("buynum").getAsInt());
        assertEquals("002001", purchase.get("categorycode").getAsString());
        resume(manager);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("采购数量：1200公斤  货源类型：期货"), 5000);
        row(list, "求购东北大米").findViewById(R.id.purchase_manager_item_setting).performClick();
        // Delete removes the row from both the list and the store.
        popup().findViewById(R.id.fare_temp_delete).performClick();
        AppDriver.waitFor(() -> !AppDriver.texts(list).contains("求购东北大米"), 5000);
        assertNull(server.store.get("purchases", "name", "求购东北大米"));
    }

    @Test
    public void showsAReceivableQrAndRenewsIt() throws Exception {
        AppDriver.login("13800000002");
        Activity amount = Robolectric.buildActivity(HomeReceivableActivity.class).setup().get();
        // Next with no amount is refused.
        amount.findViewById(R.id.next_button).performClick();
        toast("请输入正确的金额！");
        type(amount, R.id.input_money_ed, "88.5");
        amount.findViewById(R.id.next_button).performClick();
        Activity code = AppDriver.next(5000);
        assertEquals(UseReceivableCodeActivity.class, code.getClass());
        // The code screen toasts on creation and shows the amount to two decimals, the shop name
        // and a QR drawable.
        toast("生成二维码成功");
        assertTrue(AppDriver.texts(code.getWindow().getDecorView()).containsAll(Arrays.asList("￥88.50", "鲜果小铺")));
        assertNotNull(((ImageView) code.findViewById(R.id.qr_code_two)).getDrawable());
        // The new code is the receivableCodes row with state "0", holding fund 88.5.
        JsonObject first = server.store.get("receivableCodes", "state", "0");
        assertEquals(88.5, first.get("fund").getAsDouble(), 0.001);

        // the code's timer runs out and the code is renewed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        // After 240 seconds of main looper time the old code is at state "2", and a renewed code
        // with the same 88.5 is the state "0" row.
        toast("新生成二维码成功");
        assertEquals("2", first.get("state").getAsString());
        assertEquals(88.5, server.store.get("receivableCodes", "state", "0").get("fund").getAsDouble(), 0.001);
    }

    @Test
    public void sellingFromTheSupplyMarketNeedsAShop() throws Exception {
        AppDriver.login("13800000001");
        Activity market = Robolectric.buildActivity(SupplyMarketingActivity.class).setup().get();
        market.findViewById(R.id.btn_sell).performClick();
        // A buyer without a shop is sent to the shop application.
        assertTrue(ShadowToast.showedToast("请先开通商户"));
        assertEquals(ApplyBusinessActivity.class, AppDriver.next(5000).getClass());
        // The same market screen is kept across the login switch, so each tap checks whoever is
        // logged in at that moment.
        AppDriver.login("13800000002");
        market.findViewById(R.id.btn_sell).performClick();
        assertEquals(GoodPublishActivity.class, AppDriver.next(5000).getClass());
    }

    /**
     * The app's file provider keeps the storage roots that it first saw in a static cache, and each
     * test has its own storage: the cache is emptied around its use, as a fresh start of the app has it.
     */
    private static Map<?, ?> fileProviderRoots() throws Exception {
        // Reflection on FileProvider's private static sCache; the map itself is returned so the
        // caller can clear it again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        Map<?, ?> roots = (Map<?, ?>) cache.get(null);
        roots.clear();
        return roots;
    }

    /** Sets a date by the picker that the view id of a screen opens. */
    private static void date(Activity screen, int id, int year, int month, int day) {
        screen.findViewById(id).performClick();
        // The view must open a DatePickerDialog as the latest dialog, or the cast fails; month is
        // 0-based as in updateDate.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date listener before the caller reads the view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The merchant logs in, opens the account tab's 我是卖家 and gets the merchant home. */
    public static Activity salerHome() throws Exception {
        // User 2 has a shop, so the seller entry opens SalerActivity.
        AppDriver.login("13800000002");
        sellerEntry();
        Activity saler = AppDriver.next(5000);
        assertEquals(SalerActivity.class, saler.getClass());
        return saler;
    }

    private static void sellerEntry() {
        // A new MainActivity on each call; the tab button at index 3 is the one whose page holds
        // rl_seller.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        main.findViewById(R.id.rl_seller).performClick();
    }

    /** The merchant home's grid entry named name, and the screen it opens. */
    public static Activity entry(Activity saler, String name) throws Exception {
        AdapterView<?> grid = saler.findViewById(R.id.shopgridview);
        View cell = row(grid, name);
        // The cell's child index in the grid is passed as its position, with id 0.
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
        return AppDriver.next(5000);
    }

    /** Waits for a list row under root that shows text and taps it, as a user would. */
    public static void click(View root, String text) throws Exception {
        // Polls for up to 5 seconds, then climbs from the text view to the AdapterView's direct
        // child and taps it with its position and item id.
        AppDriver.waitFor(() -> AppDriver.withText(root, text) != null, 5000);
        View row = AppDriver.withText(root, text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The region names that the app loads at its start, here from this test's backend. */
    public static void regions() throws Exception {
        // Constructing LoadRegionData starts the load; settle and then polling getNameById(11)
        // until it is not empty wait for the names to be stored.
        new LoadRegionData(RuntimeEnvironment.getApplication());
        AppDriver.settle();
        AppDriver.waitFor(() -> !RegionDaoUtil.getNameById(11).isEmpty(), 5000);
    }

    /** Lets a screen come back to the front (its onResume), as when the screen above it finishes. */
    public static void resume(Activity screen) {
        // Calls onResume alone through the instrumentation, with no pause or other lifecycle step
        // around it.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /** Waits until child finishes and hands its result to parent, as the system does. */
    public static void back(Activity parent, Activity child) throws Exception {
        AppDriver.waitFor(child::isFinishing, 5000);
        // The child's own intent serves as the request, and the parent receives the child's result
        // code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The list inside the pull-to-refresh view id of a screen. */
    public static AdapterView<?> pulled(Activity screen, int id) {
        // id must be a PullToRefreshBase whose refreshable view is an AdapterView, or a cast
        // fails.
        return (AdapterView<?>) ((PullToRefreshBase<?>) screen.findViewById(id)).getRefreshableView();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        // Valid only after the tap that shows the popup, because it reads the application's latest
        // popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
