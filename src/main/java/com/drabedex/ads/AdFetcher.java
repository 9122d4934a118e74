/*
 * Downloads the ad list over HTTP and turns it into Ad objects. fetchAds gets the body text from
 * download, reads the "ads" array of the top-level JSON object, and builds one Ad per element.
 * Download failures come out as AdException. A malformed document yields an empty list, and a
 * malformed element is simply left out.
 */
package com.drabedex.ads;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AdFetcher {	
	public static List<Ad> fetchAds(String url) throws AdException {	
		List<Ad> result = new ArrayList<Ad>();
		try {
			// Only download throws AdException here; it is rethrown so callers can tell a failed
			// download apart from bad JSON, which falls through to the empty result.
			JSONObject json = new JSONObject(download(url));
			JSONArray adsJson = json.getJSONArray("ads");	
			
			for (int i = 0; i < adsJson.length(); i++) {
		        // A bad element is logged and skipped, so one broken entry does not lose the rest.
		        try {
					JSONObject adJson = adsJson.getJSONObject(i);
					Ad ad = new Ad();
					
					ad.imageUrl = adJson.getString("image");
					ad.link = adJson.getString("link");
					ad.type = adJson.getString("type");
					// If count is missing or not numeric, the ad is kept with count 0, which the
					// count-based choice in AdBanner does not pick while its stored count is 0 or
					// more.
					try {
						ad.count = Integer.parseInt(adJson.getString("count"));
					}
					catch (Exception e) {
						e.printStackTrace();
					}					
					result.add(ad);
		        }
		        catch (Exception e) {
		        	e.printStackTrace();
		        }
			}
		}
		catch (AdException e) {
			throw e;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;						
	}
	
    private static String download(String address) throws AdException {
        StringBuilder s = new StringBuilder();
        HttpParams httpParams = new BasicHttpParams();
        // Both the connect and read timeouts are one second, so a slow server quickly becomes an
        // AdException.
        int timeoutConnection = 1000;
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
        int timeoutSocket = 1000;
        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
        HttpClient client = new DefaultHttpClient(httpParams);
        HttpGet request = new HttpGet(address);

        try {
            HttpResponse response = client.execute(request);

            int status = response.getStatusLine().getStatusCode();
            // Any status other than 200 counts as a failed download.
            if (status == HttpStatus.SC_OK) {
                BufferedReader in = null;
                String data = null;
                HttpEntity entity = response.getEntity();
                InputStream inputStream = entity.getContent();

                in = new BufferedReader(new InputStreamReader(inputStream));

                // Lines are joined without separators, which is harmless for JSON, since line
                // breaks there can only be whitespace between tokens.
                while ((data = in.readLine()) != null) {
                    s.append(data);
                }
                in.close();
            } else {
                throw new AdException("Failed to download file.");
            }
        } 
        catch (ClientProtocolException e) {
            throw new AdException("Failed to download file: ClientProtocolException.");
        } 
        catch (IOException e) {
            throw new AdException("Failed to download file: IOException.");
        }
        catch (Exception e) {
            throw new AdException("Failed to download file: other exception.");
        }
        finally {
            // Shutting down the connection manager releases the connection whether the download
            // succeeded or failed.
            client.getConnectionManager().shutdown();
        }
        return s.toString();
    }
}
