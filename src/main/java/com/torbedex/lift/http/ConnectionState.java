package com.torbedex.lift.http;

/**
 * Network state kept in {@link ApiUrls#ConnectionState}.
 */
public enum ConnectionState {
	CONNECTED, DISCONNECTED
}
