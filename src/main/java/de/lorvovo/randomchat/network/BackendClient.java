package de.lorvovo.randomchat.network;

import de.lorvovo.randomchat.push.MqttNotifier;
import de.lorvovo.randomchat.ui.ServerResponse;

import vendor.crash.report.CrashReporter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client for the chat backend HTTP API
 */
public class BackendClient {

    /**
     * Sent as the lang parameter by sendMessage and SslConnector.connect; it is a shared static,
     * so changing it affects all later requests.
     */
    public static String language = "EN";

    private static BackendClient instance;

    private BackendClient(){

    }

    /**
     * @return singleton instance
     */
    public static BackendClient getInstance(){
        // Not synchronized; concurrent first calls can create more than one instance, which does
        // no harm as it holds no state.
        if(instance==null){
            instance= new BackendClient();
        }
        return instance;
    }

    /**
     * Sends a message to your contact (via push and via persistent storage)
     * @param version database version
     * @param from your GCM id
     * @param to contacts GCM id
     * @param message message to send
     * @return true, if the request succeeded
     */
    public boolean sendPermanentMessage(String version, String from, String to, String message) throws UnsupportedEncodingException {
        if(message == null){
            return false;
        }
        // The push goes out before the HTTP request and whether or not it succeeds, so the return
        // value only reports the backend request.
        MqttNotifier.getInstance().sendMessage(to, message);

        // Message and hashes are URL-encoded, but version is put into the URL as it is.
        String encodedMessage = URLEncoder.encode(message, "UTF-8");
        String encodedHashTo = URLEncoder.encode(to, "UTF-8");
        String encodedHashFrom = URLEncoder.encode(from, "UTF-8");

        String url = "https://messaging-service.example/rchat/messagePermanent?version="+version+"&myhash="+encodedHashFrom+"&hash="+encodedHashTo+"&message="+encodedMessage;
        ServerResponse response = sendGetRequest(url);
        if (response.isSuccessful()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Downloads a picture from the backend
     * @param hash chat connection hash
     * @param picKey the picture key
     * @return byte array of the picture or null if an error occurred
     */
    public byte[] downloadFile(String hash, String picKey){
        byte[] result = null;

        URL url = null;
        HttpURLConnection connection ;
        try {

            // The hash goes into the version parameter without encoding; only picKey is encoded.
            String fullUrl = new StringBuilder()
                    .append("https://messaging-service.example/").append("rchat/")
                    .append("downloadFile?version=").append(hash).append("&")
                    .append("picKey=")
                    .append(URLEncoder.encode(picKey, "UTF-8"))
                    .toString();
            url = new URL(fullUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // The connection object is set up, but the data is read via url.openStream(), which
            // opens a new connection without these headers or the 10 s timeouts; that stream is
            // closed once read or failed.
            connection.setRequestProperty("Content-Type", "image/jpeg");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte[] responseByte = new byte[4096];
            try (InputStream is = url.openStream()) {
                for (int len; (len = is.read(responseByte)) > 0;) {
                    baos.write(responseByte, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A read failure gives null; an empty response gives an empty array, not null.
                return null;
            }
            result = baos.toByteArray();

        } catch (MalformedURLException e) {
            // MalformedURLException and IOException are reported with result still null.
            CrashReporter.report(e);
        } catch (IOException e) {
            CrashReporter.report(e);
        }

        return result;
    }

    /**
     * Uploads picture data to the backend
     * @param data Jpeg stream data
     * @return response of the backend (picKey of uploaded picture) or null if an exception occurs
     */
    public String uploadFile(byte[] data){
        HttpURLConnection connection = null;
        try {
            URL url = new URL("https://messaging-service.example/"+ "rchat/uploadFile");
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);

            connection.setRequestProperty("Content-Type", "image/jpeg");
            connection.setRequestMethod("POST");
            OutputStream out = connection.getOutputStream();
            // Sends the whole array in one write; a null array throws NullPointerException, which
            // is not caught.
            out.write(data);
            out.close();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String inputLine;
            StringBuilder response = new StringBuilder();
            // Lines are joined without separators, so a multi-line reply loses its line breaks.
            while ((inputLine = in.readLine()) != null)
                response.append(inputLine);
            in.close();

            return response.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Also releases the streams and the socket when writing or reading failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Sends a http get request to the backend and returns the response
     */
    private ServerResponse sendGetRequest(String url){
        ServerResponse serverResponse = new ServerResponse();
        // Starts as successful; only a status other than 200 or an IOException clears it.
        serverResponse.setSuccessful(true);
        HttpURLConnection urlConnection = null;
        try {
            URL urlToRequest = new URL(url);
            urlConnection = (HttpURLConnection) urlToRequest.openConnection();
            serverResponse.setStatusCode("" + urlConnection.getResponseCode());
            // Keeps the status message as the content for responses that are not 200.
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



    private static String readStream(InputStream is) {
        // Uses the platform default charset, not an explicit UTF-8 like uploadFile.
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder response = new StringBuilder();
        try {
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response.toString();
    }

    /**
     * Sends a message (with push) to the backend to notify
     * the connected user
     * @param version version parameter of the request
     * @param hash chat connection hash
     * @param connectedTo connected user registration hash
     * @param message message to send
     * @return true, if no error occurred
     * @throws UnsupportedEncodingException
     */
    public boolean sendMessage(String version, String hash, String connectedTo,
                               String message) throws UnsupportedEncodingException{

        if(message == null){
            return false;
        }
        // As in sendPermanentMessage, the push happens before and regardless of the HTTP result.
        MqttNotifier.getInstance().sendMessage(connectedTo, message);

        String encodedMessage = URLEncoder.encode(message, "UTF-8");

        // Only the message is encoded; version, hash and connectedTo go in raw. The parameter name
        // connctedTo is spelled as the backend expects it here.
        String url = "https://messaging-service.example/rchat/message?version="+version+"&hash="+hash+"&connctedTo="+connectedTo+"&message="+encodedMessage+"&lang="+language;
        ServerResponse response = sendGetRequest(url);
        if (response.isSuccessful()) {
            return true;
        } else {
            return false;
        }
    }

}
