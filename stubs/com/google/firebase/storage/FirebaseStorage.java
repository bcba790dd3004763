// Stand-in for the Firebase Storage client: serves one bucket from a local folder
// (system property "firebase.storage.dir", default stubs/bucket).
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** "gs://bucket/a/b" refers to a/b in the folder; the bucket name itself is not checked. */
    public StorageReference getReferenceFromUrl(String url) {
        String rest = url.substring(url.indexOf("//") + 2);
        int slash = rest.indexOf('/');
        return new StorageReference(slash < 0 ? "" : rest.substring(slash + 1));
    }
}
