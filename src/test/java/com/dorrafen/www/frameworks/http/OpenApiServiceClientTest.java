/*
 * Robolectric tests of OpenApiServiceClient.signParams. setUp loads the API config and sets the
 * test environment, partner id and secret key that signing reads, so it must run before any
 * request is signed. One test checks the gateway URL picked for that environment and the sign of a
 * query. The other checks that a service missing from the config is refused.
 */
package com.dorrafen.www.frameworks.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dorrafen.www.frameworks.libs.http.ApiConfig;
import com.dorrafen.www.frameworks.libs.http.ApiItem;
import com.dorrafen.www.frameworks.mvp.BaseParams;
import com.dorrafen.www.paymentcenter.YijiPayPlugin;
import com.dorrafen.www.paymentcenter.entities.QueryTradeInfoParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A request is signed over the fields that yiji-openapi-config.xml lists for its service and that have
 * a value (placeholders left unset are neither signed nor sent), with the partner's secret key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenApiServiceClientTest {

    @Before
    public void setUp() throws Exception {
        // The config is loaded before anything else, since it lists each service's fields.
        ApiConfig.init(RuntimeEnvironment.getApplication());
        YijiPayPlugin.setEnv(YijiPayPlugin.ENV_STEST);
        YijiPayPlugin.setPartnerId("P1");
        YijiPayPlugin.setSecretKey("0123456789abcdef");
    }

    @Test
    public void requestIsSignedOverItsConfiguredFieldsWithValues() {
        QueryTradeInfoParams params = new QueryTradeInfoParams();
        params.setTradeNo("T1");
        params.setOrderNo("O1");
        // signParams returns an observable, and toBlocking().single() waits for its one item.
        // partnerId and service enter the signed string from setUp and from the service name, not
        // from params.
        ApiItem item = OpenApiServiceClient.signParams("queryTradeInfo", params).toBlocking().single();
        assertEquals("https://openapi-stest.pay.example/gateway.html", item.getUrl());
        // md5("orderNo=O1&partnerId=P1&service=queryTradeInfo&tradeNo=T1" + "0123456789abcdef")
        assertEquals("2f1fe86e7480e1c41e22c29b77ab0313", item.getConfig().get("sign"));
    }

    @Test(expected = IllegalStateException.class)
    public void unknownServiceIsRefused() {
        // The refusal reaches the test through single(), which rethrows the exception.
        OpenApiServiceClient.signParams("noSuchService", new BaseParams()).toBlocking().single();
    }
}
