// Stand-in for the afinal library: the callback of an asynchronous HTTP request.
package net.tsz.afinal.http;

/**
 * Called on the main thread when a request ends; both methods do nothing by default.
 */
public abstract class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	/**
	 * errorNo is the HTTP status, or 0 when there is none (e.g. the connection failed).
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
