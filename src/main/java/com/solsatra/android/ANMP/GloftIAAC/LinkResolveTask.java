/*
 * Resolves a link through SplashScreenActivity.resolveLink and passes the result to owner.openLink
 * with every "link:" substring removed, using the original url when resolution returns null.
 */
package com.solsatra.android.ANMP.GloftIAAC;

final class LinkResolveTask implements Runnable {
    private final LinkResultHandler owner;
    private final String url;
    
    LinkResolveTask(final LinkResultHandler owner, final String url) {
        this.owner = owner;
        this.url = url;
    }
    
    @Override
    public final void run() {
        String returnUrl = SplashScreenActivity.resolveLink(owner.activity, url);
        returnUrl = returnUrl == null ? url : returnUrl;
        owner.openLink(returnUrl.replace("link:", ""));
    }
}
