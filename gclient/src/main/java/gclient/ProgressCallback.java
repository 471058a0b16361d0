/*
 * Callback interface pairing integer progress reports with a completion notice.
 */
package gclient;

public interface ProgressCallback
{
    void onProgress(int progress);
    void onDone();
}
