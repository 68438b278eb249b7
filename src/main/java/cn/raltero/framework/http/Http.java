/*
 * Builds the Retrofit instance, whose OkHttp client rewrites every outgoing request in two steps:
 * first onto the scheme, host and port of the most recent base URL, then adding the saved token.
 * Because current is static and the interceptor reads it for each request, constructing a new Http
 * also moves calls from previously created API objects to the new server. Replies are decoded with
 * Gson into the type the API method declares.
 */
package cn.raltero.framework.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * retrofit的入口：应用启动时以接口根地址创建Http.http，再用createApi生成各个接口；
 * 每个请求都带上登录后保存的token（表单请求放进表单，其余放进查询串）。
 */
public class Http {
	/**
	 * Static slot the app fills at startup; createApi on it yields the API interfaces.
	 */
	public static Http http;
	/** 登录后保存的token，空串表示未登录 */
	public static String token = "";

	/** 最近一次创建时的接口根地址：先前生成的接口的请求也发往这里 */
	private static HttpUrl current;

	private final Retrofit retrofit;

	public Http(String baseUrl) {
		// baseUrl has to parse as an HTTP or HTTPS URL, because current is read on every request.
		current = HttpUrl.parse(baseUrl);
		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(chain -> chain.proceed(withToken(onCurrentServer(chain.request()))))
				.build();
		retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(client)
				.addConverterFactory(new GsonConverterFactory(new Gson()))
				.build();
	}

	public <T> T createApi(Class<T> api) {
		return retrofit.create(api);
	}

	private static okhttp3.Request onCurrentServer(okhttp3.Request request) {
		// Path and query are kept; only scheme, host and port are taken from current. A call built
		// for an older host with path /list therefore goes to the current host with path /list.
		HttpUrl url = request.url().newBuilder().scheme(current.scheme()).host(current.host())
				.port(current.port()).build();
		return request.newBuilder().url(url).build();
	}

	private static okhttp3.Request withToken(okhttp3.Request request) {
		// With a null or empty token, the request is sent unchanged.
		if (token == null || token.isEmpty()) {
			return request;
		}
		RequestBody body = request.body();
		if (body instanceof FormBody) {
			FormBody form = (FormBody) body;
			FormBody.Builder builder = new FormBody.Builder();
			// Copies the existing fields in their encoded form, so they are not encoded twice, and
			// then appends the token field.
			for (int i = 0; i < form.size(); i++) {
				builder.addEncoded(form.encodedName(i), form.encodedValue(i));
			}
			builder.add("token", token);
			return request.newBuilder().method(request.method(), builder.build()).build();
		}
		// Requests without a form body, such as GETs, get the token as a query parameter instead.
		return request.newBuilder()
				.url(request.url().newBuilder().addQueryParameter("token", token).build()).build();
	}

	/** 用Gson把回复解析成接口声明的类型 */
	private static final class GsonConverterFactory extends Converter.Factory {
		private final Gson gson;

		GsonConverterFactory(Gson gson) {
			this.gson = gson;
		}

		@Override
		public Converter<ResponseBody, ?> responseBodyConverter(final Type type,
				Annotation[] annotations, Retrofit retrofit) {
			return new Converter<ResponseBody, Object>() {
				@Override
				public Object convert(ResponseBody value) throws IOException {
					try {
						// The body is closed in finally, whether or not Gson parses it.
						return gson.fromJson(value.charStream(), type);
					} finally {
						value.close();
					}
				}
			};
		}
	}
}
