// Host stand-in: copies a class-path folder (in a folder or in a jar) to a folder.
package standin;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.Collections;
import java.util.stream.Stream;

final class Resources
{
  private Resources() {}

  static void copy(String resourceFolder, Path to, boolean overwrite) throws IOException
  {
    URL url = Resources.class.getResource(resourceFolder);
    if (url == null) throw new IOException("no resource folder " + resourceFolder);
    Files.createDirectories(to);
    try
    {
      URI uri = url.toURI();
      FileSystem fs = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Collections.emptyMap()) : null;
      try (Stream<Path> files = Files.list(Paths.get(uri)))
      {
        for (Path p : (Iterable<Path>) files::iterator)
        {
          Path target = to.resolve(p.getFileName().toString());
          if (overwrite || !Files.exists(target)) Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
        }
      }
      finally
      {
        if (fs != null) fs.close();
      }
    }
    catch (java.net.URISyntaxException e)
    {
      throw new IOException(e);
    }
  }
}
