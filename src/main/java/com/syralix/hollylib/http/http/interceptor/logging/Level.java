/*
 * Verbosity for LoggingInterceptor; NONE makes intercept skip all printing.
 */
package com.syralix.hollylib.http.http.interceptor.logging;

public enum Level {
    NONE,
    //打印请求和响应结果的基本信息，包括url、时间，成功状态
    BASIC,
    //在打印BASIC的基础上，打印请求和响应结果的请求头
    HEADERS,
    //在打印BASIC的基础上，打印请求和响应结果的请求体
    BODY
}
