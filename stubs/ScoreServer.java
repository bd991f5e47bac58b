import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

// Stand-in for the game's score server, which is not rebuilt here. It keeps the scores sent to it
// in memory. POST: four lines, name, e-mail, army key and score in tenths. GET: the scorecard as
// text, one line a score, best first.
public class ScoreServer
{
  private final List<String[]> scores = new ArrayList<>();

  public static HttpServer start(int port) throws IOException
  {
    ScoreServer scoreServer = new ScoreServer();
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/scores", scoreServer::handle);
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException
  {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
    start(port);
    System.out.println("score server on http://localhost:" + port + "/scores");
  }

  private synchronized void handle(HttpExchange exchange) throws IOException
  {
    if ("POST".equals(exchange.getRequestMethod()))
    {
      String[] fields = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("\n");
      scores.add(new String[] { fields[0], fields[1], fields[2], fields[3].trim() });
      reply(exchange, "ok\n");
      return;
    }
    scores.sort(Comparator.comparingInt((String[] s) -> Integer.parseInt(s[3])).reversed());
    StringBuilder card = new StringBuilder();
    for (int i = 0; i < scores.size(); i++)
    {
      String[] s = scores.get(i);
      int tenths = Integer.parseInt(s[3]);
      card.append(i + 1).append(". ").append(s[0]).append(' ').append(s[2]).append(' ')
          .append(tenths / 10).append('.').append(tenths % 10).append('\n');
    }
    reply(exchange, card.toString());
  }

  private static byte[] readAll(InputStream in) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    for (int n = in.read(buffer); n != -1; n = in.read(buffer))
    {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  private static void reply(HttpExchange exchange, String text) throws IOException
  {
    byte[] body = text.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody())
    {
      out.write(body);
    }
  }
}
