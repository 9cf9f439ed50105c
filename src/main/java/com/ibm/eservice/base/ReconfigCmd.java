package com.ibm.eservice.base;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Reconfigure command carrying the list of updated files.
 */

public class ReconfigCmd extends eServiceReconfigureCommand
{
    private static final String COPYRIGHT =
        "(C) Northwind Labs 2000";

    /**
     * Create the command.
     * @param id ID of the node to receive the command.
     * @param files List of files updated.
     */
    public ReconfigCmd(String  id, Vector files)
    {
        super(id);

        try
        {
            // The file list goes into input parm 0, which getFiles reads. If it cannot be
            // serialized, the error is only printed and the command carries no list.
            AddObjectAsInputParm(files);
        }
        catch (NotSerializableException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Get the list of files updated, or null if not available.
     */
    public static Vector getFiles(Command c)
    {
        Vector files = null;

        try
        {
            // An unreadable parm, or one that is not a Vector, yields null.
            Object obj = c.GetObjectFromInputParm(0);

            if (obj instanceof Vector)
            {
                files = (Vector) obj;
            }
        }
        catch (ClassNotFoundException ex)
        {
            ex.printStackTrace();
        }
        catch (ObjectStreamException ex)
        {
            ex.printStackTrace();
        }

        return files;
    }

    /**
     * Did the command update the named file?
     */
    public static boolean wasUpdated(Command c, String filename)
    {
        Vector files = getFiles(c);

        if (files == null)
        {
            return false;
        }

        Enumeration list = files.elements();

        while (list.hasMoreElements())
        {
            // Entries must be Strings; any other element throws ClassCastException.
            String name = (String) list.nextElement();

            // This is a suffix match: "conf/x.cfg" matches "x.cfg", and so does "oldx.cfg". An
            // empty filename matches every entry.
            if (name.endsWith(filename))
            {
                return true;
            }
        }

        return false;
    }
}
