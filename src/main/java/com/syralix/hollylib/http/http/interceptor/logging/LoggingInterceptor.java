/*
 * OkHttp interceptor that merges fixed headers into each request and can print request and
 * response details through Printer. A Builder collects the enabled flag, level, tags, priority,
 * logger and extra headers, and build() hands the builder to the interceptor, which reads level,
 * tags and headers from it on every call. In intercept, headers are merged first. If logging is
 * on, the request is printed as text or binary by its content subtype, the call proceeds and is
 * timed, and the response is printed the same way; a text response body is consumed, formatted and
 * replaced.
 */
package com.syralix.hollylib.http.http.interceptor.logging;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    /**
     * Copied from the builder once at construction, so later setEnabled calls on the builder do
     * not affect an interceptor already built.
     */
    public boolean enabled; //是否开启日志打印
    public Builder builder; //配置类




    public static class Builder {

        /**
         * Static, so it is the fallback tag shared by every Builder; getTag returns it when the
         * request or response tag is null or empty.
         */
        public static String defaultTag  = "LoggingI";

        public  boolean enabled;  //是否开启日志打印
        public  int priority = android.util.Log.INFO;
        public  Logger logger;   //打印类
        public  String requestTag;
        public  String responseTag;
        public  Level level = Level.BASIC;  //日志显示级别
        public Headers.Builder headers = new Headers.Builder();


        public Builder addHeader(String key,String value){

            headers.set(key,value);
            return this;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        //构建拦截器
        public LoggingInterceptor build(){
            return new LoggingInterceptor(this);
        }

        public Headers buildHeaders(){
           return headers.build();
        }

        public Level getLevel() {
            return level;
        }

        public Logger getLogger() {
            return logger;
        }


        public String getTag(boolean isRequest){
            if (isRequest){
                return TextUtils.isEmpty(requestTag) ? defaultTag : requestTag;
            }else {
                return TextUtils.isEmpty(responseTag) ? defaultTag : responseTag;
            }
        }

        public int getPriority() {
            return priority;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * 设置是否打印
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setRequestTag(String requestTag) {
            this.requestTag = requestTag;
            return this;
        }

        public Builder setResponseTag(String responseTag) {
            this.responseTag = responseTag;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * Assigns the static field, so the fallback tag changes for all builders and their
         * interceptors, not only this one.
         */
        public Builder setDefaultTag(String tag){
            this.defaultTag = tag;
            return this;
        }

    }

    //构造器私有限制外界调用
    private LoggingInterceptor(Builder builder){
        this.builder = builder;
        this.enabled = Builder.isEnabled(builder);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest  = chain.request();
        // Merging runs before the enabled check, so it happens even when logging is off.
        // buildHeaders builds a fresh Headers on each call.
        if(builder.buildHeaders().size()>0){
            //获取之前请求的Headers
            Headers headersPrevious = originalRequest.headers();
            //用于获取进行比较新旧的KEY
            Iterator<String> headersPreviousIterator = headersPrevious.names().iterator();
            //获取新构建好的Request的构造器
            Request.Builder requestBuilder  =  originalRequest.newBuilder();

            // Replaces all request headers with the builder's, then re-adds each original name.
            // Example: the builder sets Token: a and the request has Token: b, so the result
            // carries both.
            requestBuilder.headers(builder.buildHeaders());
            while (headersPreviousIterator.hasNext()) {
                String key = headersPreviousIterator.next();
                // names() holds each name once and get returns the last value, so a name the
                // request sent twice comes back with only its last value.
                requestBuilder.addHeader(key, headersPrevious.get(key));
            }
            originalRequest = requestBuilder.build();
        }
        if (!enabled || builder.getLevel() == Level.NONE) {
            return chain.proceed(originalRequest);
        }

        RequestBody requestBody = null;
        MediaType requestMediaType = null;
        String requestSubtype = null;

        if (originalRequest.body() != null){
            requestBody = originalRequest.body();
            requestMediaType = originalRequest.body().contentType();
        }
        if (requestMediaType != null) {
            requestSubtype = requestMediaType.subtype();
        }

        // A subtype containing json, xml, plain or html counts as text. A request with no body or
        // no content type, such as a plain GET, goes to the binary printer.
        if (requestSubtype != null
                && (requestSubtype.contains("json")
                || requestSubtype.contains("xml")
                || requestSubtype.contains("plain")
                || requestSubtype.contains("html"))) {
            Printer.printTextRequest(builder, originalRequest);
        } else {
            Printer.printBinaryRequest(builder, originalRequest);
        }

        /**
         * 请求
         */
        long startNs = System.nanoTime();
        Response originalResponse = chain.proceed(originalRequest);

        /**
         * 请求url
         */
        List<String> segmentList = originalRequest.url().encodedPathSegments();

        // The elapsed time covers proceed only; it is taken before the body is read below.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        String responseString = null;
        /**
         * 状态码
         */
        int code = originalResponse.code();
        /**
         * 返回结果的头部
         */
        String headers = originalResponse.headers().toString();
        /**
         * 返回结果
         */
        boolean isSuccessful = originalResponse.isSuccessful();
        ResponseBody responseBody  = originalResponse.body();
        MediaType  mediaType = responseBody.contentType();
        String subtype = null;
        if (mediaType != null){
            subtype = mediaType.subtype();
        }
        if (subtype != null
                && (subtype.contains("json")
                || subtype.contains("xml")
                || subtype.contains("plain")
                || subtype.contains("html"))) {
            // string() reads and closes the whole body, so the original response can no longer
            // supply it.
            responseString = responseBody.string();
            String result = Printer.formatBody(responseString);
            Printer.printTextResponse(builder, tookMs, isSuccessful, code, headers, result, segmentList);
            //原响应体已被读取，重新构建
            ResponseBody responseBodyNew = ResponseBody.create(mediaType, result);
            // The replacement body holds formatBody's output, not the raw text, under the original
            // media type.
            return originalResponse.newBuilder().body(responseBodyNew).build();
        } else {
            Printer.printBinaryResponse(builder, tookMs, isSuccessful, code, headers, segmentList);
            // Binary responses pass through unread, so their bodies stay streamable for the
            // caller.
            return originalResponse;
        }
    }
}
