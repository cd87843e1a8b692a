/*
 * Stand-in for the Motorola handset's file system behind "file://" URLs. MicroEmulator's Connector
 * opens a scheme through the class org.microemu.cldc.<scheme>.Connection. The phone's folders
 * (file:///a/mobile/picture/ and so on) lie under the folder named by the system property
 * phone.root, by default "phone" in the working directory.
 */
package org.microemu.cldc.file;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.microemu.microedition.io.ConnectionImplementation;

import com.motorola.io.FileConnection;

public class Connection implements FileConnection, ConnectionImplementation {

	private File file;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		// "file:///a/mobile/picture/x.pnt" gives <phone.root>/a/mobile/picture/x.pnt
		file = new File(System.getProperty("phone.root", "phone"), name.substring("file://".length()));
		return this;
	}

	public boolean exists() {
		return file.exists();
	}

	public void create() throws IOException {
		// The handset's own folders always exist.
		file.getParentFile().mkdirs();
		if (!file.createNewFile()) {
			throw new IOException("File exists: " + file);
		}
	}

	public void delete() throws IOException {
		if (!file.delete()) {
			throw new IOException("Cannot delete: " + file);
		}
	}

	public long fileSize() throws IOException {
		return file.length();
	}

	public String[] list() throws IOException {
		String[] names = file.list();
		if (names == null) {
			throw new IOException("Not a folder: " + file);
		}
		return names;
	}

	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(new FileInputStream(file));
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(new FileOutputStream(file));
	}

	public void setHidden(boolean hidden) {
		// Files of this machine have no hidden flag.
	}

	public void setReadable(boolean readable) {
		file.setReadable(readable);
	}

	public void setWriteable(boolean writeable) {
		file.setWritable(writeable);
	}

	public void close() {
	}
}
