package de.lorvovo.randomchat.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.lorvovo.randomchat.ui.ServerResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.KeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSl-Connector to communicate with the app backend server, which manages
 * contacts and chat connections
 */
public class SslConnector {

    /**
     * SSL Context with the backend certificate
     */
    private SSLContext sslContext;

    private static SslConnector instance;

    /**
     * Placeholder value sent as the secret parameter on every connect request.
     */
    private static String secret = "YOUR_BACKEND_SECRET";

    private SslConnector(Context context) {

        try {

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            // Only this one bundled certificate is trusted; the system CA store is not used for
            // these requests.
            InputStream caInput = new BufferedInputStream(context.getAssets().open("appbackend.crt"));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                caInput.close();
            }
            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null makes an empty in-memory keystore before the CA is added.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

        } catch (KeyException | NoSuchAlgorithmException | KeyStoreException | CertificateException e) {
            // On failure sslContext stays null, and sendSecureRequest then throws
            // NullPointerException, which is not caught.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static SslConnector getInstance(Context context) {
        // Not synchronized; the first Context given is the one whose assets are used.
        if (instance == null) {
            instance = new SslConnector(context);
        }
        return instance;
    }

    /**
     * Sends a secure HTTPs get request to backend server
     *
     * @param url URL to request
     * @return ServerResponse Object
     */
    private ServerResponse sendSecureRequest(String url) {
        ServerResponse serverResponse = new ServerResponse();
        serverResponse.setSuccessful(true);
        HttpsURLConnection urlConnection = null;
        try {
            URL urlToRequest = new URL(url);
            urlConnection = (HttpsURLConnection) urlToRequest.openConnection();

            //use pinned certificate context
            urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());

            // Accepts only the pairing server host, so this connector cannot reach any other host,
            // even one with a valid certificate.
            urlConnection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {

                    if (hostname.equalsIgnoreCase("pairing-server.example")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            // The first call to getResponseCode opens the connection and runs the TLS handshake
            // and the hostname check.
            serverResponse.setStatusCode("" + urlConnection.getResponseCode());
            serverResponse.setContent(urlConnection.getResponseMessage());

            //if statuscode = 200
            // everything OK
            if (serverResponse.getStatusCode().equals("200")) {
                if (urlConnection.getInputStream() != null) {
                    InputStream ins = urlConnection.getInputStream();
                    String tempResponse = readStream(ins);

                    serverResponse.setContent(tempResponse);

                    ins.close();
                }
            } else {
                serverResponse.setSuccessful(false);
            }
            //disconnect connection to free resources
            urlConnection.disconnect();
        } catch (IOException e) {
            serverResponse.setSuccessful(false);
        }
        return serverResponse;
    }

    /**
     * Connects to app backend server in order to connect to a chat contact
     *
     * @param hash my GCM id
     * @return table parsed from the server response or null if the request failed
     */
    public Hashtable<String, Long> connect(String hash) {

        ServerResponse response;

        //send request
        response = sendSecureRequest("https://pairing-server.example:8090/connect?secret="+secret+"&id=" + hash + "&lang="+BackendClient.language);

        if (response.isSuccessful()) {
            String contentStr = response.getContent();
            // The reply is parsed into a Hashtable by Gson, its times as Long; a parse failure is
            // not caught here.
            Hashtable<String, Long> result = new Gson().fromJson(contentStr, new TypeToken<Hashtable<String, Long>>() {}.getType());
            return result;
        } else {
            return null;
        }
    }

    /**
     * Internal method to read an input stream
     */
    private static String readStream(InputStream is) {
        // Platform default charset; lines are joined without separators.
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder response = new StringBuilder();
        try {
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response.toString();
    }
}
