/*
 * STAND-IN for the product's server, which is not rebuilt here.
 * It listens on this machine (127.0.0.1), port 4000 or the first argument,
 * writes each line typed on its standard input to the connected client,
 * and prints each line the client sends. A tester plays the server through it.
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class StandInServer {
	private static volatile Writer client;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 4000;
		final ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		System.out.println("listening on 127.0.0.1:" + server.getLocalPort());
		Thread acceptor = new Thread(() -> {
			while (true) {
				try (Socket s = server.accept()) {
					System.out.println("client connected");
					client = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
					for (String line; (line = in.readLine()) != null;)
						System.out.println("client> " + line);
				} catch (IOException e) {
					System.out.println(e);
				}
				client = null;
				System.out.println("client disconnected");
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = stdin.readLine()) != null;) {
			Writer w = client;
			if (w == null) {
				System.out.println("no client");
				continue;
			}
			w.write(line + "\n");
			w.flush();
		}
	}
}
