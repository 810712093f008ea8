/*
 * 替身(stand-in)：后台API服务器不可得。本机回环地址上的小服务器(JDK com.sun.net.httpserver)，
 * 按请求本身回答 MainApiService 的每个路径：请求参数放回 data；下单路径给新订单递增的 orderId；
 * 首页信息取请求时刻；缺 appcode 或所需的 id 为空时回答 status 0 和提示。
 */
package com.zennerel.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class StandInApiServer {
    /** 各路径所需的 id 参数 */
    private static final Map<String, List<String>> NEEDED_IDS = new HashMap<>();
    private static final List<String> ORDER_PATHS = Arrays.asList("order/createOne", "order/createMulti", "order/quickCommit", "order/createDirect");
    private static final List<String> SALES_TOPICS = Arrays.asList("美甲特惠", "护肤套餐", "美发专场");

    static {
        List<String> none = Collections.emptyList();
        for (String path : Arrays.asList("order/quickUseState", "shop/directChose", "content/agreement", "content/helpCentre", "coupon/mine", "home/info")) {
            NEEDED_IDS.put(path, none);
        }
        NEEDED_IDS.put("beautician/bookTimeByDate", Arrays.asList("beauticianid", "serviceid"));
        NEEDED_IDS.put("beautician/bookTime", Arrays.asList("beauticianid", "serviceid"));
        NEEDED_IDS.put("beautician/quickChose", Collections.singletonList("serviceid"));
        NEEDED_IDS.put("shop/directChoseCheck", Collections.singletonList("shopid"));
        for (String path : ORDER_PATHS) {
            NEEDED_IDS.put(path, Arrays.asList("serviceid", "shopid"));
        }
        NEEDED_IDS.put("pay/aliOrder", Collections.singletonList("orderId"));
    }

    private final HttpServer server;
    private final AtomicLong orderIds = new AtomicLong(1000);
    private final Gson gson = new Gson();
    private volatile Headers lastHeaders;

    /**
     * 在 127.0.0.1 的端口上启动，port为0时取空闲端口
     */
    public StandInApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        server.start();
    }

    /**
     * 接口基地址，作系统属性 api.url 的值
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * 最近一次请求的请求头
     */
    public Headers getLastHeaders() {
        return lastHeaders;
    }

    private void respond(HttpExchange exchange) throws IOException {
        lastHeaders = exchange.getRequestHeaders();
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        String error = check(path, params);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", error == null ? 1 : 0);
        answer.put("msg", error == null ? "成功" : error);
        answer.put("data", error == null ? data(path, params) : null);
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String check(String path, Map<String, String> params) {
        if (!NEEDED_IDS.containsKey(path)) {
            return "未知接口：" + path;
        }
        if (params.getOrDefault("appcode", "").isEmpty()) {
            return "缺少appcode";
        }
        for (String id : NEEDED_IDS.get(path)) {
            if (params.getOrDefault(id, "").isEmpty()) {
                return id + "不能为空";
            }
        }
        return null;
    }

    private Object data(String path, Map<String, String> params) {
        if ("home/info".equals(path)) {
            long now = System.currentTimeMillis() / 1000;
            List<Map<String, String>> topics = new ArrayList<>();
            for (String title : SALES_TOPICS) {
                topics.add(Collections.singletonMap("title", title));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("salesTopicBeanList", topics);
            info.put("flashStart", now + 3600);
            info.put("flashEnd", now + 7200);
            return info;
        }
        if ("pay/aliOrder".equals(path)) {
            return "app_id=standin&out_trade_no=" + params.get("orderId") + "&user_id=" + params.get("userId");
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>(params);
        if (ORDER_PATHS.contains(path)) {
            data.put("orderId", orderIds.incrementAndGet());
        }
        return data;
    }
}
