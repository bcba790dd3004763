// Stand-in for the Firebase Storage client: an object path in the local bucket folder.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() || path.endsWith("/") ? path + name : path + "/" + name);
    }

    /** Completes on the main thread: the object's bytes, or an IOException if missing or larger than max. */
    public Task<byte[]> getBytes(final long maxDownloadSizeBytes) {
        final TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        final File file = new File(System.getProperty("firebase.storage.dir", "stubs/bucket"), path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!file.isFile()) throw new IOException("Object does not exist: " + path);
                    if (file.length() > maxDownloadSizeBytes) throw new IOException("Object is larger than " + maxDownloadSizeBytes + " bytes: " + path);
                    source.setResult(Files.readAllBytes(file.toPath()));
                } catch (IOException e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }
}
