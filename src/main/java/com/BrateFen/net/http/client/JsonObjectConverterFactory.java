/*
 * Lets Retrofit send an org.json JSONObject as a request body by writing its toString() text with
 * the UTF-8 application/json media type. For any other type it returns null, so Retrofit moves on
 * to the next factory.
 */
package com.BrateFen.net.http.client;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把 JSONObject 请求体原样写成 application/json（Gson 会写出 JSONObject 的内部字段）
 */
class JsonObjectConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Exact class comparison, so a subclass of JSONObject is not handled by this factory.
        if (type != JSONObject.class) {
            return null;
        }
        return new Converter<JSONObject, RequestBody>() {
            @Override
            public RequestBody convert(JSONObject value) {
                return RequestBody.create(JSON, value.toString());
            }
        };
    }
}
