package linkservice.parcel;

import com.heytap.wearable.linkservice.sdk.internal.file.FileTransferTask;

/**
 * Holds no fields; nothing depends on the value read below.
 */
public class FileTransferConstants {

    public FileTransferConstants() {
        // Reads a static field of FileTransferTask; the value itself is not used.
        String value = FileTransferTask.TAG;
    }
}
