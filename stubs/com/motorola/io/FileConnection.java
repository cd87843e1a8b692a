/*
 * Stand-in for the Motorola handset's com.motorola.io.FileConnection (not served by any registry):
 * only the members the program calls. Connector.open("file:///...") hands out
 * org.microemu.cldc.file.Connection, which does the work on files of this machine.
 */
package com.motorola.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;

public interface FileConnection extends Connection {

	boolean exists();

	void create() throws IOException;

	void delete() throws IOException;

	long fileSize() throws IOException;

	String[] list() throws IOException;

	DataInputStream openDataInputStream() throws IOException;

	DataOutputStream openDataOutputStream() throws IOException;

	void setHidden(boolean hidden) throws IOException;

	void setReadable(boolean readable) throws IOException;

	void setWriteable(boolean writeable) throws IOException;
}
