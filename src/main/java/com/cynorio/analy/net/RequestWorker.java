package com.cynorio.analy.net;

import android.content.Context;
import android.net.Proxy;

import com.cynorio.analy.model.ValueHolder;
import com.cynorio.analy.util.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * Worker thread based upon the "producer consumer" pattern.
 */
public class RequestWorker implements Runnable {
    /**
     * The queue and the counter are static, so every worker shares them. Building a new worker
     * clears pending tasks and restarts the quota.
     */
    private static Vector<RequestTask> queue = null;
    private static Thread worker = null;
    private boolean running = false;
    private static int counter = 0;
    
    private Context mContext = null;

    /**
     * Constructor - builds or clears the queue and resets the state.
     */
    public RequestWorker(Context ctx) {
        if (queue == null) {
            queue = new Vector<RequestTask>(5);
        } else {
            queue.clear();
        }

        mContext = ctx;
        running = false;
        counter = 0;
        Logger.log('n', "new network~~~");
    }

    @Override
    public void run() {
        RequestTask task;
        String responseData = null;
        int i = 0;
        
      // Tasks are taken from the head one at a time. The loop runs only while running is true, and
      // run() sets it to true before the loop starts.
      running = true;
      while (running && queue != null && queue.size() > 0) {
          // The quota is checked once per task, not per attempt. When it is exceeded, the loop
          // stops and the remaining tasks stay queued.
          if (!isUnderLimit()) {
              break;
          }
          task = queue.get(0);
          try {
	          if (task != null) {
	              // A task with retry false is never posted. It is only removed and finished in
	              // the finally block.
	              if (task.retry) { //需要重连
	                  // Each task gets at most two posts. The second happens only if the first
	                  // returned null and a network is present, after a 300 ms pause.
	                  do {
	                      long s = System.currentTimeMillis();
	                      // Every attempt counts toward the quota, including the retry.
	                      counter++;
	
	                      responseData = post(NetworkMessage.baseUrl + NetworkMessage.paths[task.getType()], task.getPayload());
	                      Logger.log('i', NetworkMessage.paths[task.getType()] + "联网耗时:" + (System.currentTimeMillis() - s));
	                      i++;
	                      if (responseData != null || i > 1 || !task.retry) { // 成功获取数据，二次重连失败，不需要重连
	                          break;
	                      }
	                      if (Logger.getNetworkType(mContext) != Logger.NETWORK_NONE) {
	                          Thread.sleep(300);
	                      } else {
	                          break;
	                      }
	                  } while (true);
	                  
	                  // i is shared across tasks, so it must be reset or the next task would get
	                  // only one attempt.
	                  i = 0; // 重置重连次数
	              }
	          }
          } catch (Exception e) {
              if (Logger.debug) e.printStackTrace();
              Logger.log('i', "network Exception" + e.getMessage());
          } finally {
	          // process the result
	          if (task.getCallback() != null && running && task.retry) {
	              if (responseData == null) {
	                  Logger.log('n', "二次重连失败!!!");
	              }
	              
	              // The callback also runs when both attempts failed, with responseData null.
	              dispatch(responseData, task.getType(), task.getCallback());
	              responseData = null;
	          }
	
	          // The task is removed only after it is processed, so get(0) then yields the next
	          // one.
	          if (queue != null && queue.contains(task)) {
	              queue.remove(task);
	          }
	
	          task.finish();
	
	          // Once the queue is empty, running is cleared and the static worker thread is
	          // interrupted and dropped.
	          if (queue == null || queue.size() == 0) {
	              running = false;
	              if (worker != null) {
	                  worker.interrupt();
	              }
	              worker = null;
	          }
          }
        }
    }

