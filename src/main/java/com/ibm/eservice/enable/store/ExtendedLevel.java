/*
 * Builds one extended service level from a Properties block. It checks each value against the
 * levels an ExtendedLevelManager returns and removes each recognised key from the Properties as it
 * reads it. The constructor runs the property readers in a fixed order: id, LevelName, TokenName
 * with its numbered dependencies, PingIntervalMinutes, then Restricted. Any failure throws
 * eServiceEnableConfigException and no level is built. Reading TokenName also builds an extended
 * eServiceEnableToken and registers it with eServiceEnableRemoteManager. Keys still present
 * afterwards are printed as unused.
 */
package com.ibm.eservice.enable.store;

import com.ibm.eservice.enable.ExtendedLevelManager;
import com.ibm.eservice.enable.eServiceEnableConfigException;
import com.ibm.eservice.enable.eServiceEnableConstants;
import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.gui.Language;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectStreamClass;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Contains data about an extended service level.
 *
 * The configuration properties consumed are LevelName, TokenName,
 * TokenDependency.0 .. TokenDependency.n, PingIntervalMinutes and Restricted.
 */
public class ExtendedLevel implements eServiceEnableConstants, Versionable
{
  private static final String COPYRIGHT =
      "(C) IBM Corp. 2000";

  /**
   * Not serialized; getExtendedLevelManager creates it again on first use, including after an
   * instance is read back from a stream.
   */
  private transient ExtendedLevelManager	manager;
  
  /**
   * Transient cache filled by getNLSName.
   */
  private transient String						nlsName;
  
  private int 									id;
  
  private String								name;
  
  /**
   * Stays null when the configuration has no PingIntervalMinutes; there is no default.
   */
  private Long									pingIntervalMinutes;
  
  private String								enableTokenName;
  
  private boolean								restricted;

  static final long serialVersionUID =  -959204380088232304L;

  /**
   * Default constructor.
   */
  public ExtendedLevel() 
  {
    ;
  }
  
  /**
   * Each reader removes the keys it consumes from prop, so the caller's Properties is changed and
   * whatever remains at the end was not recognised. For example, a block with LevelName,
   * TokenName, Restricted and Color leaves only Color, which triggers the notice.
   */
  public ExtendedLevel(int i, Properties prop) throws eServiceEnableConfigException
  {
  	setId(i);
  	setName(prop);
  	setEnableTokenName(prop);
  	setPingIntervalMinutes(prop);
  	setRestricted(prop);

  	// getName is usable in the message because setName has already succeeded by this point.
  	if(prop.size() != 0)
  		{
  			System.out.println("ExtendedLevel "+getName()+": Unused information in configuration file..." + prop);
  		}  	
  }
  
  private ExtendedLevelManager getExtendedLevelManager()
  {
  	if(manager == null)
  		{
  			manager = new ExtendedLevelManager();
  		}
  	return manager;
  }
  
  private void setId(int id) throws eServiceEnableConfigException
  {
  	// A non-null lookup by id means another level already uses this id.
  	if(getExtendedLevelManager().getExtendedLevel(id) != null)
  		{
  			throw new eServiceEnableConfigException("ExtendedLevel: duplicate id " + id);
  		}
  	this.id = id;
  }
  
  public int getId()
  {
  	return id;
  }
  
  private void setName(Properties prop) throws eServiceEnableConfigException
  {
    String key = "LevelName";
    String value = prop.getProperty(key);

    if(value != null)
    	{
      	prop.remove(key);
      }
    setName(value);
  }
  
  private void setName(String name) throws eServiceEnableConfigException
  {
  	if(name == null)
  		{
  			throw new eServiceEnableConfigException("ExtendedLevel: missing name");
  		}
  		
  	// A non-null lookup by name means the name is already taken.
  	if(getExtendedLevelManager().getExtendedLevel(name) != null)
  		{
  			throw new eServiceEnableConfigException("ExtendedLevel: duplicate name " + name);
  		}
  		
  	this.name = name;
  }
  
  public String getName()
  {
  	return name;
  }  
  
  public String getNLSName()
  {
  	if(nlsName == null)
  		{
  			// A null result is not cached, so the resource lookup is repeated on every call until
  			// it returns a value.
  			nlsName = Language.getResource(getName());  
  		}
  	return nlsName;
  }  
  
