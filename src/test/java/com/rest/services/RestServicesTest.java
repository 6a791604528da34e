/*
 * Each test starts a JDK HttpServer on a free localhost port. Its one handler records the method,
 * headers and body of the latest request, then replies with the current `status` field and the
 * fixed body "the answer". System.out is redirected into `output` so the tests can check what
 * RestGet, RestPost and RestDelete print. A test sets `status` first, calls a job's `main` or
 * `demoPostRESTAPI`, then asserts on the recorded fields and the captured text.
 */
package com.rest.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

/**
 * Runs the three jobs against an HTTP server on localhost that records what arrived and answers status.
 */
public class RestServicesTest {

	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private HttpServer server;
	private String url;
	/**
	 * Volatile because the handler writes these fields on the server's thread while the test
	 * thread reads them. The default 201 is what the POST test relies on.
	 */
	private volatile int status = 201;
	private volatile String method;
	private volatile Headers headers;
	private volatile String body;

	@BeforeEach
	void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			headers = exchange.getRequestHeaders();
			method = exchange.getRequestMethod();
			byte[] answer = "the answer".getBytes(StandardCharsets.UTF_8);
			// `status` is read when each request arrives, so changing it between two calls in one
			// test changes the second answer.
			exchange.sendResponseHeaders(status, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort() + "/sqlrest/CUSTOMER/18/";
		// Autoflush makes each println reach the buffer right away, before the assertions read it.
		System.setOut(new PrintStream(output, true));
	}

	@AfterEach
	void stop() {
		// System.out is restored before the server stops, so later tests and the runner print
		// normally.
		System.setOut(stdout);
		server.stop(0);
	}

	@Test
	void getSendsBothHeadersAndPrintsStatusAndBody() {
		status = 200;
		RestGet.main(new String[] { url });
		assertEquals("GET", method);
		assertEquals("application/json", headers.getFirst("content-type"));
		assertEquals("text/json", headers.getFirst("Accept"));
		assertTrue(output.toString().contains("The Status Code is :200"));
		assertTrue(output.toString().contains("the answer"));
	}

	@Test
	void postSendsXmlAndPrintsTheAnswer() {
		RestPost.main(new String[] { url });
		assertEquals("POST", method);
		assertEquals("application/xml", headers.getFirst("content-type"));
		assertTrue(output.toString().contains("the answer"));
	}

	@Test
	void deleteSendsItsHeaderAndPrintsTheAnswerOn200AndAcceptsABodiless204() throws Exception {
		status = 200;
		RestDelete.main(new String[] { url });
		assertEquals("DELETE", method);
		assertEquals("text/json", headers.getFirst("Accept"));
		assertTrue(output.toString().contains("the answer"));
		status = 204;
		// There is no assertion here: the test passes only if a 204 with no expected body
		// completes without throwing.
		RestDelete.demoPostRESTAPI("", url, "Accept,text/json");
	}

	@Test
	void postSendsRequestAsBodyAndFailsOnAnythingBut201AndDeleteOnAnythingBut2xx() {
		status = 200;
		// A 200 still counts as a failure for POST, and the recorded body shows the request was
		// sent before the status was checked.
		Exception post = assertThrows(RuntimeException.class, () -> RestPost.demoPostRESTAPI("<a/>", url, "content-type,application/xml"));
		assertEquals("Failed with HTTP error code : 200", post.getMessage());
		assertEquals("<a/>", body);
		status = 404;
		Exception delete = assertThrows(RuntimeException.class, () -> RestDelete.demoPostRESTAPI("", url, "Accept,text/json"));
		assertEquals("Failed with HTTP error code : 404", delete.getMessage());
	}

	@Test
	void headerPairNotSplittingInTwoStopsPostAndIsPrintedAndThrownByGet() {
		// "a,b,c" splits into three parts, not a name and value. Because `method` stays null, the
		// error is raised before any request reaches the server.
		Exception post = assertThrows(RuntimeException.class, () -> RestPost.demoPostRESTAPI("", url, "a,b,c"));
		assertEquals("Unexpected format", post.getMessage());
		assertNull(method);
		assertThrows(RuntimeException.class, () -> RestGet.demoPostRESTAPI("", url, "a,b,c"));
		assertTrue(output.toString().contains("java.lang.RuntimeException: Unexpected format"));
		assertNull(method);
	}
}
