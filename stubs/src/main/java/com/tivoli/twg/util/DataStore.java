// Stand-in for the host's keyed data-store file: records of bytes by long key, with a
// signature. All instances open on one file in a process share its records, and every
// change is written to the file at once. A file that another process has written since this
// one last read or wrote it is read again before its records are read, enumerated or changed.
package com.tivoli.twg.util;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DataStore
{
  private static final Map<String, Records> files = new HashMap<>();

  private final File file;
  private final int signature;
  private final boolean readOnly;
  private Records records;
  private boolean isNew;

  private static final class Records
  {
    int signature;
    TreeMap<Long, byte[]> map = new TreeMap<>();
    String stamp; // the file as last read or written here
  }

  public DataStore(String name, int signature, boolean open, boolean readOnly) throws DataStoreException
  {
    this.file = new File(name).getAbsoluteFile();
    this.signature = signature;
    this.readOnly = readOnly;
    if (open) open();
  }

  private void open() throws DataStoreException
  {
    synchronized (files)
    {
      records = file.exists() ? files.get(file.getPath()) : null; // a file deleted outside is gone
      if (records == null && file.exists())
      {
        records = load();
        files.put(file.getPath(), records);
      }
      if (records == null)
      {
        if (readOnly) throw new DataStoreException("no data store " + file);
        records = new Records();
        records.signature = signature;
        files.put(file.getPath(), records);
        isNew = true;
        save();
      }
      if (records.signature != signature) throw new DataStoreException("wrong signature in " + file);
    }
  }

  /** A file's identity on disk (each write moves a new one into place), time and length; null when it is missing. */
  private static String stamp(File f)
  {
    try
    {
      BasicFileAttributes a = Files.readAttributes(f.toPath(), BasicFileAttributes.class);
      return a.fileKey() + " " + a.lastModifiedTime().toMillis() + " " + a.size();
    }
    catch (IOException e)
    {
      return null;
    }
  }

  private Records load() throws DataStoreException
  {
    String stamp = stamp(file);
    try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file))))
    {
      Records r = new Records();
      r.stamp = stamp;
      r.signature = in.readInt();
      for (int n = in.readInt(); n > 0; n--)
      {
        long key = in.readLong();
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        r.map.put(key, b);
      }
      return r;
    }
    catch (IOException e)
    {
      throw new DataStoreException("cannot read " + file + ": " + e);
    }
  }

  private void save() throws DataStoreException
  {
    File tmp = new File(file.getPath() + ".tmp");
    try
    {
      if (file.getParentFile() != null) file.getParentFile().mkdirs();
      try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp))))
      {
        out.writeInt(records.signature);
        out.writeInt(records.map.size());
        for (Map.Entry<Long, byte[]> e : records.map.entrySet())
        {
          out.writeLong(e.getKey());
          out.writeInt(e.getValue().length);
          out.write(e.getValue());
        }
      }
      records.stamp = stamp(tmp);
      Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE); // never missing while written
    }
    catch (IOException e)
    {
      throw new DataStoreException("cannot write " + file + ": " + e);
    }
  }

  private Records records() throws DataStoreException
  {
    if (records == null) throw new DataStoreException("data store not open: " + file);
    String now = stamp(file);
    if (now != null && !now.equals(records.stamp))
    {
      Records r = load();
      records.signature = r.signature;
      records.map = r.map;
      records.stamp = r.stamp;
    }
    return records;
  }

  private void writable() throws DataStoreException
  {
    records();
    if (readOnly) throw new DataStoreException("data store read only: " + file);
  }

  public boolean isNew() { return isNew; }

  public void setWriteFlush(boolean flush) {}

  public long highestKey()
  {
    synchronized (files)
    {
      try
      {
        return records().map.isEmpty() ? 0 : records.map.lastKey();
      }
      catch (DataStoreException e)
      {
        return 0;
      }
    }
  }

  public int length(long key) throws DataStoreException
  {
    synchronized (files)
    {
      byte[] b = records().map.get(key);
      if (b == null) throw new DataStoreKeyNotFoundException("no key " + key + " in " + file);
      return b.length;
    }
  }

  public int read(long key, byte[] buffer, int length) throws DataStoreException
  {
    synchronized (files)
    {
      byte[] b = records().map.get(key);
      if (b == null) throw new DataStoreKeyNotFoundException("no key " + key + " in " + file);
      int n = Math.min(length, b.length);
      System.arraycopy(b, 0, buffer, 0, n);
      return n;
    }
  }

  public void addUpdate(long key, byte[] buffer, int length) throws DataStoreException
  {
    synchronized (files)
    {
      writable();
      byte[] b = new byte[length];
      System.arraycopy(buffer, 0, b, 0, length);
      records.map.put(key, b);
      save();
    }
  }

  public void update(long key, byte[] buffer, int length) throws DataStoreException
  {
    synchronized (files)
    {
      if (!records().map.containsKey(key)) throw new DataStoreKeyNotFoundException("no key " + key + " in " + file);
      addUpdate(key, buffer, length);
    }
  }

  public void remove(long key) throws DataStoreException
  {
    synchronized (files)
    {
      writable();
      if (records.map.remove(key) == null) throw new DataStoreKeyNotFoundException("no key " + key + " in " + file);
      save();
    }
  }

  public void enumerate(DataStoreEnumeration e) throws DataStoreException
  {
    TreeMap<Long, byte[]> copy;
    synchronized (files)
    {
      copy = new TreeMap<>(records().map);
    }
    for (Map.Entry<Long, byte[]> r : copy.entrySet()) e.element(r.getKey(), r.getValue().clone(), r.getValue().length);
  }

  public void close() throws DataStoreException
  {
    records = null;
  }

  public void delete() throws DataStoreException
  {
    synchronized (files)
    {
      records = null;
      files.remove(file.getPath());
      if (file.exists() && !file.delete()) throw new DataStoreException("cannot delete " + file);
    }
  }

  public void copyWholeDataStore(File target) throws DataStoreException
  {
    synchronized (files)
    {
      if (!file.exists()) throw new DataStoreException("no data store " + file);
      try
      {
        File to = target.getAbsoluteFile();
        Files.copy(file.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        files.remove(to.getPath());
      }
      catch (IOException e)
      {
        throw new DataStoreException("cannot copy " + file + ": " + e);
      }
    }
  }
}
