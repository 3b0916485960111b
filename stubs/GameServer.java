/*
 * Stand-in for the game's data server, for runs and tests on this machine only. It listens on a
 * loopback port, takes the form POSTs at /game/paopao_new.php, prints each request's decoded
 * fields on one line, keeps them in received, and answers with the status and body that its
 * caller set with reply. It makes up no answer of its own.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GameServer {

	public final BlockingQueue<Map<String, String>> received = new LinkedBlockingQueue<Map<String, String>>();

	private final HttpServer server;
	private volatile int status = 200;
	private volatile String body = "";

	public GameServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/game/paopao_new.php", this::handle);
		server.start();
	}

	/** Sets the status code and body of the answers to come. */
	public void reply(int status, String body) {
		this.status = status;
		this.body = body;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		System.out.println("GameServer received: " + fields);
		received.add(fields);
		byte[] answer = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}
}
