package com.lanrenia.libs.volley;

@SuppressWarnings("serial")
public class ClientError extends ServerError {

	public ClientError(NetworkResponse networkResponse) {
		super(networkResponse);
	}

	public ClientError() {
		super();
	}
}
