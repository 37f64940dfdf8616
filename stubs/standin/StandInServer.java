/*
 * Stand-in for the maker's content server and licence server, which can't be had here.
 * As the content server it serves real files from a folder by host and path (FOLDER/HOST/PATH):
 * GET answers with the file, HEAD with its headers, and a missing file gets 404 "Not Found".
 * As the licence server (/appnum/doning.asp) it always refuses: every activation gets "0".
 * It listens on port 80, as the app's URLs name no port; stubs/hosts points the app's host names
 * at this machine. Start by hand: java -cp target/classes standin.StandInServer FOLDER
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StandInServer {
	private final HttpServer server;
	private final File root;

	public StandInServer(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (InputStream body = exchange.getRequestBody()) {
			body.readAllBytes();
		}
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/appnum/doning.asp")) {
			send(exchange, 200, "0".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		File file = new File(new File(root, host), path).getCanonicalFile();
		if (!file.isFile() || !file.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
			send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
		} else if (exchange.getRequestMethod().equals("HEAD")) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		} else {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
		boolean head = exchange.getRequestMethod().equals("HEAD");
		exchange.sendResponseHeaders(status, head ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	public static void main(String[] args) throws IOException {
		new StandInServer(new File(args[0]).getCanonicalFile());
		System.out.println("serving " + args[0] + " on port 80");
	}
}
