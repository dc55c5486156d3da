package com.priralia.tech.utils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * An image file as a multipart body that reports how much of it has been written, in percent, and
 * then onFinish.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 2048;

    private final File mFile;
    private final ProgressListener mListener;

    public interface ProgressListener {
        void onProgressUpdate(int percentage);

        void onFinish();
    }

    public ProgressRequestBody(File file, ProgressListener listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying before dividing keeps the long arithmetic from truncating to zero,
                // so a 5000-byte file reports 40, 81, then 100. An empty file never enters the
                // loop, so there is no division by zero.
                mListener.onProgressUpdate((int) (100 * uploaded / fileLength));
            }
        }
        // Not reached when reading or writing throws, because the exception leaves writeTo first.
        mListener.onFinish();
    }
}
