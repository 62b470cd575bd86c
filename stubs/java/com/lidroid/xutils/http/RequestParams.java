/*
 * Stand-in for xUtils 2 (no registry serves it): the members this app calls, written from its callers.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Query-string parameters, body parameters and files of one request, in the order they were added. */
public class RequestParams {
    final List<String[]> query = new ArrayList<String[]>();
    final List<String[]> body = new ArrayList<String[]>();
    final Map<String, File> files = new LinkedHashMap<String, File>();

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, String value) {
        body.add(new String[] {name, value});
    }

    /** A file makes the body multipart/form-data. */
    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }

    public List<String[]> getQueryStringParams() {
        return query;
    }

    public List<String[]> getBodyParams() {
        return body;
    }

    public Map<String, File> getFiles() {
        return files;
    }
}
