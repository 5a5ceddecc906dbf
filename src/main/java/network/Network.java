/*
 * Runs one NetRequest on its own thread. The constructor adds the request to a static queue shared
 * by every instance, and CheckMsg lets callers refuse a request that matches one still queued. run
 * builds the API URL, then sends a JSON POST, a multipart file upload or a plain GET, chosen by
 * the request status. It may retry once after 100 ms, then reports to the ConnectionListener:
 * onRetry when there is a result, onPending when there is none. The finally block removes the
 * request from the queue and clears it, so each instance handles at most one request.
 */
package network;

import android.net.Proxy;
import android.os.Build;

import common.CommonUtils;
import manage.AppCore;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

public class Network implements Serializable, Runnable 
{
	private static final long serialVersionUID = 1L;
	/**
	 * The request this runner handles; run sets it to null in its finally block.
	 */
	private NetRequest Msg=null;
	/**
	 * Guards the outer loop in run; the finally block clears it, so the loop body runs at most
	 * once.
	 */
	private boolean Running=true;
	private ConnectionListener NotifyCallback=null;
	/**
	 * Shared by all instances and created lazily with capacity 5 by the constructor or CheckMsg;
	 * holds requests whose runner has not yet reached its finally block.
	 */
	private static Vector<NetRequest> MsgQueue=null;
	/**
	 * The request is queued here, before run starts, so a CheckMsg call made right after
	 * construction already treats it as pending.
	 */
	public Network(ConnectionListener cb,NetRequest msg)
	{
		if(MsgQueue==null)
			MsgQueue=new Vector<NetRequest>(5);
		MsgQueue.add(msg);
		NotifyCallback=cb;
		Msg=msg;
		Running=true;
		CommonUtils.log('n', "new network~~~");
	}
	/**
	 * Returns the live shared vector itself, which is null until a constructor or CheckMsg has
	 * created it.
	 */
	public static Vector<NetRequest> GetMsgQueue()
	{
		return MsgQueue;
	}
	/**
	 * Scans newest to oldest and returns false on the first queued request whose type and flags
	 * match and whose data text equals msg's data text. When msg has null data, nothing can match
	 * and the result is true. Example: queued type 3, flags 0, data {"id":1}; the same request
	 * again gives false, while data {"id":2} gives true.
	 */
	public static boolean CheckMsg(NetRequest msg)
	{
		if(MsgQueue==null)
			MsgQueue=new Vector<NetRequest>(5);
		if(MsgQueue.size()>0)
		{
			for(int i=MsgQueue.size()-1;i>=0;i--)
			{
				NetRequest net=MsgQueue.get(i);
				if(net.getType()==msg.getType() && net.getFlags()==msg.getFlags())
				{
					if(msg.getData()!=null && net.getData().toString().equals(msg.getData().toString()))
						return false;
				}
			}
		}
		return true;
	}

	public static void disableConnectionReuseIfNecessary() 
	{
		// SDK is the string form of the API level and is parsed to compare it with FROYO (API 8);
		// below that, keep-alive is turned off for the whole process through the system property.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) 
		{
			System.setProperty("http.keepAlive","false");
		}
	}

