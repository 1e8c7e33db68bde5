package com.solmedex.ec.im;

import io.rong.imkit.DefaultExtensionModule;

/**
 * 会话输入栏的扩展模块：连接成功后由 RongCloudEvent 换下融云的默认模块。
 * 应用自己的两种消息（商品、采购信息）由 GoodsInfoMessageProvider、PurchaseInfoMessageProvider 显示。
 */
public class ECExtensionModule extends DefaultExtensionModule {
}
