/*
 * An OkHttp Authenticator that returns null for every challenge, so a 401 response is handed to
 * the callback instead of being retried with credentials.
 */
package com.android.benlai.request.authenticator;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class NullAuthenticator implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        return null;
    }
}
