package qrom.component.push.base.utils;

/**
 * Splits URLs for requests that go through an HTTP proxy.
 */
public final class UrlUtil
{
    private UrlUtil()
    {
    }

    public static boolean startsWithHttp(String s)
    {
        return s != null && (s.regionMatches(true, 0, "http://", 0, 7) || s.regionMatches(true, 0, "https://", 0, 8));
    }

    /**
     * Splits "http://host:port/path" into the host part ("host:port") and the rest ("/path", or ""
     * when there is none). A URL without a scheme is split the same way.
     */
    public static String[] splitUrl(String url)
    {
        String rest = url == null ? "" : url;
        int scheme = rest.indexOf("://");
        if (scheme >= 0)
        {
            rest = rest.substring(scheme + 3);
        }
        int slash = rest.indexOf('/');
        // Without a '/', a query stays in the host part: "a.com?x" gives {"a.com?x", ""}.
        return slash < 0 ? new String[] {rest, ""} : new String[] {rest.substring(0, slash), rest.substring(slash)};
    }
}
