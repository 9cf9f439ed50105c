// Host stand-in: copies a folder of the program's own jar (or class folder), with its sub-folders
// and without the class files, to a folder.
package standin;

import java.io.IOException;
import java.nio.file.*;
import java.util.stream.Stream;

final class Resources
{
  private Resources() {}

  static void copy(String resourceFolder, Path to, boolean overwrite) throws IOException
  {
    try
    {
      Path own = Paths.get(Resources.class.getProtectionDomain().getCodeSource().getLocation().toURI());
      FileSystem fs = Files.isDirectory(own) ? null : FileSystems.newFileSystem(own);
      Path from = (fs == null ? own : fs.getPath("/")).resolve(resourceFolder.substring(1));
      if (!Files.isDirectory(from)) throw new IOException("no resource folder " + resourceFolder);
      try (Stream<Path> files = Files.walk(from))
      {
        for (Path p : (Iterable<Path>) files::iterator)
        {
          Path target = to.resolve(from.relativize(p).toString());
          if (Files.isDirectory(p)) Files.createDirectories(target);
          else if (!p.toString().endsWith(".class") && (overwrite || !Files.exists(target)))
            Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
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
