/*
 * Sends an HTTP GET with headers parsed from a '^'-separated list of "key,value" pairs, then
 * prints the status code, content type and body. The status is never checked, so error responses
 * are printed like successes. Any exception in the request path is printed and rethrown, and the
 * client is closed in finally either way. main supplies a default URL, which the first argument
 * can override, plus two headers, and it catches whatever is rethrown.
 */
package com.rest.services;

import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class RestGet {

	// Header holds "key,value" pairs separated by '^'
	public static void demoPostRESTAPI(String request, String EndpointURL, String Header) throws Exception {
		// This client is closeable and is closed in the finally block rather than through a
		// connection manager.
		CloseableHttpClient httpclient = HttpClients.createDefault();

		try {

			HttpGet getRequest = new  HttpGet( EndpointURL);
			// With main's default, "content-type,application/json^Accept,text/json" yields two
			// elements, and each is split on ',' below.
			StringTokenizer st = new StringTokenizer(Header, "^");

			while (st.hasMoreElements()) {
				String actualElement = st.nextToken();
				System.out.println("================================");
				System.out.println(actualElement);
				StringTokenizer et = new StringTokenizer(actualElement, ",");
				// Exactly two tokens are required; empty tokens are skipped, so "k," has one token
				// and throws.
				if(et.countTokens() != 2) {
					throw new RuntimeException("Unexpected format");
				}
				String key = et.nextToken();
				String value = et.nextToken();
				System.out.println("Adding Header : " + key + " : " + value);
				getRequest.addHeader(key, value);
				System.out.println("================================");
			}

			StringEntity userEntity = new StringEntity(request);
			
			System.out.println("Posting request to URL:["+EndpointURL +"]");
			HttpResponse response = httpclient.execute(getRequest);

			
			// The code is printed only; a 404 or 500 still goes on to read and print the body.
			int statusCode = response.getStatusLine().getStatusCode();
			System.out.println("================================");
			System.out.println("The Status Code is :"+statusCode);
			
			System.out.println("================================");

			HttpEntity httpEntity = response.getEntity();
			System.out.println(httpEntity.getContentType());
			
			// The whole entity stream is consumed into a String in the response's declared
			// charset, or the library default when none is given.
			String apiOutput = EntityUtils.toString(httpEntity);
			System.out.println(apiOutput);

		} catch (Exception e) {
			// Failures in the try are printed and rethrown to the caller.
			System.out.println(e);
			throw e;
		} finally {         
			httpclient.close();
		}

	}
	
	public static void main(String[] args) {
		String Request=	"{}";
		String InputEndpointURL = "http://demo.example/sqlrest/CUSTOMER/18/";
		String InputHeader = "content-type,application/json^Accept,text/json";
		if (args.length > 0) {
			InputEndpointURL = args[0];
		}

		try
		{
			demoPostRESTAPI(Request, InputEndpointURL,InputHeader);
		}
		catch (Exception e)
		{
			// The exception is printed twice: once briefly and once with its stack trace.
			System.out.println(e);
			e.printStackTrace();

		}
	}
}
