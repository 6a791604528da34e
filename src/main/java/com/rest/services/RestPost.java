/*
 * POSTs the given request string as the body, with headers parsed from a '^'-separated list of
 * "key,value" pairs. Only status 201 counts as success; any other code throws. On success, the
 * response body is printed. The client's connection manager is shut down in finally. main sends an
 * empty body with an XML content-type to a default address, which the first argument can replace.
 */
package com.rest.services;

import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RestPost {

	// Header holds "key,value" pairs separated by '^'
	public static void demoPostRESTAPI(String request,String EndpointURL,String Header) throws Exception {

		HttpClient httpClient = new DefaultHttpClient();

		try {

			HttpPost postRequest = new  HttpPost( EndpointURL);
			StringTokenizer st = new StringTokenizer(Header, "^");
			while (st.hasMoreElements()) {
				String actualElement = st.nextToken();
				System.out.println(actualElement);
				StringTokenizer et = new StringTokenizer(actualElement, ",");
				// Each pair must split into exactly two non-empty tokens, or parsing stops with an
				// exception.
				if(et.countTokens() != 2) {
					throw new RuntimeException("Unexpected format");
				}
				String key = et.nextToken();
				String value = et.nextToken();
				System.out.println("Adding Header : " + key + " : " + value);
				postRequest.addHeader(key, value);

			}

			StringEntity userEntity = new StringEntity(request);
			// Of the three request paths, only this one attaches the request string as the body.
			postRequest.setEntity(userEntity);

			HttpResponse response = httpClient.execute(postRequest);

			int statusCode = response.getStatusLine().getStatusCode();
			// Only 201 Created passes; a 200 or 204 response from the server is reported as an
			// error here.
			if (statusCode != 201) {
				throw new RuntimeException("Failed with HTTP error code : "
						+ statusCode);
			}

			System.out.println(EntityUtils.toString(response.getEntity()));

		} finally{
			// Shutdown runs after both success and failure, so the client is never reused across
			// calls.
			httpClient.getConnectionManager().shutdown();
		}

	}
	
	public static void main(String[] args) {
		
		String Request="";
		String InputEndpointURL = "http://172.17.32.12:64907";
		String InputHeader = "content-type,application/xml";
		// The first argument replaces the default address; the empty body and XML header are
		// fixed.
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
