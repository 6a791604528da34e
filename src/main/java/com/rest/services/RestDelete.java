/*
 * Sends an HTTP DELETE to a URL, adding headers parsed from a '^'-separated list of "key,value"
 * pairs, and treats any status outside 200 to 299 as failure. When a response body is present, it
 * is printed. main fills in a default URL, which the first argument can replace, and a single
 * Accept header, and it prints any exception instead of passing it on.
 */
package com.rest.services;

import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RestDelete {

	// Header holds "key,value" pairs separated by '^'
	public static void demoPostRESTAPI(String request,String EndpointURL,String Header) throws Exception {

		// Each call builds its own client, and the finally block at the end shuts it down.
		HttpClient httpClient = new DefaultHttpClient();

		try {

			HttpDelete deleteRequest = new  HttpDelete( EndpointURL);
			StringTokenizer st = new StringTokenizer(Header, "^");
			while (st.hasMoreElements()) {
				String actualElement = st.nextToken();
				System.out.println(actualElement);
				StringTokenizer et = new StringTokenizer(actualElement, ",");
				// Each pair must split into exactly two tokens: "Accept,text/json" gives key
				// "Accept" and value "text/json". "a" or "a,b,c" throws. StringTokenizer skips
				// empty tokens, so ",x" counts as one token and also throws.
				if(et.countTokens() != 2) {
					throw new RuntimeException("Unexpected format");
				}
				String key = et.nextToken();
				String value = et.nextToken();
				System.out.println("Adding Header : " + key + " : " + value);
				deleteRequest.addHeader(key, value);

			}

			StringEntity userEntity = new StringEntity(request);

			HttpResponse response = httpClient.execute(deleteRequest);

			int statusCode = response.getStatusLine().getStatusCode();
			// Any 2xx, such as 200, 201 or 204, counts as success; other codes throw.
			if (statusCode < 200 || statusCode > 299) {
				throw new RuntimeException("Failed with HTTP error code : "
						+ statusCode);
			}

			// A 204 comes with no body to print.
			if (response.getEntity() != null) {
				System.out.println(EntityUtils.toString(response.getEntity()));
			}

		} finally{
			// This runs in finally, so connections are released even when header parsing or the
			// status check throws.
			httpClient.getConnectionManager().shutdown();
		}

	}

	public static void main(String[] args) {
		
		String Request="";
		String InputEndpointURL = "http://demo.example/sqlrest/CUSTOMER/18/";
		String InputHeader = "Accept,text/json";
		// Only the first argument is read; any further arguments are ignored.
		if (args.length > 0) {
			InputEndpointURL = args[0];
		}

		try
		{
			demoPostRESTAPI(Request, InputEndpointURL,InputHeader);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
