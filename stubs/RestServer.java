// Stand-in for the REST server that RestGet, RestPost and RestDelete talk to; not the real server.
// Keeps resources in memory by path (a trailing slash ignored). Start: java stubs/RestServer.java PORT
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * One handler serves all paths: POST stores body and Content-Type (201); otherwise an unstored
 * path gives 404, GET returns the stored bytes (200), DELETE removes them (201), and other methods
 * give 405.
 */
public class RestServer {

	record Resource(String type, byte[] body) {}

	static Resource text(String answer) {
		return new Resource("text/plain", answer.getBytes(StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws Exception {
		Map<String, Resource> resources = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath().replaceAll("(.)/+$", "$1");
			System.out.println(method + " " + path + " " + exchange.getRequestHeaders().entrySet());
			Resource found = resources.get(path);
			int status = 201;
			Resource reply = found;
			if (method.equals("POST")) {
				Resource stored = new Resource(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
				resources.put(path, stored);
				reply = text("Stored " + stored.body().length + " bytes of " + stored.type() + " at " + path);
			} else if (found == null) {
				status = 404;
				reply = text("Nothing stored at " + path);
			} else if (method.equals("GET")) {
				status = 200;
			} else if (method.equals("DELETE")) {
				resources.remove(path);
				reply = text("Deleted " + path);
			} else {
				status = 405;
				reply = text(method + " is not served");
			}
			if (reply.type() != null) {
				exchange.getResponseHeaders().set("Content-Type", reply.type());
			}
			byte[] out = reply.body();
			exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		System.out.println("Stand-in REST server on http://localhost:" + args[0]);
	}
}
