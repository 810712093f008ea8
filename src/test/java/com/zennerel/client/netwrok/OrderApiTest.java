/*
 * Calls OrderApi against the local API server and checks what the server received. The reply data
 * echoes the query values, and the common headers are built from the stored user and follow a user
 * change between calls. Both a server refusal and a missing server must surface as ApiException.
 */
package com.zennerel.client.netwrok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.zennerel.client.TestSupport;
import com.zennerel.client.netwrok.error.ApiException;
import com.zennerel.stubs.StandInApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/**
 * 订单接口经ApiClient访问替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class OrderApiTest {
    @Test
    public void orderCallSendsHeadersAndAppcodeAndDeliversItsData() throws Exception {
        StandInApiServer server = TestSupport.standIn();
        TestSupport.setUser("o1", "广州");
        // toBlocking().single() subscribes and waits for the one reply; an error would be rethrown
        // here.
        JsonObject first = OrderApi.createOnlineOrderOne("13800000000", "s1", "b1", 0, 1700000000, "p1", "备注", "美甲", "", "", "ali")
                .toBlocking().single().getData().getAsJsonObject();
        assertEquals("s1", first.get("serviceid").getAsString());
        assertEquals("p1", first.get("shopid").getAsString());
        // appcode was not an argument, yet the echo contains it, so it is added to the request's
        // query for every call.
        assertEquals("GZJLF002", first.get("appcode").getAsString());
        JsonObject second = OrderApi.createDirectOrder("13800000000", "s2", "b1", 0, 1700000000, "p1", "", "美发", "", "")
                .toBlocking().single().getData().getAsJsonObject();
        assertEquals("广州", second.get("city").getAsString());
        // Consecutive orders must get consecutive ids, so the second order's id is the first one's
        // plus one.
        assertEquals(first.get("orderId").getAsLong() + 1, second.get("orderId").getAsLong());

        Headers headers = server.getLastHeaders();
        assertEquals("o1", headers.getFirst("userId"));
        assertEquals("138o1", headers.getFirst("userMobile"));
        assertEquals("md5o1", headers.getFirst("userMD5Password"));
        assertEquals("GZJLF002", headers.getFirst("APPCODE"));
        // RATIO must be digits, x, digits, for example "1080x1920".
        assertTrue(headers.getFirst("RATIO").matches("\\d+x\\d+"));
    }

    @Test
    public void nextServiceSendsNewUsersHeaders() throws Exception {
        StandInApiServer server = TestSupport.standIn();
        TestSupport.setUser("o2", "广州");
        OrderApi.getHelpCentre().toBlocking().single();
        assertEquals("o2", server.getLastHeaders().getFirst("userId"));
        // The next call must carry o3's headers, so the user headers are read for each request and
        // not fixed when the service is built.
        TestSupport.setUser("o3", "广州");
        OrderApi.getHelpCentre().toBlocking().single();
        assertEquals("o3", server.getLastHeaders().getFirst("userId"));
        assertEquals("md5o3", server.getLastHeaders().getFirst("userMD5Password"));
    }

    @Test
    public void refusalAndNoServerBecomeApiErrors() throws Exception {
        TestSupport.standIn();
        TestSupport.setUser("o4", "广州");
        ApiException refused = error(OrderApi.getDirectChoseCheck(""));
        assertEquals(0, refused.getStatus());
        assertEquals("shopid不能为空", refused.getMessage());

        // A port nobody listens on gives an I/O failure, which is reported as status -1.
        System.setProperty("api.url", "http://127.0.0.1:" + TestSupport.freePort() + "/");
        TestSupport.setUser("o5", "广州");
        assertEquals(-1, error(OrderApi.getHelpCentre()).getStatus());
    }

    /**
     * Returns the ApiException that single() rethrows; any other exception propagates, and a
     * successful call fails the test.
     */
    private static ApiException error(Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (ApiException e) {
            return e;
        }
        fail("应当失败");
        return null;
    }
}
