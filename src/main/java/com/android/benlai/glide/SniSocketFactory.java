/*
 * An SSLSocketFactory tied to one HttpsURLConnection that opens TLS sockets with SNI set to that
 * connection's "Host" request header. Only the layered createSocket(Socket, String, int, boolean)
 * builds a socket. It takes the address from the plain socket, opens a new SSL socket to that
 * address, enables every supported protocol and sets the SNI name. It then checks the session
 * against the default hostname verifier before returning the socket. The other createSocket
 * overloads return null, and both cipher-suite methods return empty arrays.
 */
package com.android.benlai.glide;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SniSocketFactory extends SSLSocketFactory
{
    /**
     * Log tag for the connection messages below.
     */
    private final String tag = SniSocketFactory.class.getSimpleName();

    /**
     * The platform's default verifier, read when the factory is built. It decides whether the
     * session's certificate matches connectHost.
     */
    HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Source of the "Host" header that sets both the SNI name and the hostname that gets verified.
     */
    private HttpsURLConnection connection;

    public SniSocketFactory(HttpsURLConnection connection)
    {
        this.connection = connection;
    }

    @Override
    public Socket createSocket() throws IOException
    {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException
    {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException
    {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException
    {
        return null;
    }

    @Override
    public String[] getDefaultCipherSuites()
    {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites()
    {
        return new String[0];
    }

    /*
     * Opens an SSL connection to the host taken from the connection's "Host"
     * header, setting SNI through the documented API on API 17+ or by
     * reflection below that, and verifies the hostname of the session.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        // get the host directly
        String connectHost = connection.getRequestProperty("Host");
        // if no host found use the one passed in
        if (connectHost == null)
        {
            // With no Host request property set, the host passed in by the caller is used for both
            // SNI and verification.
            connectHost = host;
        }
        Log.i(tag, "customized createSocket. host: " + connectHost);

        // The address is read before the plain socket may be closed. The new SSL socket connects
        // to this address rather than resolving connectHost.
        InetAddress address = socket.getInetAddress();
        if (autoClose)
        {
            // we don't need the plain socket any more
            socket.close();
        }

        // getDefault(0) means no handshake timeout.
        SSLCertificateSocketFactory sslSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        // A fresh connection to the same address and port; the incoming socket is not layered
        // over.
        SSLSocket ssl = (SSLSocket) sslSocketFactory.createSocket(address, port);

        // enable all supported protocols
        ssl.setEnabledProtocols(ssl.getSupportedProtocols());

        // set up SNI before the handshake
        if (Build.VERSION.SDK_INT >= 17)
        {
            Log.i(tag, "Setting SNI hostname");
            // SSLCertificateSocketFactory.setHostname exists from API 17 on. It has to run before
            // the handshake, which getSession below triggers.
            sslSocketFactory.setHostname(ssl, connectHost);
        }
        else
        {
            Log.d(tag, "No documented SNI support on Android <4.2, trying with reflection");
            try
            {
                // The method is looked up on the runtime socket class. If it is absent or the call
                // throws, the exception is only logged and the connection continues without SNI.
                java.lang.reflect.Method setHostnameMethod = ssl.getClass().getMethod("setHostname", String.class);
                setHostnameMethod.invoke(ssl, connectHost);
            }
            catch (Exception e)
            {
                Log.w(tag, "SNI not useable", e);
            }
        }

        // verify hostname and certificate
        SSLSession session = ssl.getSession();

        // getSession performs the handshake if it has not happened yet. The verifier then matches
        // connectHost against the session's peer certificate, and a mismatch throws before the
        // socket is handed back.
        if (!hostnameVerifier.verify(connectHost, session))
        {
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + connectHost);
        }

        Log.i(tag, "Established " + session.getProtocol() + " connection with " + session.getPeerHost() + " using " + session.getCipherSuite());

        return ssl;
    }

}
