/*
 * Static URL string helpers that keep no state: a null-or-empty test, a split of a URL into host
 * and path, a loose check for a scheme separator, and construction of a java.net.URL whose empty
 * path is filled with '/'. They are independent of one another, except that splitUrl uses isEmpty.
 */
package com.tencent.qrom.flashtool.net;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public final class UrlUtils {

    private static final Pattern numberedNamePattern = Pattern.compile("^(.*)\\\\((\\\\d+)\\\\)$",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern illegalCharPattern = Pattern.compile(
            "[\\\\\\\\\\\\/\\\\:\\\\*\\\\?\\\\\\\"\\\\|\\\\<\\\\>]", Pattern.CASE_INSENSITIVE);
    // Pattern for content-disposition to get filename.
    // The part in ( ... ) which is 2nd of group for matching and 1st for
    // <code>Matcher</code> is the one to get.
    // e.g. Content-disposition: attachment;filename="showme.txt"
    // get showme.txt.
    private static final Pattern
            contentDispositionPattern =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*"
                                    + "[;\\s*charset=\\s*]*([^\"]*)\\s*$",
                            Pattern.CASE_INSENSITIVE);
    private static final Pattern
            mimeEncodedWordPattern =
            Pattern.compile("(.*?)=\\?([^\\?]+?)\\?(\\w)\\?([^\\?]+?)\\?=", Pattern.DOTALL);

    public static boolean isEmpty(String str) {
        return ((str == null) || (str.length() == 0));
    }

    /**
     * 将url拆分为主机部分和路径部分, 路径为空时为 "/"
     */
    public static String[] splitUrl(String url) {
        String baseUrl = "";
        String parameter = "";
        if (!isEmpty(url)) {
            int triTmp = url.indexOf("://");
            if (triTmp < 0) {
                triTmp = 0;
            } else {
                triTmp += 3;
            }
            int indexTmp = url.indexOf('/', triTmp);
            if (indexTmp < 0) {
                baseUrl = url.substring(triTmp);
                parameter = "";
            } else {
                baseUrl = url.substring(triTmp, indexTmp);
                parameter = url.substring(indexTmp);
            }
        }
        if (isEmpty(parameter)) {
            parameter += '/';
        }
        return new String[] {
                baseUrl, parameter
        };
    }

    public static boolean isUrl(String str) {
        if ((str == null) || (str.length() == 0)) {
            return false;
        }

        String spec = str.trim().toLowerCase();

        int p1 = spec.indexOf("://");
        int p2 = spec.indexOf('.');

        if ((p1 > 0) && (p2 > 0) && (p1 > p2)) {
            return false;
        }

        return spec.contains("://");
    }

    /**
     * @throws MalformedURLException
     */
    public static URL toUrl(String UrlString) throws MalformedURLException {
        URL Url = new URL(UrlString);
        if ((Url.getPath() == null) || "".equals(Url.getPath())) {
            if ((Url.getFile() != null) && Url.getFile().startsWith("?")) {
                int questBack = UrlString.indexOf('?');
                if (questBack != -1) {
                    String front = "";
                    String back = "";
                    front = UrlString.substring(0, questBack);
                    back = UrlString.substring(questBack);
                    Url = new URL(front + '/' + back);
                }
            }
            if ((Url.getFile() == null) || "".equals(Url.getFile())) {
                Url = new URL(UrlString + '/');
            }
        }
        return Url;
    }

}
