/*
 * Unchecked error that carries the server's status code along with a message meant to be shown to
 * the user.
 */
package com.zennerel.client.netwrok.error;

/**
 * 描述：接口错误，带状态码与可展示的提示
 */
public class ApiException extends RuntimeException
{
    private final int status;

    public ApiException(int status, String msg)
    {
        super(msg);
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }
}
