/*
 * Replaces the stack's execute with a loop that follows 302 responses by hand, using the cookie
 * context from the parent class. It keeps looping while the status is 302, following is switched
 * on, and the current host does not contain the allowed host. Each Location, lowercase or
 * capitalised, is resolved against the current URL and fetched as a new plain GET. The loop stops
 * when a location repeats, and it returns the last response. The visited set is local to one call,
 * but lastLocation is an instance field, so it keeps the final hop between calls.
 */
package com.taobao.foundation.newxp.net;

import java.io.IOException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

import com.taobao.foundation.munion.base.LogUtil;

/**
 * httpResponse take care of the redirect
 * 
 */
public final class RedirectFollowingClientStack extends CookieHttpClientStack {
    /** 当前location. */
    private String lastLocation = null;

    /**
     * 抓取跳转链接
     */
    private CharSequence allowedHost = "simba.taobao.com";

    /**
     * 识别是否跳转
     */
    private boolean followRedirects = true;

    public RedirectFollowingClientStack(HttpClient client) {
        super(client);

    }

    /**
     * Sets the allowed host.
     */
    public final void setAllowedHost(String allowedHost) {
        // Matched by substring against the request host, so any host containing this text counts
        // as the target.
        this.allowedHost = allowedHost;
    }

    /**
     * Sets the follow redirects.
     */
    public final void setFollowRedirects(boolean followRadiates) {
        this.followRedirects = followRadiates;
    }

    /**
     * 重写：手动跟随302跳转，直到到达目标网站
     */
    protected final HttpResponse execute(HttpUriRequest request) throws IOException {

        HttpResponse httpResponse = null;
        // Locations already followed, so a chain that comes back to one of them stops.
        final Set<String> visited = new HashSet<String>();

        // httpResponse take care of the redirect
        while (true) {
            // Every hop shares the parent's context, so cookies set by earlier hops are sent on
            // later ones.
            httpResponse = mClient.execute(request, this.context);

            // 状态行,判断跳转情况
            final int statusCode = httpResponse
                    .getStatusLine().getStatusCode();

            // URL
            final String url = request.getURI().toString();
            // An unparsable URI makes URL throw MalformedURLException, an IOException, which
            // leaves execute.
            final String host = new URL(url).getHost();

            // Example: with the default value, a request to a.simba.taobao.com counts as the
            // target, so its own 302 is returned unfollowed.
            final boolean isTarget = host.contains(this.allowedHost);

            // Step1:statusCode是否为302 Step2:是否支持跳转followRedirects Step3:是否到了拦截的目标网站(收集URI)
            if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY && this.followRedirects
                    && !isTarget) {
                // httpResponse进行跳转管理，自动跳转
                LogUtil.log("statusCode =" + statusCode);
                // 默认获取location的值
                this.lastLocation = httpResponse.containsHeader("location")
                        ? httpResponse.getFirstHeader("location").getValue() : null;
                if (this.lastLocation == null) {
                    // 如果无法获取小写的location,可以试一下大写的Location
                    this.lastLocation = httpResponse.containsHeader("Location")
                            ? httpResponse.getFirstHeader("Location").getValue() : null;
                }
                // 防止出错，直接退出跳转过程
                if (this.lastLocation == null) {
                    // With no Location header, the 302 response itself is returned.
                    break;
                }
                // 更新request的URI：url设置为跳转后的链接
                this.lastLocation = new URL(new URL(url), this.lastLocation).toString();
                // The starting URL is never added to the set, so a chain A→B→A fetches A twice and
                // stops only when B repeats, returning the second A response.
                if (!visited.add(this.lastLocation)) {
                    break;
                }
                // Later hops are bare GETs, so headers set on the first request, such as the
                // referer, do not go with them.
                request = new HttpGet(this.lastLocation);

            } else {
                // Reached on any non-302 status, when following is off, or when the target host is
                // reached.
                break;
            }
        }

        // The caller receives the last hop's response, whose headers RefererRequest reads for
        // Location.
        return httpResponse;
    }

}
