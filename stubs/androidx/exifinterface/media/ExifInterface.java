package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for androidx.exifinterface, a dependency of Glide that no registry here serves: the one
 * constructor and getter that Glide's EXIF header parser calls (the picture's orientation), handed
 * on to the platform's android.media.ExifInterface, which reads the same EXIF data.
 */
public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream inputStream) throws IOException {
        exif = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