  private void setEnableTokenName(Properties prop) throws eServiceEnableConfigException
  {
    String key = "TokenName";
    String value = prop.getProperty(key);

    if(value != null)
    	{
      	prop.remove(key);
      	//create an enable token
      	
				eServiceEnableToken tok = new eServiceEnableToken(value, "SERVICE_LEVEL_NAME");

				tok.setIsExtended(true);
				
				// Starts at -1 so that the pre-increment below gives index 0 on the first pass.
				int idNum = -1;
				//looking for zero or more token dependencies
				while(true)
					{
						String keyDependency;
						String valueDependency;
						// Dependencies are read from TokenDependency.0 upward and stop at the
						// first missing index. With .0, .1 and .3 present, only .0 and .1 are
						// added, and .3 stays in prop to be reported as unused.
						Object[] formObj = { new Integer(++idNum) };
					
						keyDependency = MessageFormat.format("TokenDependency.{0}", formObj);
						valueDependency = prop.getProperty(keyDependency);
						
						if(valueDependency == null)
							{
								break;
							}
						else
							{
								prop.remove(keyDependency);
								
								tok.addDependency(valueDependency);
							}
					}//end of while loop
					
					// A false answer from the remote manager aborts construction.
					if(eServiceEnableRemoteManager.addEnableToken(tok) == false)
						{
							throw new eServiceEnableConfigException("ExtendedLevel: could not add enable token " + value);
						}
      }
    setEnableTokenName(value);
  }
  
  private void setEnableTokenName(String enableTokenName) 
  	throws eServiceEnableConfigException
  {  
  	if(enableTokenName == null)
  		{
  			throw new eServiceEnableConfigException("ExtendedLevel: missing token name");
  		}
  	// Rejects a token name that the manager already maps to a level.
  	if(getExtendedLevelManager().getExtendedLevelForToken(enableTokenName) != null) 
  		{
  			throw new eServiceEnableConfigException("ExtendedLevel: duplicate extended token " + enableTokenName);
  		}
  		
  	this.enableTokenName = enableTokenName;
  }

  public String getEnableTokenName()
  {
  	return enableTokenName;
  }
    
  private void setPingIntervalMinutes(Properties prop) throws eServiceEnableConfigException
  {
    String key = "PingIntervalMinutes";
    String value = prop.getProperty(key);
    
    if(value != null) 
   		{
      	prop.remove(key);
    	}
    
    if(value == null)
    	{
    		//if no value at this point, answer null -- no default
    		setPingIntervalMinutes((Long) null);
    	}
    else
    	{
    		Long lVal;
    		try
    			{
    				// Parsed as a signed decimal long. "30" gives 30, while "", "30m" or "1.5"
    				// raise NumberFormatException, which is reported as an invalid interval.
    				lVal = new Long(value);
    			}
    		catch(NumberFormatException ex)
    			{
    				throw new eServiceEnableConfigException("ExtendedLevel: invalid ping interval " + value);
    			}
    		setPingIntervalMinutes(lVal);
    	}
  }
  
  private void setPingIntervalMinutes(Long pingIntervalMinutes)
  {
  	this.pingIntervalMinutes = pingIntervalMinutes;
  }
  
  public Long getPingIntervalMinutes()
  {
  	return pingIntervalMinutes;
  }
  
  public boolean isRestricted()
  {
  	return restricted;
  }
  
  private void setRestricted(boolean restricted)
  {
  	this.restricted = restricted;
  }
  
  private void setRestricted(Properties prop) throws eServiceEnableConfigException
  {
    String key = "Restricted";
    String value = prop.getProperty(key);

    if(value != null) 
   		{
      	prop.remove(key);
    	}

    if(value == null)
    	{
    		// Unlike PingIntervalMinutes, Restricted is mandatory.
    		throw new eServiceEnableConfigException("ExtendedLevel: Restricted status unknown");
    	}
    	
    boolean b;
    
    // Matched without regard to case, so "Yes" and "NO" are accepted; any other text, such as
    // "true", is rejected.
    if(value.equalsIgnoreCase("yes"))
    	{
    		b = true;
    	}
    else if(value.equalsIgnoreCase("no"))
    	{
    		b = false;
    	}
    else
    	{
    		throw new eServiceEnableConfigException("ExtendedLevel: invalid Restriced status " + value);
    	}
    setRestricted(b);
  }  
  
  /**
   * Flatten
   */
  public void flatten(FileOutputStream os)
  {
  	
    System.out.println("ExtendedLevel.flatten -- called but not implemented");

  }

  /**
   * Inflate
   */
  public Object inflate(FileInputStream is)
  {
    System.out.println("ExtendedLevel.inflate -- called but not implemented");

    return null;
  }

  /**
   * True if this object can be flattened and false otherwise.
   * @return true if this object can be flattened; false otherwise.
   */
  public boolean canBeFlattened()
  {
    return false;
  }

  /**
   * Leaves out the restricted flag and the localized name.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("[" + "Id="+getId());
    buf.append(", " + "Name="+getName());
    buf.append(", " + "Token="+getEnableTokenName());
    buf.append(", " + "PingIntervalMinutes="+getPingIntervalMinutes());
    buf.append("]");

    return buf.toString();
  }

  
  public static void main(String args[])
  {
      ExtendedLevel test = new ExtendedLevel();
      // Prints the stream UID that ObjectStreamClass reports for this class, so it can be compared
      // with serialVersionUID.
      ObjectStreamClass descriptor = ObjectStreamClass.lookup(test.getClass());
      System.out.println("ExtendedLevel UID is " + descriptor.getSerialVersionUID() + "L");
  }

}
