/*
 * Gives callers a readable response body stream, unwrapping gzip and never returning null.
 */
package com.bridenor.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class HttpStreamUtils {

    /**
     * 取响应内容，gzip压缩的先解压；没有内容或读取失败时返回空流
     */
    public static InputStream getInputStream(HttpResponse response) {
        try {
            HttpEntity entity = response.getEntity();
            if (entity == null) {
                return new ByteArrayInputStream(new byte[0]);
            }
            InputStream in = entity.getContent();
            Header encoding = response.getFirstHeader("Content-Encoding");
            // The match ignores case and looks for a substring, so "GZIP" or "x-gzip" both trigger
            // decompression.
            if (encoding != null && encoding.getValue().toLowerCase().contains("gzip")) {
                in = new GZIPInputStream(in);
            }
            return in;
        } catch (IOException e) {
            e.printStackTrace();
            // GZIPInputStream reads the gzip header when it is constructed, so a bad header also
            // lands here and yields an empty stream.
            return new ByteArrayInputStream(new byte[0]);
        }
    }
}
