/*
 * Sends one NetBody as a form-encoded POST on its own thread and reports the outcome to a
 * ResultListener. The constructor adds the body to a static queue shared by all instances, and
 * CheckCommonMsg lets callers refuse a body that duplicates one still queued. run appends
 * CommonUtils.buildUrlParams to the body's URL, calls postData, may retry once after 100 ms, and
 * then calls handleResult for a non-empty reply or handleNotify for an empty or missing one. The
 * finally block removes the body from the queue, so each instance handles a single body.
 */
package network;

import android.net.Proxy;

import common.CommonUtils;
import manage.AppCore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/***
 * 子线程网络请求
 */
public class ProtocolRunable implements Serializable, Runnable {
	/**
	 * Created lazily with capacity 5 by the constructor or CheckCommonMsg; holds bodies whose
	 * runner has not yet reached its finally block.
	 */
	private static Vector<NetBody> MsgCommonQueue = null;
	private NetBody netBody = null;
	/**
	 * Cleared in run's finally block, so the loop body runs at most once.
	 */
	private boolean Running = true;
	private ResultListener commonCallback = null;

	/***
	 * 
	 * @param body
	 *            请求的url与post数据
	 */
	public ProtocolRunable(NetBody body, ResultListener callback) {
		this.netBody = body;
		this.commonCallback = callback;
		if (MsgCommonQueue == null) {
			MsgCommonQueue = new Vector<NetBody>(5);
		}
		MsgCommonQueue.add(body);
		Running = true;
	}

	public static Vector<NetBody> getCommonMsgQueue() {
		return MsgCommonQueue;
	}

	/****
	 * 对于没有返回result的，检查post是否重复
	 * 
	 * @return 没有重复实例时为true
	 */
	public static boolean CheckCommonMsg(NetBody body) {
		if (MsgCommonQueue == null)
			MsgCommonQueue = new Vector<NetBody>(5);
		if (MsgCommonQueue.size() > 0) {
			for (int i = MsgCommonQueue.size() - 1; i >= 0; i--) {
				NetBody netBody = MsgCommonQueue.get(i);
				// 容器中已有url、post数据与id都相同的任务时返回false，不允许继续任务开启。
				if (netBody.getUrl().equals(body.getUrl())
						&& netBody.getPostData().equals(body.getPostData())
						&& netBody.getId() == body.getId()) {
					CommonUtils.log('i',
							"XG--->ProtocolRunable.CheckCommonMsg.instance is exist");
					return false;
				}
			}
		}
		return true;
	}

