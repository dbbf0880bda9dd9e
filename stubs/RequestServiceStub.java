/*
 * Stand-in for the request web service (setting mongoConnectUrl), which is not on this machine.
 * It loads a JSON object of requests keyed by id, status in "s", and answers
 *   GET /getPendingRequest.html                   the requests whose "s" is not "y"
 *   GET /updateRequestStatus.html?status=S&id=K   sets request K's "s" to S
 * Start: RequestServiceStub <requests.json> <port>
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class RequestServiceStub {

	public static HttpServer start(String file, int port) throws IOException {
		JsonObject requests = JsonParser.parseString(Files.readString(Path.of(file))).getAsJsonObject();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/getPendingRequest.html", exchange -> {
			JsonObject pending = new JsonObject();
			for (Map.Entry<String, JsonElement> request : requests.entrySet()) {
				if (!"y".equals(request.getValue().getAsJsonObject().get("s").getAsString())) {
					pending.add(request.getKey(), request.getValue());
				}
			}
			send(exchange, 200, pending.toString());
		});
		server.createContext("/updateRequestStatus.html", exchange -> {
			Map<String, String> params = params(exchange);
			requests.getAsJsonObject(params.get("id")).addProperty("s", params.get("status"));
			send(exchange, 200, "{}");
		});
		server.start();
		return server;
	}

	static Map<String, String> params(HttpExchange exchange) {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] keyValue = pair.split("=", 2);
				params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
						keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		start(args[0], Integer.parseInt(args[1]));
	}
}
