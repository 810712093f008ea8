/*
 * Used as an Rx error-resume function, it re-emits every failure as an ApiException so subscribers
 * handle a single error type. Server refusals pass through unchanged, I/O failures become -1, HTTP
 * errors keep their HTTP code, and anything else, such as a parse error, becomes -2.
 */
package com.zennerel.client.netwrok.error;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Observable;
import rx.functions.Func1;

/**
 * 描述：把任何失败统一为ApiException
 */
public class ErrorResumeHandler<T> implements Func1<Throwable, Observable<T>>
{
    @Override
    public Observable<T> call(Throwable e)
    {
        if (e instanceof ApiException)
        {
            return Observable.error(e);
        }
        if (e instanceof IOException)
        {
            return Observable.error(new ApiException(-1, "网络连接失败，请检查网络"));
        }
        if (e instanceof HttpException)
        {
            return Observable.error(new ApiException(((HttpException) e).code(), "服务器异常"));
        }
        return Observable.error(new ApiException(-2, "数据解析失败"));
    }
}
