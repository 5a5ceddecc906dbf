/*
 * Sends a form-encoded POST with Apache HttpClient and returns the response body as a UTF-8
 * string. postForm sets up a client that goes through a proxy when CommonUtils.isWifiOnly is false
 * and a system proxy host and port exist; otherwise it sets up a direct client. Both clients use
 * 15-second connect and read timeouts. On HTTP 200 the body goes through readStream and is first
 * unzipped when the server marks it as gzip. Any other status, or any exception, is logged and the
 * method returns null.
 */
package network;

import android.net.Proxy;

import common.CommonUtils;
import manage.AppCore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import login.LoginInterface;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

/**
 * 连通服务器API,以post请求为方式
 */

public class HttpPostClient implements LoginInterface {

    /**
     * Copies the whole stream into memory in 8 KB chunks, then decodes it as UTF-8. On an
     * IOException the partial data is thrown away and null is returned. The input stream itself is
     * not closed here.
     */
    public String readStream(InputStream in) {
        String out = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.flush();
            out = os.toString("UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return out;
    }

    public String postForm(String postUrl, String postData) {
        String postResult = null;
        try {
            CommonUtils.log('i', "XG--->HttpGet,postData,postUrl="
                    + postUrl + ",postData=" + postData);
            DefaultHttpClient client;
            org.apache.http.client.methods.HttpPost httpPost = new org.apache.http.client.methods.HttpPost(postUrl);
            // postData is sent as the body exactly as given, with a form-encoded content type, so
            // callers must encode it first. A null postData throws here, ends in the generic
            // catch, and the method returns null.
            org.apache.http.entity.StringEntity se = new org.apache.http.entity.StringEntity(
                    postData.toString(), HTTP.UTF_8);
            se.setContentType("application/x-www-form-urlencoded");
            se.setContentEncoding(HTTP.UTF_8);
            System.out.println("XG--->HttpGet,se=" + se.toString());

            httpPost.setEntity(se);
            // Offering gzip lets the server compress the response; the Content-Encoding check
            // below undoes that.
            httpPost.addHeader("Accept-Encoding", "gzip,deflate");

            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();

            // Example: on mobile data with a system proxy host and port 80 the proxy branch runs.
            // It also runs whenever isWifiOnly is false and a proxy exists. When isWifiOnly is
            // true, the host is null or the port is -1, the direct branch runs instead.
            boolean bNeedProxy = !CommonUtils.isWifiOnly(AppCore.appContext) && host != null && port != -1;
            if (bNeedProxy) {
                //代理网络
                client = new org.apache.http.impl.client.DefaultHttpClient();

                org.apache.http.HttpHost httpHost = new org.apache.http.HttpHost(
                        host, port);
                client.getParams().setParameter(
                        ConnRoutePNames.DEFAULT_PROXY, httpHost);
                client.getParams().setParameter(
                        CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
                client.getParams().setParameter(
                        CoreConnectionPNames.SO_TIMEOUT, 15000);
                CommonUtils.log('n', "代理连接~~~host："
                        + host + "port:" + port);
                // Only the proxied client sets this fixed User-Agent; the direct client keeps the
                // library default.
                client.getParams().setParameter(
                        CoreProtocolPNames.USER_AGENT, "XgNine");
            } else {
                //直连网络
                BasicHttpParams params = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(params, 15000);//连接时间
                HttpConnectionParams.setSoTimeout(params, 15000);//后续读取时间
                // Here the same number 15000 is a buffer size in bytes, not a time in
                // milliseconds.
                HttpConnectionParams.setSocketBufferSize(params, 15000);
                client = new org.apache.http.impl.client.DefaultHttpClient(params);
                CommonUtils.log('n', "直连~~~hots:" + host + "port:" + port);

            }

            HttpResponse response = client.execute(httpPost);
            int returnCode = response.getStatusLine().getStatusCode();
            if (returnCode == 200) {
                InputStream in = response.getEntity().getContent();
                Header contentEncoding = response.getFirstHeader("Content-Encoding");
                // Only a gzip value, in any letter case, turns on unzipping; deflate or a missing
                // header means the body is read as it is.
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    postResult = readStream(new GZIPInputStream(new BufferedInputStream(in)));
                } else {
                    postResult = readStream(in);
                }
            } else {
                CommonUtils.log('n', "Connect Fail!!!ret:" + returnCode);
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonUtils.log('i', "XG--->HttpGet,postResult= " + postResult);
        return postResult;
    }
}
