/*
 * Retrofit converter factory that serializes request objects to JSON with Gson and unwraps
 * response envelopes. Request bodies go through GsonRequestBodyConverter, which uses the Gson
 * adapter for the declared type. Every response body, whatever type the call declares, goes
 * through GsonResponseBodyConverter. That converter parses the body as a JSONObject and returns
 * the data field as a String when the code is 200; otherwise it throws an ApiException. Values
 * that Retrofit turns into strings are simply cast to String.
 */
package net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import com.google.gson.reflect.TypeToken;

import app.format.StringCache;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON响应转换器工厂
 * 功能：
 * 1. 解析JSON响应
 * 2. 处理业务错误码
 * 3. 支持请求体序列化和响应解析
 */
public class JsonConverterFactory extends Converter.Factory {
    public static final String tag = StringCache.lookup(-4991329616481L) + JsonConverterFactory.class.getSimpleName();
    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static String getTag(){
        return tag;
    }

    /**
     * 创建转换器工厂实例
     */
    public static JsonConverterFactory create() {
        return new JsonConverterFactory(new Gson());
    }

    /**
     * 创建请求体转换器
     * 用于将对象序列化为JSON
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                           Annotation[] annotations,
                                                           Annotation[] methodAnnotations,
                                                           Retrofit retrofit) {
        // A new adapter is looked up each time Retrofit asks for a converter. The unchecked cast
        // lets the converter accept any value of the declared type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }

    /**
     * 创建响应体转换器
     * 用于从JSON响应中取出data字段
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The type is ignored and the converter always produces a String, so service methods need
        // String response types.
        return new GsonResponseBodyConverter<>();
    }

    /**
     * 创建字符串转换器
     * 直接强转为String
     */
    @Override
    public Converter<?, String> stringConverter(Type type,
                                                Annotation[] annotations,
                                                Retrofit retrofit) {
        // Retrofit uses string converters for parameter values such as query or path values. A
        // non-String argument fails the cast in ToStringConverter.
        return new ToStringConverter<>();
    }

    /**
     * 请求体转换器：将对象序列化为JSON
     */
    public static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.get(StringCache.lookup(-4793761120865L));
        public static final Charset UTF_8 = StandardCharsets.UTF_8;

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // The writer encodes characters as UTF-8 into an in-memory okio buffer.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; otherwise
            // readByteString could miss characters still held in the writer.
            jsonWriter.close();

            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    /**
     * 响应体转换器：解析JSON响应
     * 功能：
     * 1. 先解析JSON为JSONObject
     * 2. 提取code、message和data字段
     * 3. 处理业务错误码
     */
    public static final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() reads the whole body into memory. The finally block below closes the body
            // whether convert returns or throws.
            String jsonString = value.string();

            JsonConverterFactory.getTag();

            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                // optInt returns 0 when the field is missing or not numeric, so such bodies go to
                // the error branch with code 0.
                int code = jsonObject.optInt(StringCache.lookup(-4931200074337L));
                String message = jsonObject.optString(StringCache.lookup(-4952674910817L));

                if (code == 200) {
                    // A missing field gives an empty string. A nested object or array comes back
                    // as its JSON text.
                    String data = jsonObject.optString(StringCache.lookup(-4969854780001L));
                    return (T) data;
                } else {
                    // For example, code 401 with message m becomes ApiException(401, m). Being a
                    // RuntimeException, it is not caught by the JSONException handler below.
                    throw new ApiException(code, message);
                }
            } catch (JSONException e) {
                JsonConverterFactory.getTag();
                // A body that is not a JSON object maps to code 1001 through ErrorMapper.
                throw ErrorMapper.map(e);
            } finally {
                value.close();
            }
        }
    }

    /**
     * 字符串转换器
     */
    public static final class ToStringConverter<T> implements Converter<T, String> {
        @Override
        public String convert(T value) throws IOException {
            // Throws ClassCastException for any value that is not already a String.
            return (String) value;
        }
    }
}
