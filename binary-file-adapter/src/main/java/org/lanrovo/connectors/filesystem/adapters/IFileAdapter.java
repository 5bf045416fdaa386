package org.lanrovo.connectors.filesystem.adapters;

import java.io.BufferedWriter;
import java.io.InputStream;

import org.apache.servicemix.nmr.api.Exchange;
import org.apache.servicemix.nmr.api.Message;

/**
 * FileSystem Adapter to handle the file format. Based on this format the filesystem
 * connector will know how to marshall/unmarshall messages, including the attached
 * parts.
 *
 */
public interface IFileAdapter {
	/**
	 * Key for the bare file name, looked up first as a message header and then as an exchange
	 * property; reading sets it as a header.
	 */
	public static final String FILE_NAME_PROPERTY="spagic.filename";
	/**
	 * Header key for the full path as passed to readFile, set next to the bare name.
	 */
	public static final String FILE_PATH_PROPERTY="spagic.filepath";
	
	/**
	 * Return the name of the output file that will be created. This depends on
	 * message information and properties.
	 * @param exchange Exchange
	 * @param in Message
	 * @return String
	 */
	public abstract String getOutputFileName(Exchange exchange, Message in);

	/**
	 * Returns the adapter id
	 * @return String
	 */
	public abstract String getAdapterId();
	
	/**
	 * Creates the output file
	 * @param exchange Exchange
	 * @param in Message
	 * @param bw BufferedWriter
	 * @throws Exception
	 */
	public abstract void writeMessage(Exchange exchange, Message in,
			BufferedWriter bw) throws Exception;

	/**
	 * Reads a matching file
	 * @param exchange Exchange
	 * @param in Message
	 * @param is InputStream
	 * @param filePath String
	 * @throws Exception
	 */
	public abstract void readFile(Exchange exchange, Message in,
			InputStream is, String filePath) throws Exception;
}