	/**
	 * Sends json as a UTF-8 application/json POST that accepts gzip. Returns the body text on HTTP
	 * 200, or null on any other status or exception. A new client is built on every call and shut
	 * down in finally, so no connection carries over between calls.
	 */
	private String JasonPostConnect(String url,JSONObject json) 
	{
		
		HttpPost postRequest=null; 
		DefaultHttpClient httpClient=null;
		InputStream instream=null;
		InputStream is2=null;
		String result=null;
		try 
		{
		    postRequest = new HttpPost(url);
		    StringEntity se = new StringEntity(json.toString(),"UTF-8");
		    se.setContentType("application/json");
		    se.setContentEncoding("UTF-8");
		    postRequest.setEntity(se);
		    postRequest.addHeader("Accept-Encoding", "gzip");
			// With no system proxy configured, the host is null and the port is -1, and either one
			// selects the direct branch.
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			// Direct connection when the device is Wi-Fi only or no proxy is set: 15 s connect and
			// read timeouts and a 15000-byte socket buffer. Otherwise the system proxy is set as
			// the default route, with the same timeouts and a custom user agent.
			if(CommonUtils.isWifiOnly(AppCore.appContext) || host==null || port==-1 )
			{
				BasicHttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams,15000);
				HttpConnectionParams.setSoTimeout(httpParams,15000);
				HttpConnectionParams.setSocketBufferSize(httpParams, 15000);
				httpClient = new DefaultHttpClient(httpParams);
				CommonUtils.log('n', "直连~~~hots:"+host + "port:" + port);
			}
			else
			{
				httpClient=new DefaultHttpClient();
				HttpHost httpHost = new HttpHost(host, port);
				//设置代理
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
				httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,15000);
				httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,15000);
				CommonUtils.log('n', "代理连接~~~host："+host + "port:" + port);
    			httpClient.getParams().setParameter(HttpProtocolParams.USER_AGENT, "XgNine");
			}
		    HttpResponse response = null; 
			response = httpClient.execute(postRequest);
		    StatusLine status = response.getStatusLine();
		    int sc=status.getStatusCode();
			if(sc==HttpStatus.SC_OK)
			{
				    instream=response.getEntity().getContent();
					Header header=response.getFirstHeader("Content-Encoding");
					// Only a gzip Content-Encoding header is unwrapped; any other body is read as
					// is.
					if(header!=null && header.getValue().equalsIgnoreCase("gzip"))
					{
						is2 =new GZIPInputStream(new BufferedInputStream(instream));
						result=Stream2String(is2);
					}
					else
					{
						result=Stream2String(instream);
					}
			}
			else
			{
				CommonUtils.log('n', "Connect Fail!!!ret:"+sc);
			}

		} 
		catch(IOException e) 
		{
			CommonUtils.log('i', "network IOException"+e.getMessage());
		}
		catch (Exception e) 
		{
			CommonUtils.log('i', "network Exception"+e.getMessage());
		}
		finally
		{
			// Aborting releases the connection even if reading stopped halfway, before the streams
			// are closed.
			if(postRequest!=null)
				postRequest.abort();
			try 
			{
				if (instream!=null)
					instream.close();
				if(is2!=null)
					is2.close();
			} 
			catch (IOException e) 
			{
			}
			httpClient.getConnectionManager().shutdown();
			// Returning from finally hands back whatever result holds, which is null whenever a
			// step before reading the body failed.
			return result;
		}
	}
	/**
	 * GET version of the same flow, sending to url as given. It offers gzip and deflate, but only
	 * a gzip Content-Encoding is decompressed. Only IOException is caught. It returns the body on
	 * 200 and null otherwise.
	 */
	private String StringGetConnect(String url) 
	{
		InputStream instream=null;
		InputStream is2=null;
		String result=null;
		HttpGet getRequest=null; 
		DefaultHttpClient httpClient=null;
		BasicHttpParams httpParams=null;
		try 
		{
		    getRequest = new HttpGet(url);
			getRequest.addHeader("Accept-Encoding", "gzip,deflate");
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();

			if(CommonUtils.isWifiOnly(AppCore.appContext) || host==null || port==-1 )
			{
				httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams,15000);
				HttpConnectionParams.setSoTimeout(httpParams,15000);
				HttpConnectionParams.setSocketBufferSize(httpParams, 15000);
				httpClient = new DefaultHttpClient(httpParams);
				CommonUtils.log('n', "直连~~~hots:"+host + "port:" + port);
			}
			else
			{
				httpClient=new DefaultHttpClient();
				HttpHost httpHost = new HttpHost(host, port);
				//设置代理
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
				httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,15000);
				httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,15000);
				CommonUtils.log('n', "代理连接~~~host："+host + "port:" + port);
    			httpClient.getParams().setParameter(HttpProtocolParams.USER_AGENT, "XgNine");
			}
 
			HttpResponse response = null; 
			response = httpClient.execute(getRequest);
		    StatusLine status = response.getStatusLine();
		    int sc=status.getStatusCode();
			if(sc==HttpStatus.SC_OK)
			{
				    instream=response.getEntity().getContent();
					Header header=response.getFirstHeader("Content-Encoding");
					if(header!=null && header.getValue().equalsIgnoreCase("gzip"))
					{
						is2 =new GZIPInputStream(new BufferedInputStream(instream));
						result=Stream2String(is2);
					}
					else
					{
						result=Stream2String(instream);
					}
			}
			else
			{
				CommonUtils.log('n', "Connect Fail!!!ret:"+sc);
			}
			// Aborts the request once the body has been read into a string, so the connection is
			// released before the streams close.
			getRequest.abort();

		} 
		catch(IOException e) 
		{
			CommonUtils.log('i', "network IOException"+e.getMessage());
		}
		finally
		{
			try 
			{
				if (instream!=null)
					instream.close();
				if(is2!=null)
					is2.close();
			} 
			catch (IOException e) 
			{
			}
			httpClient.getConnectionManager().shutdown();
			return result;
		}
	}

	/**
	 * Copies the stream into memory in 8 KB chunks and decodes the whole body as UTF-8, returning
	 * null if a read fails. It does not close the input stream; the callers close it in their own
	 * finally blocks.
	 */
	private String Stream2String(InputStream is2)
	{
		String result=null;
		ByteArrayOutputStream outstream=new ByteArrayOutputStream(); 
        byte[] buffer=new byte[8192];  
        int len = -1;  
        try 
        {
			while( (len = is2.read(buffer)) != -1)
			{
				outstream.write(buffer, 0, len);
			}  
			outstream.flush(); 

			result =outstream.toString("UTF-8"); 
	        
		}
        catch (IOException e1)
		{
			e1.printStackTrace();
		}
        finally
		{
			if(outstream!=null)
			{
				try 
				{
					outstream.close();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
			return result;
		}
	}
	
	/**
	 * Uploads the file at path as a single multipart part named image. The filename is the text
	 * after the last '/', so "/sdcard/a/b.jpg" is sent as "b.jpg". Returns only the first line of
	 * the reply, or null on any exception.
	 */
	private String HttpPostFromConnect(String url,String path)
    {
        String ret = null;
        try 
        {
            URL uri = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // The boundary declared here has to match the delimiter written at the start of the
            // part and the closing delimiter, which ends with an extra "--".
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + "****************fD4fH3gL0hK7aI6");
            
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes("--" + "****************fD4fH3gL0hK7aI6" + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"image\"; filename=\"" + path.substring(path.lastIndexOf("/") + 1) + "\"" + "\r\n");
            dos.writeBytes("\r\n");
            FileInputStream fis = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len = -1;
            while((len = fis.read(buffer)) != -1) 
            { 
                dos.write(buffer, 0, len); 
            } 
            fis.close();
            dos.writeBytes("\r\n");
            dos.writeBytes("--" + "****************fD4fH3gL0hK7aI6" + "--" + "\r\n");
            dos.flush();
            
            // Reading the response is what sends the buffered request and waits for the server.
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            ret = br.readLine();
            try 
            {
				dos.close();
				is.close();
	            conn.disconnect();
			} 
            catch (Exception e) 
			{
			}
            
        } 
        catch (Exception e) 
        {
            ret = null;
        }
        return ret;
    }

	//判断网络连接，执行网络请求线程
	@Override
	public void run()
	{    
		// Counts send attempts in the do-while; a second attempt is allowed only while it is 1.
		int count=0;
		NetRequest request=Msg;
		String result=null;
		// A disabled request is taken off the queue and the loop is skipped, so no send and no
		// callback happen.
		if(request.enabled==false)
		{
			Running=false;
			if(MsgQueue!=null)
				MsgQueue.remove(request);
		}
		while(Running)
		{
			try 
			{
				if(Msg==null)
					break;
				// The loop repeats at most once: only when the first attempt returned null, the
				// network type was not 0, AppCore.running is false and the request is still
				// enabled. Example: the first send is null and Wi-Fi is up, so it sleeps 100 ms;
				// the second send leaves count at 2, which ends the loop whatever it returned.
				do
				{
					// The type indexes ApiConfig.apiPaths, so an out-of-range type throws and is
					// handled by the catch below.
					int appId=request.getType();
					StringBuilder builder=new StringBuilder(150);
					builder.append("http://app.example/api/index.php?/");
					builder.append(ApiConfig.apiPaths[appId]);
					String UrlParam=ApiConfig.getQuery();
					if(!CommonUtils.isEmpty(UrlParam))
						builder.append(UrlParam);
					// Status 0 posts the JSON data to the built URL. Status 1 uploads the file at
					// request.getUrl() to the built URL. Status 2 fetches request.getUrl() itself
					// and ignores the built URL. Any other status leaves result null.
					if(request.getStatus()==0)
					{
						result=JasonPostConnect(builder.toString(),request.getData());
					}
					else if(1==request.getStatus())
					{
						result=HttpPostFromConnect(builder.toString(),request.getUrl());
					}
					else if(2==request.getStatus())
					{
						result=StringGetConnect(request.getUrl());
					}
					if(result!=null)
					{
						// Length in thousands of characters, for logging only.
						float len=result.length()/1000F;
						CommonUtils.log('i',"转码后内容长:"+len+"k");
					}
					count++;
					if(result==null && count<=1 && request.enabled)
					{
						// Refreshes the shared network state after a failed first attempt; a value
						// of 0 ends the loop at once, without retrying.
						CommonUtils.networkState = CommonUtils.getNetworkType(AppCore.appContext);
						if(CommonUtils.networkState==0)
							break;//无网络时候跳出
						Thread.sleep(100);
					}
				}
				while(count<=1 && result==null && AppCore.running==false && request.enabled==true);
				count=0;
				
				// Results are delivered only if a listener exists and the request is still
				// enabled. A null request callback means continue, which still runs the finally
				// block, and that block clears Running and ends the loop.
				if(NotifyCallback!=null && request.enabled==true)
				{
					if(request.getCallback()==null)
						continue;
					if(result==null)
					{
						CommonUtils.log('n', "二次重连失败!!!");
						// No result after the allowed attempts goes to onPending, with the
						// request's type, callback, flags, extras, tag and retry count.
						NotifyCallback.onPending(request.getType(), request.getCallback(),request.getFlags(), request.getExtraA(), request.getExtraB(),request.getTag(),request.getRetryCount());
					}
					else
					{
						// A non-null result goes to onRetry along with the same routing fields;
						// result is reset so it is not reused.
						NotifyCallback.onRetry(result,request.getType(), request.getCallback(),request.getFlags(), request.getExtraA(), request.getExtraB(),request.getTag(),request.getRetryCount());
						result=null;
                    }
				}
			} 
			catch (Exception e) 
			{
				CommonUtils.log('i', "network Exception"+e.getMessage());
				// On an exception, onPending is called only while AppCore.running is false and the
				// request is enabled.
				if(NotifyCallback!=null && AppCore.running==false && request.enabled==true)
				{
					if(request.getCallback()==null)
						continue;
					NotifyCallback.onPending(request.getType(), request.getCallback(),request.getFlags(), request.getExtraA(), request.getExtraB(),request.getTag(),request.getRetryCount());
				}
			}
			finally
			{
				// Runs after every pass, including the continue paths. It stops the loop, removes
				// the request from the shared queue so an identical request can be accepted again,
				// clears the request and drops both references.
				Running=false;
				if(MsgQueue!=null)
				{
					if(MsgQueue.contains(request))
						MsgQueue.remove(request);
				}
				
				request.clear();
				request=null;
				Msg=null;
			}
		}
	}

}