	/****
	 *将网络获取到的数据流转换成String
	 * */
	private String Stream2String(InputStream is2) {
		String str = null;
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len = -1;
		try {
			while ((len = is2.read(buffer)) != -1) {
				outstream.write(buffer, 0, len);
			}
			outstream.flush();
			str = outstream.toString("UTF-8");
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (outstream != null) {
				try {
					outstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return str;
		}

	}

	/***
	 * 通过httpPost来与服务端交互数据
	 * 
	 * @param postUrl
	 *            ;post的URL
	 * @param postData
	 *            ；post的数据
	 * @return ；post返回的数据
	 */
	public String postData(String postUrl, String postData) {
		InputStream instream = null;
		InputStream is2 = null;
		String result = null;
		HttpPost getRequest = null;
		DefaultHttpClient httpClient = null;
		BasicHttpParams httpParams = null;
		try {
			CommonUtils.log('i', "XG--->HttpGet,postData,postUrl=" + postUrl
					+ ",postData=" + postData);
			getRequest = new HttpPost(postUrl);
			StringEntity se = new StringEntity(postData.toString(),
					"UTF-8");
			// 提交的数据类型---指定数据会以这种方式传输服务器端
			se.setContentType("application/x-www-form-urlencoded");
			se.setContentEncoding("UTF-8");
			System.out.println("XG--->HttpGet,se=" + se.toString());
			getRequest.setEntity(se);
			getRequest.addHeader("Accept-Encoding", "gzip,deflate");
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			// 判断代理连接还有直连
			if (CommonUtils.isWifiOnly(AppCore.appContext) || host == null
					|| port == -1) {
				httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams,
						15000);
				HttpConnectionParams
						.setSoTimeout(httpParams, 15000);
				HttpConnectionParams.setSocketBufferSize(httpParams,
						15000);
				httpClient = new DefaultHttpClient(httpParams);
				CommonUtils.log('n', "直连~~~hots:" + host + "port:" + port);
			} else {
				httpClient = new DefaultHttpClient();
				HttpHost httpHost = new HttpHost(host, port);
				// 设置代理
				httpClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, httpHost);
				httpClient.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT,
						15000);
				httpClient.getParams().setParameter(
						HttpConnectionParams.SO_TIMEOUT, 15000);
				CommonUtils.log('n', "代理连接~~~host：" + host + "port:" + port);
				httpClient.getParams().setParameter(
						HttpProtocolParams.USER_AGENT, "XgNine");
			}

			HttpResponse response = null;
			response = httpClient.execute(getRequest);
			StatusLine status = response.getStatusLine();
			int sc = status.getStatusCode();
			// 请求成功
			if (sc == HttpStatus.SC_OK) {
				instream = response.getEntity().getContent();
				Header header = response.getFirstHeader("Content-Encoding");
				// Unwraps the body only for a gzip Content-Encoding; anything else is read raw.
				if (header != null
						&& header.getValue().equalsIgnoreCase("gzip")) {
					is2 = new GZIPInputStream(new BufferedInputStream(instream));
					result = Stream2String(is2);
				} else {
					result = Stream2String(instream);
				}
			} else {
				CommonUtils.log('n', "Connect Fail!!!ret:" + sc);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The gzip wrapper is closed before the raw stream. The client is shut down only
				// if it was created, since an early exception leaves it null.
				if (is2 != null)
					is2.close();
				if (instream != null)
					instream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		CommonUtils.log('i', "XG--->HttpGet,postResult= " + result);
		return result;
	}

	@Override
	public void run() {
		CommonUtils.log('i', "XG--->ProtocolRunable,start Run");
		int count = 0;
		// An inactive body never enters the loop, so it is not sent and no callback fires.
		if (netBody.active == false)
			Running = false;
		String result = null;
		while (Running) {
			try {
				if (netBody != null) {
					String apiPath = netBody.getUrl();// 请求的URL
					String hashData = netBody.getPostData();// post数据
					// 判断URl与post数据是否有效
					if (!CommonUtils.isEmpty(apiPath)
							&& !CommonUtils.isEmpty(hashData)) {
						StringBuffer buffer = new StringBuffer(
								apiPath.length() + 100);
						buffer.append(apiPath);
						String UrlParam = CommonUtils.buildUrlParams();
						if (!CommonUtils.isEmpty(UrlParam)) {
							buffer.append(UrlParam);
						}
						// Same retry rule as the other runner: a second attempt only after a null
						// result, a network type other than 0, AppCore.running false and the body
						// still active. A type of 0 ends the loop at once.
						do {
							// 以post方式请求网络
							result = postData(buffer.toString(), hashData);
							if (result != null) {
								float len = result.length() / 1000F;
								CommonUtils.log('i', "转码后内容长:" + len + "k");
							}
							count++;

							// 第一次失败的，等待100ms后重新发送，只发一次
							if (result == null && count <= 1) {
								CommonUtils.networkState = CommonUtils
										.getNetworkType(AppCore.appContext);
								if (CommonUtils.networkState == 0)
									break;// 无网络时候跳出
								Thread.sleep(100);
							}
						} while (count <= 1 && result == null
								&& AppCore.running == false
								&& netBody.active == true);
						// 循环两次后
						count = 0;
						// Callbacks fire only when the listener and the body's callback are both
						// set and the body is still active.
						if (commonCallback != null && netBody.getCallback() != null
								&& netBody.active == true) {
							// A null or empty reply goes to handleNotify. The continue still
							// passes through finally, which clears Running, so the loop ends.
							if ((CommonUtils.isEmpty(result)))// 失败
							{
								commonCallback.handleNotify(netBody.getId(),
										result, netBody.getCallback());
								continue;
							} else// 成功
							{
								commonCallback.handleResult(netBody.getId(),
										result, netBody.getCallback());
								result = null;
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception, including an interrupted sleep, also reports through handleNotify
				// with whatever result held at that point.
				if (commonCallback != null && netBody.getCallback() != null
						&& netBody.active == true) {
					commonCallback.handleNotify(netBody.getId(), result,
							netBody.getCallback());
				}
				continue;
			} finally {
				// Runs after every pass: it stops the loop, frees the body's slot in the shared
				// queue so the same body can be sent again, and drops the body reference.
				Running = false;
				if (MsgCommonQueue != null) {
					if (MsgCommonQueue.contains(netBody)) {
						MsgCommonQueue.remove(netBody);
					}
				}
				netBody = null;
				CommonUtils.log('i', "XG--->ProtocolRunable,run finally");
			}
		}
	}
}