    /**
     * Reads an InputStream to string.
     * 
     * @param is
     *            the input stream with the HTTP Response from the previous
     *            request.
     * @return a string with the data from the InputStream.
     */
    private String readStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // The body is collected in 8 KB chunks and decoded as UTF-8 only at the end. Multi-byte
        // characters split across chunks stay intact.
        byte[] buffer = new byte[8192];
        int i;
        String response = null;
        try {
            while ((i = is.read(buffer)) != -1) {
                bo.write(buffer, 0, i);
            }
            bo.flush();
            // Returns null if reading fails.
            response = bo.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
                if (bo != null) {
                    try {
                        bo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
        }
        return response;
    }

    /**
     * Executes a request, POST type.
     * 
     * @param url
     *            the url to do the request to.
     * @param jo
     *            the content to send to server.
     * @return an string with the response from server, or null on failure.
     */
    private String post(String url, JSONObject jo) {
        HttpPost request = null;
        DefaultHttpClient client = null;
        InputStream is = null;
        InputStream content = null;
        String pro = null;
        int pot = -1;
        String result = null;
        
        HttpResponse response;
        try {
            request = new HttpPost(url);
            StringEntity se = new StringEntity(jo.toString(), "UTF-8");
            se.setContentType("application/json");
            se.setContentEncoding("UTF-8");
            request.setEntity(se);
            // Asks for gzip. The body is unzipped only when the response's Content-Encoding says
            // gzip.
            request.addHeader("Accept-Encoding", "gzip"); // post时也在header里申明需要gzip
            
            pro = Proxy.getDefaultHost();
            pot = Proxy.getDefaultPort();
            
            // Connects directly on Wi-Fi or when no system proxy is set. Otherwise it goes through
            // that proxy. Both paths use 15 s connect and read timeouts.
            if (Logger.isWifi(mContext) || pro == null || pot == -1) {
                BasicHttpParams htpp = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(htpp, 15 * 1000);
                HttpConnectionParams.setSoTimeout(htpp, 15 * 1000);
                // 15 * 1000 sets a 15000-byte socket buffer.
                HttpConnectionParams.setSocketBufferSize(htpp, 15 * 1000);
                client = new DefaultHttpClient(htpp);
                Logger.log('n', "直连~~~hots:" + pro + "port:" + pot);
            } else {
                client = new DefaultHttpClient();
                HttpHost proxy = new HttpHost(pro, pot);
                client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15 * 1000);
                Logger.log('n', "代理连接~~~host：" + pro + "port:" + pot);
                client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "DemoAgent");
            }
            response = client.execute(request);
            int ret = response.getStatusLine().getStatusCode();
            // Only status 200 is read. Any other status returns null.
            if (ret == 200) {
                is = response.getEntity().getContent();

                Header contentEncoding = response.getFirstHeader("Content-Encoding");
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    content = new GZIPInputStream(new BufferedInputStream(is));
                    result = readStream(content);
                } else {
                    result = readStream(is);
                }
            } else {
                Logger.log('n', "Connect Fail!!!ret:" + ret);
                result = null;
            }
            request.abort();
        } catch (IOException e) {
            if (Logger.debug) e.printStackTrace();
            Logger.log('i', "network IOException" + e.getMessage());
        } catch (Throwable e) {
            // any other failure is ignored and the result read so far is returned
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (content != null) {
                    content.close();
                }
            } catch (IOException e) {
                if (Logger.debug) e.printStackTrace();
            }
            // A new client is built for every post, so its connection manager is shut down here
            // each time.
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Parse the server response and calls the Callback of the request with the
     * processed result.
     * 
     * @param s
     *            the raw server response, may be null.
     * @param type
     *            the type of request.
     * @param callback
     *            the callback that receives the parsed result.
     */
    private void dispatch(String s, int type, ResponseCallback callback) {
        // Only type 1 reaches a callback. Other types are dropped silently.
        ValueHolder<?> result = null;
        switch (type) {
	        case 1:
	            result = JsonPayloads.parseUserResult(s);
	            callback.onResponse(result);
	            break;
        }
    }

    /**
     * Verify quota limitation.
     * 
     * @return true if it's under the limit or false otherwise.
     */
    private boolean isUnderLimit() {
        // Example: with counter at 100 the check still passes, and a task that retries pushes
        // counter to 102.
        int maxC = 100;
        return counter <= maxC;
    }
}
