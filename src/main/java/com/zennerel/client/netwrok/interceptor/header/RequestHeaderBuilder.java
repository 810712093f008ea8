/*
 * Collects common headers and query parameters, then builds an OkHttp interceptor that stamps them
 * onto every outgoing request. The interceptor reads the builder's maps each time a request is
 * made, so entries added after build() still apply to later requests.
 */
package com.zennerel.client.netwrok.interceptor.header;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：为每个请求添加公共请求头与参数
 */
public class RequestHeaderBuilder
{
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestHeaderBuilder addHeader(String name, String value)
    {
        headers.put(name, value);
        return this;
    }

    public RequestHeaderBuilder addParam(String name, String value)
    {
        params.put(name, value);
        return this;
    }

    public Interceptor build()
    {
        return new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                HttpUrl.Builder url = chain.request().url().newBuilder();
                for (Map.Entry<String, String> param : params.entrySet())
                {
                    // setQueryParameter replaces any existing value with the same name. For
                    // example, a call that already has ?a=1 leaves with ?a=2 when addParam("a",
                    // "2") was given.
                    url.setQueryParameter(param.getKey(), param.getValue());
                }
                Request.Builder request = chain.request().newBuilder().url(url.build());
                for (Map.Entry<String, String> header : headers.entrySet())
                {
                    // header() also replaces instead of appending, so the common value wins over
                    // any header of that name already on the request.
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            }
        };
    }
}
