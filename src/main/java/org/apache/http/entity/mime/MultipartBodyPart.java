/*
 * Declares one multipart body part's accessors for name, content body and header, plus adding
 * name-value fields.
 */
package org.apache.http.entity.mime;

import org.apache.http.entity.mime.content.ContentBody;

public interface MultipartBodyPart {

    public abstract void addField(String name, String value);

    public abstract String getName();

    public abstract ContentBody getBody();

    public abstract Header getHeader();

}
