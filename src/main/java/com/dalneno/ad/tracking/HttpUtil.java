package com.dalneno.ad.tracking;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	static String TAG = "JSONUtil";
	static final int CONNECT_TIMEOUT = 15 * 1000; // 15 seconds
	static final int READ_TIMEOUT = 60 * 1000; // 1 minute

	public static String readStream(InputStream is) throws IOException {
		StringBuffer buffer = new StringBuffer();
		int len = -1;
		byte[] data = new byte[4096];
		while ((len = is.read(data)) != -1) {
			buffer.append(new String(data, 0, len));
		}
		return buffer.toString();
	}

	/**
	 * Get请求
	 *
	 * @param url
	 * @return 响应文本
	 */
	public static String httpGet(String url) throws IOException {

		String _url = url.replaceAll(" ", "%20");
		URL urlConnection = new URL(_url);
		HttpURLConnection httpConnection = (HttpURLConnection) urlConnection
				.openConnection();
		httpConnection.setRequestMethod("GET");

		// 连接超时
		httpConnection.setConnectTimeout(CONNECT_TIMEOUT);

		httpConnection.setUseCaches(false);

		String outString = "";

		if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// 输出
			InputStream input = new BufferedInputStream(
					httpConnection.getInputStream());
			outString = readStream(input);
		}

		httpConnection.disconnect();
		return outString;
	}

	/**
	 * Post请求
	 *
	 * @param url
	 * @return 响应文本
	 */
	public static String httpPost(String url, String postContext)
			throws IOException {

		String _url = url.replaceAll(" ", "%20");
		URL urlConnection = new URL(_url);
		HttpURLConnection httpConnection = (HttpURLConnection) urlConnection
				.openConnection();

		// 连接超时
		httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
		// 读取超时
		httpConnection.setReadTimeout(READ_TIMEOUT);
		// 是否输入参数
		httpConnection.setDoOutput(true);
		httpConnection.setDoInput(true);

		httpConnection.setRequestMethod("POST");
		httpConnection.setUseCaches(false);
		// 设置此 HttpURLConnection 实例是否应该自动执行 HTTP 重定向
		httpConnection.setInstanceFollowRedirects(true);
		// 设置通用的请求属性
		httpConnection.setRequestProperty("Content-Type", "application/json");
		// 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
		// 要注意的是connection.getOutputStream会隐含的进行connect。
		httpConnection.connect();

		DataOutputStream outputStream = new DataOutputStream(
				httpConnection.getOutputStream());
		outputStream.writeBytes(postContext);
		outputStream.flush();
		outputStream.close();

		String outString = "";

		if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					httpConnection.getInputStream()));

			String line = "";
			while ((line = reader.readLine()) != null) {
				outString = outString + line;
			}
			reader.close();
			httpConnection.disconnect();
		}

		return outString;
	}

}
