/*
 * Unchecked exception that carries a numeric error code along with its message; getCode returns
 * that code.
 */
package net;

/**
 * API异常类
 * 功能：封装API错误信息
 */
public class ApiException extends RuntimeException {
    public int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
