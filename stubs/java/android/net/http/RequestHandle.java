/*
 * Stand-in for a hidden framework type gone since API 23: LoadingDialog only names it.
 */
package android.net.http;

public class RequestHandle {

    public void cancel() {
    }
}
