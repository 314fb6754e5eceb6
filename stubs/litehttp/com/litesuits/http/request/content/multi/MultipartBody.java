// Stand-in for lite-http (com.litesuits.http): MultipartBody, a multipart/form-data body of file parts.
package com.litesuits.http.request.content.multi;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MultipartBody {
    private final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);

    public MultipartBody addPart(String name, File file, String mimeType) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        builder.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
        return this;
    }

    // An empty multipart body is not allowed by okhttp, so a body without parts sends nothing.
    public RequestBody toRequestBody() {
        try {
            return builder.build();
        } catch (IllegalStateException e) {
            return RequestBody.create(null, new byte[0]);
        }
    }
}
