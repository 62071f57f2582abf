// Stand-in for the NAS that publishes the parametrage (URL_NAS), which these machines don't have.
// It serves over HTTP, on this machine, the files of the folder it is given: parametrage.json as
// stored, and version.json as the NAS publishes it, computed from that parametrage.json (its
// "version" field and the SHA-256 of its bytes) unless the folder holds its own version.json.
// Run: java stubs/nas/ServeurNas.java <folder> [port]   (port 8080 by default)

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServeurNas {
  public static void main(String[] args) throws Exception {
    Path dossier = Path.of(args[0]).toAbsolutePath();
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
    HttpServer serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    serveur.createContext("/", echange -> {
      String nom = echange.getRequestURI().getPath().substring(1);
      byte[] corps = lire(dossier, nom);
      if (corps == null) {
        echange.sendResponseHeaders(404, -1);
      } else {
        echange.sendResponseHeaders(200, corps.length);
        try (OutputStream sortie = echange.getResponseBody()) {
          sortie.write(corps);
        }
      }
      echange.close();
    });
    serveur.start();
    System.out.println("NAS sur http://127.0.0.1:" + port + "/ pour " + dossier);
  }

  /** Contenu d'un fichier servi, ou null s'il n'existe pas. */
  private static byte[] lire(Path dossier, String nom) {
    try {
      Path fichier = dossier.resolve(nom).normalize();
      if (!fichier.startsWith(dossier) || nom.isEmpty()) {
        return null;
      }
      if (Files.isRegularFile(fichier)) {
        return Files.readAllBytes(fichier);
      }
      if (!nom.equals("version.json")) {
        return null;
      }
      byte[] parametrage = Files.readAllBytes(dossier.resolve("parametrage.json"));
      Matcher version = Pattern.compile("\"version\"\\s*:\\s*(\\d+)").matcher(new String(parametrage, "UTF-8"));
      if (!version.find()) {
        return null;
      }
      String sha256 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(parametrage));
      return ("{\"version\": " + version.group(1) + ", \"sha256\": \"" + sha256 + "\"}").getBytes("UTF-8");
    } catch (Exception e) {
      return null;
    }
  }
}
