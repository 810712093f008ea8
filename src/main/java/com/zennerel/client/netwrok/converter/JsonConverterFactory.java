/*
 * Turns every Retrofit response body into the requested type, but first reads the JSON envelope. A
 * "status" other than 1 is thrown as an ApiException carrying the server's "msg", so callers only
 * receive data from accepted replies. One shared Gson instance maps the whole envelope object, not
 * a nested field, onto the target type.
 */
package com.zennerel.client.netwrok.converter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennerel.client.netwrok.error.ApiException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 描述：Gson解析服务器返回，status不为1时以服务器提示失败
 */
public class JsonConverterFactory extends Converter.Factory
{
    private final Gson gson = new Gson();

    public static JsonConverterFactory create()
    {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit)
    {
        return new Converter<ResponseBody, Object>()
        {
            @Override
            public Object convert(ResponseBody body) throws IOException
            {
                try
                {
                    JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
                    // A body that is not a JSON object, or one without "status", makes these Gson
                    // calls throw before the check, so such replies never reach fromJson.
                    int status = json.get("status").getAsInt();
                    if (status != 1)
                    {
                        throw new ApiException(status, json.get("msg").getAsString());
                    }
                    return gson.fromJson(json, type);
                } finally
                {
                    // The body is closed on every path, including the thrown ApiException, because
                    // body.string() has already read it fully.
                    body.close();
                }
            }
        };
    }
}
