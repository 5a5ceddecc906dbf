package fragment;

import widget.XgWebView;

class ActScrollListener implements XgWebView.OnScrollChangedListener {
    final ActFragment fragment;

    ActScrollListener(ActFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Once the page is scrolled to within 50px of its bottom, pad the refresh frame a single time
        if (((((float) this.fragment.webView.getContentHeight()) * this.fragment.webView.getScale()) - ((float) (this.fragment.webView.getHeight() + this.fragment.webView.getScrollY()))) <= 50.0f && !this.fragment.isLoaded) {
            this.fragment.isLoaded = true;
            this.fragment.refreshFrame.setPadding(0, 0, 0, this.fragment.refreshDelay);
        }
    }
}
