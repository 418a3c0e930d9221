/*
 * Stand-in for the outside network library com.mbase.monch (not served by any registry),
 * written from the app's callers: the fields of a POST; a File makes it multipart, a null value is left out.
 */
package com.mbase.monch.network;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class Params {

    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void put(String key, String value) {
        fields.put(key, value);
    }

    public void put(String key, File file) {
        fields.put(key, file);
    }

    RequestBody toBody() {
        if (!hasFile()) {
            return form();
        }
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            if (value instanceof File) {
                File file = (File) value;
                multipart.addFormDataPart(field.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else if (value != null) {
                multipart.addFormDataPart(field.getKey(), (String) value);
            }
        }
        return multipart.build();
    }

    private boolean hasFile() {
        for (Object value : fields.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    private RequestBody form() {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (field.getValue() != null) {
                form.add(field.getKey(), (String) field.getValue());
            }
        }
        return form.build();
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
