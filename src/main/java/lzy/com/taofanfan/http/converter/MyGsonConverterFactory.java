/*
 * Retrofit converter factory that shares one Gson instance across every type it is asked to
 * convert. It serializes request bodies with the parameter's declared type and sends them with a
 * JSON media type.
 */
package lzy.com.taofanfan.http.converter;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter: request bodies are sent as JSON; responses are read into the declared type, and
 * a plain String response is the body text.
 */
public class MyGsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson = new Gson();

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    // Comparing with String.class bypasses Gson, so plain-text or non-JSON answers
                    // pass through unchanged; for any other type, malformed JSON makes fromJson
                    // throw.
                    return type == String.class ? body.string() : gson.fromJson(body.charStream(), type);
                } finally {
                    // Closing in finally releases the response body whether parsing succeeded or
                    // threw.
                    body.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(final Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Passing the declared type keeps generic element types that value.getClass()
                // would lose.
                return RequestBody.create(JSON, gson.toJson(value, type));
            }
        };
    }
}
