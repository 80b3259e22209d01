/*
 * A ServerError of this package with no behaviour of its own; both constructors pass straight to
 * it, with or without the NetworkResponse.
 */
package com.lanrenia.libs.volley;

import com.android.volley.NetworkResponse;

@SuppressWarnings("serial")
public class ClientError extends ServerError {

	public ClientError(NetworkResponse networkResponse) {
		super(networkResponse);
	}

	public ClientError() {
		super();
	}
}
