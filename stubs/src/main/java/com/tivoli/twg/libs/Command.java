// Stand-in for the host's command: a numbered request with serialized input and
// output parameters and a return code, sent between service nodes.
package com.tivoli.twg.libs;

import java.io.*;
import java.util.ArrayList;

public class Command implements Serializable
{
  private static final long serialVersionUID = 1L;

  private long code;
  private String destination;
  private int timeOut;
  private long returnCode;
  ArrayList<byte[]> input = new ArrayList<>();
  ArrayList<byte[]> output = new ArrayList<>();
  private transient CommandCompleteListener listener;
  /** The address of the node that sent this command, so the host can answer it later. */
  String source;

  public Command() {}

  public Command(long code) { this.code = code; }

  /** A copy of another command: its code, destination, parameters and return code. */
  public Command(Command c)
  {
    this(c.code, c.listener);
    destination = c.destination;
    timeOut = c.timeOut;
    returnCode = c.returnCode;
    source = c.source;
    for (byte[] b : c.input) input.add(b.clone());
    for (byte[] b : c.output) output.add(b.clone());
  }

  public Command(long code, CommandCompleteListener listener)
  {
    this.code = code;
    this.listener = listener;
  }

  public long CommandCode() { return code; }
  public void SetDestinationAddress(String address) { destination = address; }
  public String DestinationAddress() { return destination; }
  public void SetTimeOut(int ms) { timeOut = ms; }
  public int TimeOut() { return timeOut; }
  public long ReturnCode() { return returnCode; }
  public void SetReturnCode(long rc) { returnCode = rc; }
  public void setCommandCompleteListener(CommandCompleteListener l) { listener = l; }
  public CommandCompleteListener getCommandCompleteListener() { return listener; }

  public String SourceAddress() { return source; }

  public static String ReturnCodeToString(long rc) { return "rc " + rc; }

  public int NumInputParms() { return input.size(); }
  public int NumOutputParms() { return output.size(); }

  public void AddInputParm(byte[] b) { input.add(b.clone()); }
  public void AttachInputParm(byte[] b) { input.add(b); }
  public byte[] InputParm(int i) { return input.get(i); }
  public int InputParmLength(int i) { return input.get(i).length; }
  public void AddOutputParm(byte[] b) { output.add(b.clone()); }
  public byte[] OutputParm(int i) { return output.get(i); }

  public void AddObjectAsInputParm(Object o) throws NotSerializableException { input.add(toBytes(o)); }
  public void AddObjectAsOutputParm(Object o) throws NotSerializableException { output.add(toBytes(o)); }

  public Object GetObjectFromInputParm(int i) throws ClassNotFoundException, ObjectStreamException
  {
    return fromBytes(input, i);
  }

  public Object GetObjectFromOutputParm(int i) throws ClassNotFoundException, ObjectStreamException
  {
    return fromBytes(output, i);
  }

  /** A plain copy as the receiver sees it: input copied, output empty. */
  Command requestCopy()
  {
    Command c = new Command(code);
    c.destination = destination;
    c.timeOut = timeOut;
    c.returnCode = returnCode;
    c.source = source;
    for (byte[] b : input) c.input.add(b.clone());
    return c;
  }

  /** Takes the receiver's answer: its output parameters and return code. */
  void takeReply(Command reply)
  {
    output = new ArrayList<>();
    for (byte[] b : reply.output) output.add(b.clone());
    returnCode = reply.returnCode;
  }

  static byte[] toBytes(Object o) throws NotSerializableException
  {
    try
    {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);
      oos.writeObject(o);
      oos.close();
      return bos.toByteArray();
    }
    catch (NotSerializableException e) { throw e; }
    catch (IOException e) { throw new NotSerializableException(String.valueOf(e)); }
  }

  private static Object fromBytes(ArrayList<byte[]> list, int i) throws ClassNotFoundException, ObjectStreamException
  {
    if (i < 0 || i >= list.size()) throw new StreamCorruptedException("no parameter " + i);
    try
    {
      return new ObjectInputStream(new ByteArrayInputStream(list.get(i))).readObject();
    }
    catch (ObjectStreamException e) { throw e; }
    catch (IOException e) { throw new StreamCorruptedException(String.valueOf(e)); }
  }

  public String toString() { return "Command(" + code + " to " + destination + ", rc " + returnCode + ")"; }
}
